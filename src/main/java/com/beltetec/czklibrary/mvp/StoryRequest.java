/*
 * Runs one HTTP call to the story server on its own thread and delivers the result on the main
 * thread through onOk or onFail. The base URL comes from the CZK_STORY_URL manifest meta-data with
 * the path appended, and an access token is sent only when the user is logged in. Each request
 * object is started once.
 */
package com.beltetec.czklibrary.mvp;

import android.os.Handler;
import android.os.Looper;

import com.beltetec.oacgclient.utils.HttpUtils;
import com.beltetec.oacgclient.utils.ManifestUtils;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * 在后台线程带着登录用户的token请求小说服务器，结果回到主线程
 */
public abstract class StoryRequest extends Thread {
    /**
     * One handler on the main looper, shared by all requests, so onOk and onFail can touch views.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final String method;
    private final String path;

    protected StoryRequest(String method, String path) {
        this.method = method;
        this.path = path;
    }

    @Override
    public void run() {
        OacgUaaSDK sdk = OacgUaaSDK.getInstance();
        JsonObject json = null;
        String error = null;
        try {
            json = HttpUtils.request(method, ManifestUtils.readMetaData(sdk.get(), "CZK_STORY_URL") + path,
                    sdk.isLogin() ? sdk.getUserBaseTokenData().getAccess_token() : null);
        } catch (IOException e) {
            // String.valueOf turns a null exception message into the text null, so every failure
            // still reaches onFail and never onOk.
            error = String.valueOf(e.getMessage());
        }
        final JsonObject result = json;
        final String message = error;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (message == null) {
                    onOk(result);
                } else {
                    onFail(message);
                }
            }
        });
    }

    protected abstract void onOk(JsonObject json);

    protected abstract void onFail(String message);
}
