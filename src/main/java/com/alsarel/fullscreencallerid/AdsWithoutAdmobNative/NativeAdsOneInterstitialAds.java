package com.alsarel.fullscreencallerid.AdsWithoutAdmobNative;

import android.content.Context;

import com.facebook.ads.NativeAd;

/**
 * The native-ad fallback dialog of AllInterstitialOneAd: a load sets
 * AllAdsKeyPlace.NativeAddLoaded to 1. OnAdsListener and OnCloseListener come from
 * NativeInterstitialDialog.
 */
public class NativeAdsOneInterstitialAds extends NativeInterstitialDialog {
    public static NativeAd nativeAd;

    public NativeAdsOneInterstitialAds(Context context, int theme) {
        super(context, theme, new Runnable() {
            @Override
            public void run() {
                AllAdsKeyPlace.NativeAddLoaded = 1;
            }
        });
        nativeAd = ad;
    }
}
