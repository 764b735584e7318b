package com.alsarel.fullscreencallerid.AdsWithoutAdmobNative;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alsarel.fullscreencallerid.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Shared body of NativeAdsOneInterstitialAds and NativeAdsTwoInterstitialAds: a dialog that
 * loads a native ad on construction and renders it into native_ad_container when it loads.
 * Listeners may be set after construction: the load answers later, and they are read then.
 */
abstract class NativeInterstitialDialog extends Dialog {
    public interface OnAdsListener {
        void onAddLoadedListener();

        void onAddErrorListener();
    }

    public interface OnCloseListener {
        void onAdsCloseClick();
    }

    final NativeAd ad;
    private OnAdsListener adsListener;
    private OnCloseListener closeListener;
    private boolean animationEnable;

    /** onLoaded runs first when the ad loads (it sets the subclass's flag). */
    NativeInterstitialDialog(Context context, int theme, final Runnable onLoaded) {
        super(context, theme);
        setContentView(R.layout.native_interstitial);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onAdsCloseClick();
                }
            }
        });
        ad = new NativeAd(context, AllAdsKeyPlace.BG_Native_One_KEY);
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                onLoaded.run();
                // Index 0 keeps the close button above the ad if it shares the container.
                ViewGroup container = findViewById(R.id.native_ad_container);
                container.addView(NativeAdView.render(getContext(), ad, NativeAdView.Type.HEIGHT_300), 0);
                if (adsListener != null) {
                    adsListener.onAddLoadedListener();
                }
            }

            @Override
            public void onError(Ad failed, AdError adError) {
                if (adsListener != null) {
                    adsListener.onAddErrorListener();
                }
            }

            @Override
            public void onMediaDownloaded(Ad media) {
            }

            @Override
            public void onAdClicked(Ad clicked) {
            }

            @Override
            public void onLoggingImpression(Ad shown) {
            }
        });
        ad.loadAd();
    }

    public void setAnimationEnable(boolean animationEnable) {
        this.animationEnable = animationEnable;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (animationEnable) {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }

    public void setOnAdsListener(OnAdsListener adsListener) {
        this.adsListener = adsListener;
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }
}
