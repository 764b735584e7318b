/*
 * Loads and shows an Audience Network interstitial, with a native-ad dialog as fallback, all
 * through static state shared across calls. LoadInterstitialAd sets up the SDK and sends one
 * request per cycle. ShowInterstitialAd then shows the ad after a three-second progress dialog,
 * shows the native dialog, or just reloads. When FinishTag is not "Fail", each close path reloads
 * and calls the listener last passed to ShowInterstitialAd. ShowAdsOnCreate skips showing while a
 * request is still pending.
 */
package com.alsarel.fullscreencallerid.AdsWithoutAdmobNative;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.alsarel.fullscreencallerid.R;

public class AllInterstitialOneAd {
    /**
     * One shared ad, replaced by each new request.
     */
    private static InterstitialAd ANInterstitialAd;
    static ProgressDialog pd;
    private static Context mContext;
    /**
     * "Fail" blocks the reload and listener call on close; any other value allows both.
     */
    private static String FinishTag = "";
    private static onInterstitialAdsClose adsListener1;
    /**
     * FBCreateLoadedFlag stays true from request until a show attempt. FBCreateRequestFlag stays
     * true until the ad loads or a native callback reports.
     */
    public static boolean FBCreateLoadedFlag = false, FBCreateRequestFlag = false;

    public static void LoadInterstitialAd(final Context context, String finishTag) {
        mContext = context;

        FacebookSdk.setApplicationId(AllAdsKeyPlace.BG_AppID);
        FacebookSdk.sdkInitialize(context);
        // The cast requires an Activity context; any other Context throws ClassCastException.
        AppEventsLogger.activateApp(((Activity) context).getApplication());

        AdSettings.addTestDevice(AllAdsKeyPlace.TestDeviceFB);

        // While a cycle is open, repeat calls do nothing, and FinishTag keeps its earlier value.
        if (!FBCreateLoadedFlag) {
            Log.e("Ads", "FB Req");
            FinishTag = finishTag;
            FBCreateLoadedFlag = true;
            FBCreateRequestFlag = true;
            loadFBInterstitialAd();
        }
    }


    private static void loadFBInterstitialAd() {
        ANInterstitialAd = new InterstitialAd(mContext, AllAdsKeyPlace.BG_Intertitial_One_KEY);
        ANInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Requests the next ad with the same tag before notifying, so one is ready for the
                // next show.
                if (!FinishTag.equals("Fail")) {
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();

                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // After a load error FBCreateLoadedFlag stays true. Only the native dialog's
                // callbacks clear FBCreateRequestFlag.
                LoadNativeInterstitialAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Clearing this lets ShowAdsOnCreate go ahead.
                FBCreateRequestFlag = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        ANInterstitialAd.loadAd();
    }

    private static void OurThemeAd(Context mContext) {

        // No ad is shown; it reloads and notifies at once, as if an ad had closed.
        if (!FinishTag.equals("Fail")) {
            LoadInterstitialAd(mContext, FinishTag);
            adsListener1.onAdsClose();

        }
    }


    /**
     * This does nothing unless a load was started. Every path clears FBCreateLoadedFlag, so the
     * next LoadInterstitialAd requests again. Without a loaded ad, the native fallback is used
     * when NativeAddLoaded is 1. Otherwise OurThemeAd only reloads and notifies. A call made
     * while the progress dialog of an earlier one still shows does nothing.
     */
    public static void ShowInterstitialAd(final Context context, final String finishTag, onInterstitialAdsClose adsListener) {
        mContext = context;
        if (FBCreateLoadedFlag && (pd == null || !pd.isShowing())) {

            try {
                adsListener1 = adsListener;

                if (ANInterstitialAd.isAdLoaded()) {
                    try {
                        init(mContext);
                        // The ad shows 3000 ms after the dialog appears. FinishTag is set just
                        // before show, so the dismiss listener reads this call's tag.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    pd.dismiss();
                                    FinishTag = finishTag;
                                    ANInterstitialAd.show();
                                    FBCreateLoadedFlag = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, 3000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (AllAdsKeyPlace.NativeAddLoaded == 1) {
                        FinishTag = finishTag;
                        FBCreateLoadedFlag = false;
                        ShowNativeInterstitialAd();
                    } else {
                        FBCreateLoadedFlag = false;
                        FinishTag = finishTag;
                        OurThemeAd(mContext);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * The dialog can't be cancelled, so it stays until the delayed runnable dismisses it.
     */
    private static void init(Context context) {
        pd = new ProgressDialog(context);
        pd.setMessage("Loading Ads....");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();
    }

    public static void ShowAdsOnCreate(final Context context) {
        if (!FBCreateRequestFlag) {
            // Tag "false" is not "Fail", so closing reloads, and the listener given does nothing.
            ShowInterstitialAd(context, "false", new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {

                }
            });
        }
    }


    /**
     * Builds the native dialog without showing it; only its callbacks clear FBCreateRequestFlag.
     */
    private static void LoadNativeInterstitialAd() {

        try {
            final NativeAdsOneInterstitialAds interstitialAds = new NativeAdsOneInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.setAnimationEnable(true);
            interstitialAds.setOnAdsListener(new NativeAdsOneInterstitialAds.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    FBCreateRequestFlag = false;
                }

                @Override
                public void onAddErrorListener() {

                    FBCreateRequestFlag = false;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void ShowNativeInterstitialAd() {

        try {
            final NativeAdsOneInterstitialAds interstitialAds = new NativeAdsOneInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.setAnimationEnable(true);
            interstitialAds.setOnAdsListener(new NativeAdsOneInterstitialAds.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    FBCreateRequestFlag = false;
                }

                @Override
                public void onAddErrorListener() {

                    FBCreateRequestFlag = false;
                }
            });

            interstitialAds.setOnCloseListener(new NativeAdsOneInterstitialAds.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {

                    interstitialAds.dismiss();
                    // Reset to 0, so later shows skip the native path unless the flag is set to 1
                    // again.
                    AllAdsKeyPlace.NativeAddLoaded = 0;
                    if (NativeAdsOneInterstitialAds.nativeAd.isAdLoaded()) {
                        NativeAdsOneInterstitialAds.nativeAd.destroy();
                    }

                    if (!FinishTag.equals("Fail")) {
                        LoadInterstitialAd(mContext, FinishTag);
                        adsListener1.onAdsClose();

                    }

                }
            });


            interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {

                    // Acts only on key-up, so one back press is handled once. Returning false
                    // leaves the dialog's own back handling in place.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {


                        interstitialAds.dismiss();
                        AllAdsKeyPlace.NativeAddLoaded = 0;
                        if (NativeAdsOneInterstitialAds.nativeAd.isAdLoaded()) {
                            NativeAdsOneInterstitialAds.nativeAd.destroy();
                        }

                        if (!FinishTag.equals("Fail")) {
                            LoadInterstitialAd(mContext, FinishTag);
                            adsListener1.onAdsClose();

                        }
                    }
                    return false;
                }
            });

            interstitialAds.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
