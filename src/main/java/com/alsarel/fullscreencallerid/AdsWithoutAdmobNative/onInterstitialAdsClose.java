package com.alsarel.fullscreencallerid.AdsWithoutAdmobNative;

/**
 * Told when an interstitial (or the fallback that stands in for it) is closed.
 */
public interface onInterstitialAdsClose {
    void onAdsClose();
}
