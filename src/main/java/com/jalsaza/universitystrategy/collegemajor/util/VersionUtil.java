package com.jalsaza.universitystrategy.collegemajor.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本号，用作请求头 GK_VERSION。
 */
public class VersionUtil {

    /**
     * The manifest's versionCode, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
