/*
 * Maps a numbered request type to one UserManager call and reports the outcome to the listener on
 * the calling thread. The loaded object goes to onSuccess; an IOException from the call goes to
 * onError as ERROR_REQUEST.
 */
package com.beltetec.oacguaa.sdk;

import com.beltetec.oacguaa.listener.OnResultListener;

import java.io.IOException;
import java.util.Map;

public class Business {
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_USER_INFO = 2;
    public static final int TYPE_BINDER = 3;
    /**
     * Keys into the params map; only TYPE_LOGIN reads them.
     */
    public static final int KEY_USER_NAME = 1;
    public static final int KEY_PASSWORD = 2;
    /** 服务器拒绝或请求失败 */
    public static final int ERROR_REQUEST = 26;

    private UserManager userManager = new UserManager();

    public UserManager getUserManager() {
        return userManager;
    }

    public void request(int requestType, Map<Integer, String> params, OnResultListener listener) {
        Object result;
        try {
            if (requestType == TYPE_LOGIN) {
                result = userManager.login(params.get(KEY_USER_NAME), params.get(KEY_PASSWORD));
            } else if (requestType == TYPE_USER_INFO) {
                result = userManager.loadUserInfo();
            } else if (requestType == TYPE_BINDER) {
                result = userManager.loadBinderData();
            } else {
                // Not an IOException, so it propagates to the caller instead of reaching the
                // listener.
                throw new IllegalArgumentException("unknown request type " + requestType);
            }
        } catch (IOException e) {
            listener.onError(ERROR_REQUEST);
            return;
        }
        // Called outside the try, so an exception thrown by the listener is never reported as a
        // request error.
        listener.onSuccess(result);
    }
}
