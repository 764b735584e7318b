/*
 * Shows full-screen Facebook Audience Network interstitials through static methods and shared
 * static state. LoadInterstitialAd starts a request and raises two flags. ShowInterstitialAd later
 * consumes the loaded flag and picks one of three paths: the Facebook ad after a 3-second progress
 * dialog, a native interstitial dialog when AllAdsKeyPlace.NativeAddLoaded1 is 1, or no ad at all.
 * On every path, closing the ad (or taking the no-ad path) starts the next request and calls the
 * caller's listener, unless the finish tag is "Fail". A failed Facebook load falls back to
 * building a native interstitial dialog.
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

public class AllInterstitialTwoAd {
   private static Context mContext;
   /**
    * True from a load request until ShowInterstitialAd consumes it. While it is true,
    * LoadInterstitialAd does nothing, and ShowInterstitialAd acts only while it is true.
    */
   public static boolean FBOneCreateLoadedFlag = false;
   /**
    * True while a request is pending. It is cleared when the Facebook ad loads or when the native
    * dialog reports a load or an error. ShowAdsOnCreate skips showing while it is true.
    */
   public static boolean FBOneCreateRequestFlag = false;
   private static onInterstitialAdsClose adsListener1;
   /**
    * The tag "Fail" stops every close handler from reloading and from calling adsListener1; any
    * other value lets both happen.
    */
   private static String FinishTagOne = "";
   private static InterstitialAd ANOneInterstitialAd;
   /**
    * Progress dialog shown during the 3-second delay. ShowInterstitialAd ignores calls while it is
    * showing.
    */
   static ProgressDialog pd;

   public static void LoadInterstitialAd(Context context, String finishTag) {
      mContext = context;
      FacebookSdk.setApplicationId(AllAdsKeyPlace.BG_AppID);
      FacebookSdk.sdkInitialize(context);
      // The context must be an Activity; any other Context throws ClassCastException here, outside
      // any try block.
      AppEventsLogger.activateApp(((Activity) context).getApplication());
      AdSettings.addTestDevice(AllAdsKeyPlace.TestDeviceFB);
      if (!FBOneCreateLoadedFlag) {
         Log.e("Ads", "FB Req");
         FinishTagOne = finishTag;
         FBOneCreateLoadedFlag = true;
         FBOneCreateRequestFlag = true;
         loadFBInterstitialAd();
      }
   }

   private static void loadFBInterstitialAd() {
      ANOneInterstitialAd = new InterstitialAd(mContext, AllAdsKeyPlace.BG_Intertitial_One_KEY);
      ANOneInterstitialAd.setAdListener(new InterstitialAdListener() {
         @Override
         public void onInterstitialDisplayed(Ad ad) {
         }

         @Override
         public void onInterstitialDismissed(Ad ad) {
            if (!FinishTagOne.equals("Fail")) {
               // The reload runs before the listener. FBOneCreateLoadedFlag was already cleared
               // after show(), so this reload is not skipped.
               LoadInterstitialAd(mContext, FinishTagOne);
               adsListener1.onAdsClose();
            }
         }

         @Override
         public void onError(Ad ad, AdError adError) {
            // FBOneCreateRequestFlag stays true until the native dialog's listener reports a load
            // or an error.
            LoadNativeInterstitialAd();
         }

         @Override
         public void onAdLoaded(Ad ad) {
            FBOneCreateRequestFlag = false;
         }

         @Override
         public void onAdClicked(Ad ad) {
         }

         @Override
         public void onLoggingImpression(Ad ad) {
         }
      });
      ANOneInterstitialAd.loadAd();
   }

   private static void OurThemeAd(Context mContext) {
      // No-ad path: nothing is shown, but the next request starts and the listener fires at once,
      // just as after a real close.
      if (!FinishTagOne.equals("Fail")) {
         LoadInterstitialAd(mContext, FinishTagOne);
         adsListener1.onAdsClose();
      }
   }

   /**
    * A call made while the progress dialog of an earlier one still shows does nothing.
    */
   public static void ShowInterstitialAd(Context context, String finishTag, onInterstitialAdsClose adsListener) {
      mContext = context;
      // When FBOneCreateLoadedFlag is false, the call does nothing and adsListener is never
      // invoked.
      if (FBOneCreateLoadedFlag && (pd == null || !pd.isShowing())) {
         try {
            adsListener1 = adsListener;
            if (ANOneInterstitialAd.isAdLoaded()) {
               try {
                  init(context);
                  // Example: a call at t=0 shows the progress dialog; at t=3000 ms the dialog is
                  // dismissed and the ad is shown. The Handler binds to the calling thread's
                  // Looper, so this must be called from a thread that has one, such as the UI
                  // thread.
                  new Handler().postDelayed(new Runnable() {
                     public void run() {
                        try {
                           pd.dismiss();
                           FinishTagOne = finishTag;
                           ANOneInterstitialAd.show();
                           FBOneCreateLoadedFlag = false;
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }
                  }, 3000);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else if (AllAdsKeyPlace.NativeAddLoaded1 == 1) {
               FinishTagOne = finishTag;
               FBOneCreateLoadedFlag = false;
               ShowNativeInterstitialAd();
            } else {
               FBOneCreateLoadedFlag = false;
               FinishTagOne = finishTag;
               OurThemeAd(mContext);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   private static void init(Context mContext) {
      pd = new ProgressDialog(mContext);
      pd.setMessage("Loading Ads....");
      pd.setCanceledOnTouchOutside(false);
      pd.setCancelable(false);
      pd.show();
   }

   public static void ShowAdsOnCreate(Context mContext) {
      // Uses the tag "false" and an empty listener, so closing the ad only triggers the next load.
      if (!FBOneCreateRequestFlag) {
         ShowInterstitialAd(mContext, "false", new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {
            }
         });
      }
   }

   private static void LoadNativeInterstitialAd() {
      try {
         final NativeAdsTwoInterstitialAds interstitialAds = new NativeAdsTwoInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
         interstitialAds.setCanceledOnTouchOutside(false);
         interstitialAds.setAnimationEnable(true);
         // The dialog is built but not shown here. Its listener only clears the pending-request
         // flag once the dialog reports a load or an error.
         interstitialAds.setOnAdsListener(new NativeAdsTwoInterstitialAds.OnAdsListener() {
            @Override
            public void onAddLoadedListener() {
               FBOneCreateRequestFlag = false;
            }

            @Override
            public void onAddErrorListener() {
               FBOneCreateRequestFlag = false;
            }
         });
      } catch (Exception ignore) {
         ignore.printStackTrace();
      }
   }

   private static void ShowNativeInterstitialAd() {
      try {
         final NativeAdsTwoInterstitialAds interstitialAds = new NativeAdsTwoInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
         interstitialAds.setCanceledOnTouchOutside(false);
         interstitialAds.setAnimationEnable(true);
         interstitialAds.setOnAdsListener(new NativeAdsTwoInterstitialAds.OnAdsListener() {
            @Override
            public void onAddLoadedListener() {
               FBOneCreateRequestFlag = false;
            }

            @Override
            public void onAddErrorListener() {
               FBOneCreateRequestFlag = false;
            }
         });
         interstitialAds.setOnCloseListener(new NativeAdsTwoInterstitialAds.OnCloseListener() {
            @Override
            public void onAdsCloseClick() {
               interstitialAds.dismiss();
               AllAdsKeyPlace.NativeAddLoaded1 = 0;
               // The shared native ad is destroyed only if it loaded. A new Facebook request and
               // the caller's listener then follow, unless the tag is "Fail".
               if (NativeAdsTwoInterstitialAds.nativeAd.isAdLoaded()) {
                  NativeAdsTwoInterstitialAds.nativeAd.destroy();
               }
               if (!FinishTagOne.equals("Fail")) {
                  LoadInterstitialAd(mContext, FinishTagOne);
                  adsListener1.onAdsClose();
               }
            }
         });
         interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
               // Acting only on ACTION_UP keeps one back press from closing the dialog twice.
               // Returning false leaves the key event unconsumed.
               if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                  interstitialAds.dismiss();
                  AllAdsKeyPlace.NativeAddLoaded1 = 0;
                  if (NativeAdsTwoInterstitialAds.nativeAd.isAdLoaded()) {
                     NativeAdsTwoInterstitialAds.nativeAd.destroy();
                  }
                  if (!FinishTagOne.equals("Fail")) {
                     LoadInterstitialAd(mContext, FinishTagOne);
                     adsListener1.onAdsClose();
                  }
               }
               return false;
            }
         });
         interstitialAds.show();
      } catch (Exception ignore) {
         ignore.printStackTrace();
      }
   }
}
