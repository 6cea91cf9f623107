/*
 * login stores the token pair, and loadUserInfo and loadBinderData then send its access token as a
 * Bearer token. refreshUserToken swaps in a new pair, and logout clears all three fields. Every
 * call goes through request, which joins the OACG_UAA_URL meta-data with a path and maps the JSON
 * reply onto the given class with Gson.
 */
package com.beltetec.oacguaa.sdk;

import com.beltetec.oacgclient.utils.HttpUtils;
import com.beltetec.oacgclient.utils.ManifestUtils;
import com.beltetec.oacguaa.cbdata.CbBinderData;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.cbdata.UserBaseTokenData;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * 登录用户的token，用户信息和绑定信息
 */
public class UserManager {
    private UserBaseTokenData userBaseTokenData;
    private CbUserInfoData userInfoData;
    private CbBinderData userBinderData;

    /**
     * The base URL comes from the meta-data of the context that OacgUaaSDK.getInstance().get()
     * returns. A refused or failed call throws IOException before any caller assigns its field, so
     * the cached value stays as it was.
     */
    private static <T> T request(String method, String path, String token, Class<T> type, String... form) throws IOException {
        String url = ManifestUtils.readMetaData(OacgUaaSDK.getInstance().get(), "OACG_UAA_URL") + path;
        return new Gson().fromJson(HttpUtils.request(method, url, token, form), type);
    }

    UserBaseTokenData login(String userName, String password) throws IOException {
        userBaseTokenData = request("POST", "/oauth/token", null, UserBaseTokenData.class,
                "grant_type", "password", "username", userName, "password", password);
        return userBaseTokenData;
    }

    CbUserInfoData loadUserInfo() throws IOException {
        // Without a login, getAccessToken gives null, so the request goes out with no
        // Authorization header.
        userInfoData = request("GET", "/user/info", getAccessToken(), CbUserInfoData.class);
        return userInfoData;
    }

    CbBinderData loadBinderData() throws IOException {
        userBinderData = request("GET", "/user/binder", getAccessToken(), CbBinderData.class);
        return userBinderData;
    }

    private String getAccessToken() {
        // isLogin checks only that a token pair is held, not that the server still accepts it.
        return isLogin() ? userBaseTokenData.getAccess_token() : null;
    }

    public boolean isLogin() {
        return userBaseTokenData != null;
    }

    public void logout() {
        userBaseTokenData = null;
        userInfoData = null;
        userBinderData = null;
    }

    /**
     * Sends the stored refresh token. On success the whole pair is replaced; on IOException the
     * old pair stays and false is returned.
     */
    public boolean refreshUserToken() {
        if (!isLogin()) {
            return false;
        }
        try {
            userBaseTokenData = request("POST", "/oauth/token", null, UserBaseTokenData.class,
                    "grant_type", "refresh_token", "refresh_token", userBaseTokenData.getRefresh_token());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public UserBaseTokenData getUserBaseTokenData() {
        return userBaseTokenData;
    }

    public CbUserInfoData getUserInfoData() {
        return userInfoData;
    }

    public CbBinderData getUserBinderData() {
        return userBinderData;
    }
}
