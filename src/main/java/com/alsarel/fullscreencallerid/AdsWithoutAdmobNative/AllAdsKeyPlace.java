/*
 * Static ad IDs and flags shared by the interstitial classes. LoadInterstitialAds starts both
 * interstitial loaders with tag "Fail", and the show methods forward to each loader's
 * ShowAdsOnCreate.
 */
package com.alsarel.fullscreencallerid.AdsWithoutAdmobNative;

import android.content.Context;

public class AllAdsKeyPlace {
    public static String giftPakageName = "";

    public static String BG_Rectangle_KEY = "YOUR_RECTANGLE_PLACEMENT_ID";
    public static String BG_Banner_KEY = "YOUR_BANNER_PLACEMENT_ID";

    public static String BG_AppID = "YOUR_FACEBOOK_APP_ID";
    public static String BG_Intertitial_One_KEY = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String BG_Native_Banner = "YOUR_NATIVE_BANNER_PLACEMENT_ID";
    public static String BG_Native_One_KEY = "YOUR_NATIVE_PLACEMENT_ID";

    public static String TestDeviceFB = "YOUR_TEST_DEVICE_ID";

    /**
     * AllInterstitialOneAd shows its native fallback only while NativeAddLoaded is 1.
     */
    public static int NativeAddLoaded = 0;
    public static int NativeAddLoaded1 = 0;


    public static void LoadInterstitialAds(Context context) {
        // Tag "Fail" makes closing an ad neither reload nor call a listener.
        AllInterstitialOneAd.LoadInterstitialAd(context, "Fail");
        AllInterstitialTwoAd.LoadInterstitialAd(context, "Fail");
    }

    public static void ShowInterstitialOneAdsOnCreate(final Context context) {
        AllInterstitialOneAd.ShowAdsOnCreate(context);
    }

    public static void ShowInterstitialTwoAdsOnCreate(final Context context) {
        AllInterstitialTwoAd.ShowAdsOnCreate(context);
    }
}
