package com.alsarel.fullscreencallerid.AdsWithoutAdmobNative;

import android.content.Context;

import com.facebook.ads.NativeAd;

/**
 * The native-ad fallback dialog of AllInterstitialTwoAd: a load sets
 * AllAdsKeyPlace.NativeAddLoaded1 to 1. OnAdsListener and OnCloseListener come from
 * NativeInterstitialDialog.
 */
public class NativeAdsTwoInterstitialAds extends NativeInterstitialDialog {
    public static NativeAd nativeAd;

    public NativeAdsTwoInterstitialAds(Context context, int theme) {
        super(context, theme, new Runnable() {
            @Override
            public void run() {
                AllAdsKeyPlace.NativeAddLoaded1 = 1;
            }
        });
        nativeAd = ad;
    }
}
