/*
 * Drives StartActivity and the screens it leads to: its buttons and on-off switch, and the
 * button-theme and background pickers whose choice shows in PreviewPage and on the call screen. It
 * also covers the blocked-number list fed by a contact picker and the exit screen's countdown.
 * Each test starts from a freshly set-up StartActivity, with FakeProviders answering contact
 * queries.
 */
package com.alsarel.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alsarel.fullscreencallerid.ActivityFolder.VideoSelect;
import com.alsarel.fullscreencallerid.AdapterFol.PreviewPage;
import com.alsarel.fullscreencallerid.RingTone.Harry_Fullscreen_Id_Music_List;
import com.alsarel.fullscreencallerid.SkdAds.CalssExitActivity;
import com.alsarel.fullscreencallerid.SkdAds.ThankYou;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    StartActivity start;

    @Before
    public void setUp() {
        FakeProviders.install();
        FakeProviders.number = "+91 98765-43210";
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling runs the main looper's pending work before any test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The model of the Glide request attached to an image view. */
    static Object glideModel(View view) throws Exception {
        // Glide keeps its request in the view's custom target tag. Its private model field holds
        // what was loaded, such as an asset URL.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /** A finger's tap, which a non-clickable view ignores. */
    static void tap(View view) {
        // Down and up at the same point 50 ms apart form one tap, and idling runs the click work
        // the view posts.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    PreviewPage preview() {
        // MyUtils is constructed first so its static preferences exist when PreviewPage starts.
        new MyUtils(start);
        return Robolectric.buildActivity(PreviewPage.class, new Intent(start, PreviewPage.class)
                .putExtra("selvideo", "/storage/emulated/0/clip.mp4")).setup().get();
    }

    @Test
    public void mainScreenOpensItsScreensAndSavesTheSwitch() {
        start.findViewById(R.id.btn_video).performClick();
        AppRun.follow(start, VideoSelect.class);
        start.findViewById(R.id.btn_ringtone).performClick();
        assertEquals(Harry_Fullscreen_Id_Music_List.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.switch_onoff).performClick();
        // The switch's click stores false under onoff.
        assertFalse(MyUtils.pref.getBoolean("onoff", true));
        start.onBackPressed();
        AppRun.follow(start, CalssExitActivity.class);
    }

    @Test
    public void chosenButtonThemeShowsInPreviewAndOnTheCallScreen() throws Exception {
        RecyclerView themes = start.findViewById(R.id.rv_theme);
        // Here theme position 2 gives asset folder c2 in the preview and theme_call_3 on the call
        // screen.
        themes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.setthumb).performClick();
        assertEquals("file:///android_asset/callbtns/c2/0.png", glideModel(preview().findViewById(R.id.imgrec)));
        // Activity_Incoming is built with no intent; only its answer button's drawable is checked.
        Activity incoming = Robolectric.buildActivity(Activity_Incoming.class).setup().get();
        ImageView answer = incoming.findViewById(R.id.answer);
        assertEquals(R.drawable.theme_call_3, shadowOf(answer.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chosenBackgroundShowsInPreview() throws Exception {
        RecyclerView backgrounds = start.findViewById(R.id.rv_bg);
        // Position 1 saves w2.png under bg, and the preview loads it from the bg asset folder.
        backgrounds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.setbg).performClick();
        assertEquals("w2.png", MyUtils.pref.getString("bg", ""));
        PreviewPage preview = preview();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/bg/w2.png", glideModel(preview.findViewById(R.id.setbg)));
    }

    @Test
    public void blockListAddsCleanedNumbersAndRemovingRewritesTheRestInOrder() {
        // Three picks, each returning a different number from FakeProviders, fill indices 0 to 2.
        // The first is stored as 9876543210, with spaces, dashes and the +91 prefix gone.
        for (String number : new String[]{"+91 98765-43210", "555-0101", "555 0102"}) {
            FakeProviders.number = number;
            start.findViewById(R.id.btn_add_block).performClick();
            Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
            shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        }
        assertEquals("9876543210", MyUtils.pref.getString("c0", ""));
        ListView list = start.findViewById(R.id.list_block);
        // Row 0 shows the name FakeProviders returns for the contact.
        assertEquals("Asha", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.setName)).getText().toString());

        // Deleting row 1 asks for confirmation. After the positive button, 5550102 moves from c2
        // down to c1 and csize drops to 2.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btndelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, MyUtils.pref.getInt("csize", 0));
        assertEquals("9876543210", MyUtils.pref.getString("c0", ""));
        assertEquals("5550102", MyUtils.pref.getString("c1", ""));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void exitWaitsForTheCountdownThenThanks() {
        CalssExitActivity exit = Robolectric.buildActivity(CalssExitActivity.class).setup().get();
        // Back alone must not close the exit screen.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        // Before the countdown ends, a tap on OK opens nothing. After 4 seconds of idling, the
        // same tap opens ThankYou.
        tap(exit.findViewById(R.id.btnok));
        assertNull(shadowOf(exit).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        tap(exit.findViewById(R.id.btnok));
        ThankYou thanks = AppRun.follow(exit, ThankYou.class);
        thanks.findViewById(R.id.yes).performClick();
        assertTrue(thanks.isFinishing());

        exit = Robolectric.buildActivity(CalssExitActivity.class).setup().get();
        // Cancel returns to StartActivity, and the exit text closes the screen.
        exit.findViewById(R.id.btncancel).performClick();
        AppRun.follow(exit, StartActivity.class);
        exit.findViewById(R.id.txt_exit).performClick();
        assertTrue(exit.isFinishing());
    }
}
