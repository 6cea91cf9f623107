/*
 * Initializes the account SDK with this application when the process starts, before any activity
 * is created.
 */
package com.beltetec.zhankai;

import android.app.Application;

import com.beltetec.oacguaa.sdk.OacgUaaSDK;

public class CzkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OacgUaaSDK.getInstance().init(this, null);
    }
}
