/*
 * Fills a caller-supplied container with Facebook Audience Network ads, falling back to simpler
 * formats when a request fails. The NativeAdd overloads try a native ad rendered at HEIGHT_300,
 * retry once with the same placement, then load a 250-high rectangle banner. The
 * NativeBannerAdd120 overloads try a 120-high native banner, then a 90-high banner, and BannerAdd
 * loads one 50-high banner with no fallback. Overloads that take extra views hide those
 * placeholders when any ad arrives and show them only after the last fallback fails. Each step
 * runs in SDK callbacks, so every method returns before an ad is placed, and exceptions are
 * printed rather than thrown.
 */
package com.alsarel.fullscreencallerid.AdsWithoutAdmobNative;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class CommonAds {
   public static NativeAd nativeAd;
   private static int NativeAddLoaded = -1;

   public static void NativeAdd(Context context, final ViewGroup BannerContainer) {
      try {
         // This local variable shadows the static nativeAd field. The listener below renders this
         // local instance, and the static field is left untouched.
         final NativeAd nativeAd = new NativeAd(context, AllAdsKeyPlace.BG_Native_One_KEY);
         nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
               try {
                  // Second attempt: a fresh NativeAd with the same placement key. This inner
                  // variable shadows the outer one, so the inner onAdLoaded renders the retry.
                  final NativeAd nativeAd = new NativeAd(context, AllAdsKeyPlace.BG_Native_One_KEY);
                  nativeAd.setAdListener(new NativeAdListener() {
                     @Override
                     public void onMediaDownloaded(Ad ad) {
                     }

                     @Override
                     public void onError(Ad ad, AdError adError) {
                        try {
                           // Last fallback, reached after both native attempts failed. If it also
                           // fails, the container is left as it was.
                           final AdView rectangleAdView = new AdView(context, AllAdsKeyPlace.BG_Rectangle_KEY, AdSize.RECTANGLE_HEIGHT_250);
                           rectangleAdView.setAdListener(new AdListener() {
                              @Override
                              public void onError(Ad ad, AdError adError) {
                              }

                              @Override
                              public void onAdLoaded(Ad ad) {
                                 // The banner is added without removeAllViews, so any existing
                                 // children stay, unlike on the native success paths.
                                 BannerContainer.addView(rectangleAdView);
                              }

                              @Override
                              public void onAdClicked(Ad ad) {
                              }

                              @Override
                              public void onLoggingImpression(Ad ad) {
                              }
                           });
                           rectangleAdView.loadAd();
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }

                     @Override
                     public void onAdLoaded(Ad ad) {
                        try {
                           // render builds a ready-made HEIGHT_300 template view from the loaded
                           // ad.
                           View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                           Log.e("Native Ad", "Loaded");
                           // Clearing first leaves the ad as the container's only child.
                           BannerContainer.removeAllViews();
                           BannerContainer.addView(adView);
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }

                     @Override
                     public void onAdClicked(Ad ad) {
                     }

                     @Override
                     public void onLoggingImpression(Ad ad) {
                     }
                  });
                  nativeAd.loadAd();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            @Override
            public void onAdLoaded(Ad ad) {
               try {
                  // The captured nativeAd is the outer local instance from the first request.
                  View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                  Log.e("Native Ad", "Loaded");
                  BannerContainer.removeAllViews();
                  BannerContainer.addView(adView);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
         });
         // loadAd only starts the request; results arrive later in the listener above.
         nativeAd.loadAd();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Runs the same chain as the two-argument NativeAdd, plus two placeholder images. They are set
    * to GONE when any of the three ads loads and to VISIBLE only when the rectangle banner also
    * fails. After the first two failures their visibility is left unchanged.
    */
   public static void NativeAdd(Context context, final ViewGroup BannerContainer, final ImageView banner, final ImageView imgBLurbanner) {
      try {
         final NativeAd nativeAd = new NativeAd(context, AllAdsKeyPlace.BG_Native_One_KEY);
         nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
               try {
                  final NativeAd nativeAd = new NativeAd(context, AllAdsKeyPlace.BG_Native_One_KEY);
                  nativeAd.setAdListener(new NativeAdListener() {

                     @Override
                     public void onMediaDownloaded(Ad ad) {
                     }

                     @Override
                     public void onError(Ad ad, AdError adError) {

                        try {
                           final AdView rectangleAdView = new AdView(context, AllAdsKeyPlace.BG_Rectangle_KEY, AdSize.RECTANGLE_HEIGHT_250);
                           rectangleAdView.setAdListener(new AdListener() {
                              @Override
                              public void onError(Ad ad, AdError adError) {
                                 // Reached only after two native failures and a rectangle failure,
                                 // so visible placeholders are the final state.
                                 banner.setVisibility(View.VISIBLE);
                                 imgBLurbanner.setVisibility(View.VISIBLE);
                              }

                              @Override
                              public void onAdLoaded(Ad ad) {
                                 // The placeholders are hidden before the banner is added, so the
                                 // banner takes their place on screen.
                                 banner.setVisibility(View.GONE);
                                 imgBLurbanner.setVisibility(View.GONE);
                                 BannerContainer.addView(rectangleAdView);
                              }

                              @Override
                              public void onAdClicked(Ad ad) {
                              }

                              @Override
                              public void onLoggingImpression(Ad ad) {
                              }
                           });
                           rectangleAdView.loadAd();
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }

                     @Override
                     public void onAdLoaded(Ad ad) {
                        try {
                           View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                           Log.e("Native Ad", "Loaded");
                           // A successful retry hides the placeholders the same way a
                           // first-attempt success does.
                           banner.setVisibility(View.GONE);
                           imgBLurbanner.setVisibility(View.GONE);
                           BannerContainer.removeAllViews();
                           BannerContainer.addView(adView);
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }

                     @Override
                     public void onAdClicked(Ad ad) {
                     }

                     @Override
                     public void onLoggingImpression(Ad ad) {
                     }
                  });
                  nativeAd.loadAd();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            @Override
            public void onAdLoaded(Ad ad) {
               try {
                  View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                  Log.e("Native Ad", "Loaded");
                  banner.setVisibility(View.GONE);
                  imgBLurbanner.setVisibility(View.GONE);
                  BannerContainer.removeAllViews();
                  BannerContainer.addView(adView);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
         });
         nativeAd.loadAd();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Tries a 120-high native banner once, with no native retry, then falls back to a 90-high
    * banner.
    */
   public static void NativeBannerAdd120(Context context, final ViewGroup BannerContainer) {
      try {
         final NativeBannerAd nativeAd = new NativeBannerAd(context, AllAdsKeyPlace.BG_Native_Banner);
         nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
               try {
                  // Uses AdSize.BANNER_HEIGHT_90 with BG_Rectangle_KEY, unlike the 250-high
                  // rectangle used in NativeAdd.
                  final AdView rectangleAdView = new AdView(context, AllAdsKeyPlace.BG_Rectangle_KEY, AdSize.BANNER_HEIGHT_90);
                  rectangleAdView.setAdListener(new AdListener() {
                     @Override
                     public void onError(Ad ad, AdError adError) {
                     }

                     @Override
                     public void onAdLoaded(Ad ad) {
                        BannerContainer.addView(rectangleAdView);
                     }

                     @Override
                     public void onAdClicked(Ad ad) {
                     }

                     @Override
                     public void onLoggingImpression(Ad ad) {
                     }
                  });
                  rectangleAdView.loadAd();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            @Override
            public void onAdLoaded(Ad ad) {
               try {
                  // NativeBannerAdView renders with the HEIGHT_120 template, and the view replaces
                  // any existing children.
                  View adView = NativeBannerAdView.render(context, nativeAd, NativeBannerAdView.Type.HEIGHT_120);
                  Log.e("Native Ad", "Loaded");
                  BannerContainer.removeAllViews();
                  BannerContainer.addView(adView);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
         });
         nativeAd.loadAd();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Same chain as the two-argument NativeBannerAdd120, with llcustom as a fallback layout: it is
    * hidden once either ad loads and shown only when both fail.
    */
   public static void NativeBannerAdd120(final Context context, final ViewGroup BannerContainer, final LinearLayout llcustom) {
      try {
         final NativeBannerAd nativeAd = new NativeBannerAd(context, AllAdsKeyPlace.BG_Native_Banner);
         nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
               try {
                  final AdView rectangleAdView = new AdView(context, AllAdsKeyPlace.BG_Rectangle_KEY, AdSize.BANNER_HEIGHT_90);
                  rectangleAdView.setAdListener(new AdListener() {
                     @Override
                     public void onError(Ad ad, AdError adError) {
                        // Both the native banner and the 90-high banner failed, so the custom
                        // layout takes the slot.
                        llcustom.setVisibility(View.VISIBLE);
                     }

                     @Override
                     public void onAdLoaded(Ad ad) {
                        // The fallback banner is appended without clearing the container, and
                        // llcustom is hidden first.
                        llcustom.setVisibility(View.GONE);
                        BannerContainer.addView(rectangleAdView);
                     }

                     @Override
                     public void onAdClicked(Ad ad) {
                     }

                     @Override
                     public void onLoggingImpression(Ad ad) {
                     }
                  });
                  rectangleAdView.loadAd();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            @Override
            public void onAdLoaded(Ad ad) {
               try {
                  View adView = NativeBannerAdView.render(context, nativeAd, NativeBannerAdView.Type.HEIGHT_120);
                  Log.e("Native Ad", "Loaded");
                  // llcustom is hidden before the native banner replaces the container's children.
                  llcustom.setVisibility(View.GONE);
                  BannerContainer.removeAllViews();
                  BannerContainer.addView(adView);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
         });
         nativeAd.loadAd();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Loads a single 50-high banner with its own placement key and no fallback. On error nothing is
    * added, and the container keeps its current content.
    */
   public static void BannerAdd(Context context, final ViewGroup BannerContainer) {
      try {
         final AdView rectangleAdView = new AdView(context, AllAdsKeyPlace.BG_Banner_KEY, AdSize.BANNER_HEIGHT_50);
         rectangleAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
               // The view joins the container only after it has loaded, so a failed request never
               // leaves an empty banner view in the layout.
               BannerContainer.addView(rectangleAdView);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
         });
         rectangleAdView.loadAd();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
