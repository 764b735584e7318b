/*
 * Robolectric tests of how VideoSelect drives the two interstitial classes and the native fallback
 * dialog, observed through their public static flags. The first test checks the state left after
 * every load fails and that the video grid still works; the second marks a native ad as loaded
 * before a second screen is built and follows the dialog through its close button.
 */
package com.alsarel.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.alsarel.fullscreencallerid.ActivityFolder.VideoSelect;
import com.alsarel.fullscreencallerid.AdsWithoutAdmobNative.AllAdsKeyPlace;
import com.alsarel.fullscreencallerid.AdsWithoutAdmobNative.AllInterstitialOneAd;
import com.alsarel.fullscreencallerid.AdsWithoutAdmobNative.AllInterstitialTwoAd;
import com.alsarel.fullscreencallerid.AdsWithoutAdmobNative.NativeAdsOneInterstitialAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The stand-in ad network answers every load with "no fill". */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void noAdRequestedYet() {
        // These flags are static and outlive each test, so without this reset a test would see the
        // previous one's requests.
        AllInterstitialOneAd.FBCreateLoadedFlag = false;
        AllInterstitialOneAd.FBCreateRequestFlag = false;
        AllInterstitialTwoAd.FBOneCreateLoadedFlag = false;
        AllInterstitialTwoAd.FBOneCreateRequestFlag = false;
        AllAdsKeyPlace.NativeAddLoaded = 0;
    }

    @Test
    public void videoSelectWorksWithNoFillAndShowsItsPlaceholder() {
        // setup() runs the posted "no fill" answers, as the looper would after onCreate.
        VideoSelect screen = Robolectric.buildActivity(VideoSelect.class).setup().get();
        // Runs whatever is still queued on the main looper so every ad callback has landed before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // Both interstitials were requested, failed, fell back to their native dialogs, which failed too.
        assertTrue(AllInterstitialOneAd.FBCreateLoadedFlag);
        assertTrue(AllInterstitialTwoAd.FBOneCreateLoadedFlag);
        assertFalse(AllInterstitialOneAd.FBCreateRequestFlag);
        assertFalse(AllInterstitialTwoAd.FBOneCreateRequestFlag);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.customLL).getVisibility());
        GridView grid = screen.findViewById(R.id.grid);
        // Ten entries are listed, and tapping the first starts another activity even with no ads
        // at all.
        assertEquals(10, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void laterScreenShowsTheLoadedNativeAdDialogAndAsksAgainOnClose() {
        Robolectric.buildActivity(VideoSelect.class).setup();
        // Set between the two builds, so only the second screen sees a native ad as loaded and
        // shows the dialog without setting FBCreateLoadedFlag.
        AllAdsKeyPlace.NativeAddLoaded = 1;
        Robolectric.buildActivity(VideoSelect.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeAdsOneInterstitialAds);
        assertTrue(dialog.isShowing());
        assertFalse(AllInterstitialOneAd.FBCreateLoadedFlag);

        // Closing hides the dialog, resets NativeAddLoaded to 0 and requests a new interstitial at
        // once, before the looper runs.
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, AllAdsKeyPlace.NativeAddLoaded);
        assertTrue(AllInterstitialOneAd.FBCreateLoadedFlag);
        assertTrue(AllInterstitialOneAd.FBCreateRequestFlag);
        // Idling delivers the no-fill answer to that request, which clears FBCreateRequestFlag
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AllInterstitialOneAd.FBCreateRequestFlag);
    }
}
