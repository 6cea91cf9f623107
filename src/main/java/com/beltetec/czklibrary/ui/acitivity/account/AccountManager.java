/*
 * Logs the user out through OacgUaaSDK and then shows a short toast on the given context to
 * confirm it.
 */
package com.beltetec.czklibrary.ui.acitivity.account;

import android.content.Context;

import com.beltetec.lib.util.ToastUtil;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;

public class AccountManager {
    public static void logout(Context context) {
        OacgUaaSDK.getInstance().logout();
        ToastUtil.show(context, "已退出登录");
    }
}
