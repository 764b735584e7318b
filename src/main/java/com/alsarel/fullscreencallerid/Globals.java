/*
 * Holds app-wide static ad unit id strings and an ads flag. isAppInstalled reports whether a
 * package is present by asking PackageManager for its info and returns false on
 * NameNotFoundException.
 */
package com.alsarel.fullscreencallerid;

import android.content.Context;
import android.content.pm.PackageManager;

public class Globals {

    public static String fbinterstitial="YOUR_FB_INTERSTITIAL_ID";
    public static String fbnative="YOUR_FB_NATIVE_ID";
    public static String admobinterstitial="YOUR_ADMOB_INTERSTITIAL_ID";
    public static String admobnative="YOUR_ADMOB_NATIVE_ID";
    public static String fbnativebanner="YOUR_FB_NATIVE_BANNER_ID";
    public static boolean issetads = false;
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
