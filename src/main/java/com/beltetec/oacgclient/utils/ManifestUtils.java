/*
 * Looks up the package's ApplicationInfo with GET_META_DATA and returns one string value from it.
 */
package com.beltetec.oacgclient.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ManifestUtils {
    /**
     * 读取application的meta-data
     */
    public static String readMetaData(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives null, and so does a key absent from the meta-data, so
            // callers must handle null.
            return null;
        }
    }
}
