/*
 * Reads this app's own package info through the package manager. From it the class gives the
 * version code, and a line for the about screen made of the app name and the version name.
 */
package com.peltavex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltavex.R;

/**
 * 已安装程序的版本信息
 */
public final class AppInfoUtils {

    /**
     * 已安装的versionCode，找不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 关于界面的文字：程序名和版本名
     */
    public static String getAppInfo(Context context) {
        // Starts empty, so a failed lookup still gives the app name followed by a single space.
        String version = "";
        try {
            version = getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context.getString(R.string.app_name) + " " + version;
    }

    private static PackageInfo getPackageInfo(Context context)
            throws PackageManager.NameNotFoundException {
        // Flags 0 asks for the basic package info, which already has versionCode and versionName.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
