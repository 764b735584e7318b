/*
 * Exercises the incoming-call path under Robolectric. A video is chosen in VideoSelect and
 * PreviewPage, and per-contact videos and blocked numbers are stored in MyUtils preferences. The
 * phone state is then driven so that CallReceiver or ServiceAllOn either ends the call or opens
 * Activity_Incoming with the right video. FakeProviders supplies contacts and media, and shadows
 * count ended calls or deny the overlay permission.
 */
package com.alsarel.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.VideoView;

import com.alsarel.fullscreencallerid.ActivityFolder.VideoSelect;
import com.alsarel.fullscreencallerid.AdapterFol.PreviewPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowTelecomManager;

@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {
    Application app;

    /** Counts the calls ended through TelecomManager. */
    @Implements(TelecomManager.class)
    public static class CountingTelecom extends ShadowTelecomManager {
        /**
         * Static, so every CountingTelecom shadow adds to one count; setUp zeroes it before each
         * test.
         */
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    /** The overlay app-op as a user who has not allowed it. */
    @Implements(AppOpsManager.class)
    public static class OverlayDenied extends ShadowAppOpsManager {
        @Implementation
        protected int checkOp(int op, int uid, String packageName) {
            // Returning MODE_ERRORED for any op, uid and package is what sends VideoSelect to the
            // overlay settings in videoSelectWithoutOverlayAndFromGallery.
            return AppOpsManager.MODE_ERRORED;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the call screen's static flag and instance and the receiver's static listener, so
        // a screen or listener left by an earlier test cannot change what the next ring starts.
        Activity_Incoming.flagSet = false;
        Activity_Incoming.incommimg_activity = null;
        CallReceiver.phoneStateListener = null;
        CountingTelecom.ended = 0;
        // Constructing MyUtils readies the static MyUtils.editor and MyUtils.pref that the tests
        // write and read.
        new MyUtils(app);
        FakeProviders.install();
        FakeProviders.number = "+91 98765-43210";
    }

    /** The phone rings with this number, and Android sends PHONE_STATE to the manifest's receivers. */
    Intent ring(String number) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the ring opened no screen, which is how the blocked and switched-off
        // cases are asserted.
        return shadowOf(app).getNextStartedActivity();
    }

    void hangUp() {
        // Only the call state changes, with no broadcast, so just listeners already registered
        // react to the idle state.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
    }

    @Test
    public void appliedVideoPlaysOnIncomingCall() {
        // Opening VideoSelect starts ServiceAllOn, and the captured start intent is reused below
        // to run that service.
        VideoSelect select = Robolectric.buildActivity(VideoSelect.class).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ServiceAllOn.class.getName(), service.getComponent().getClassName());
        ((GridView) select.findViewById(R.id.grid)).performItemClick(null, 1, 1);
        // Tapping grid position 1 opens PreviewPage, carrying that video's path as the selvideo
        // extra.
        PreviewPage preview = AppRun.follow(select, PreviewPage.class);
        String video = preview.getIntent().getStringExtra("selvideo");
        preview.findViewById(R.id.btnapply).performClick();

        // The service is created and started from the intent VideoSelect sent. The ring that
        // follows sends no broadcast, so the call screen it opens comes from the service's own
        // listener.
        Robolectric.buildService(ServiceAllOn.class, service).create().startCommand(0, 1);
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        Intent call = shadowOf(app).getNextStartedActivity();
        Activity incoming = Robolectric.buildActivity(Activity_Incoming.class, call).setup().get();
        assertEquals(video, shadowOf((VideoView) incoming.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    @Config(shadows = CountingTelecom.class)
    public void blockedNumberIsEndedWithNoScreenAndRejectEndsTheCall() {
        // Stores one blocked number, already reduced to digits, at c0, with csize giving the
        // count.
        MyUtils.editor.putString("c0", "9876543210").putInt("csize", 1).commit();
        // A ring from the same number in formatted form must be matched, ended once through
        // TelecomManager, and open no call screen.
        assertNull(ring("+91 98765-43210"));
        assertEquals(1, CountingTelecom.ended);

        hangUp();
        // An unblocked number opens Activity_Incoming. Its reject button ends the call a second
        // time and closes the screen.
        Activity_Incoming incoming = Robolectric.buildActivity(Activity_Incoming.class, ring("555")).setup().get();
        incoming.findViewById(R.id.reject).performClick();
        assertEquals(2, CountingTelecom.ended);
        assertTrue(incoming.isFinishing());
    }

    @Test
    public void contactsOwnVideoComesBeforeTheOneForAllCalls() {
        // sel holds the video for all calls. pc0 with ind0 pair one contact number with its own
        // video, and psize is the pair count.
        MyUtils.editor.putString("sel", "all.mp4").putString("pc0", "9876543210").putString("ind0", "asha.mp4").putInt("psize", 1).commit();
        // Both the formatted and the bare form of the contact's number resolve to the contact's
        // video.
        assertEquals("asha.mp4", ring("+91 98765-43210").getStringExtra("selvideo"));
        hangUp();
        assertEquals("asha.mp4", ring("9876543210").getStringExtra("selvideo"));
        hangUp();
        assertEquals("all.mp4", ring("98765-43211").getStringExtra("selvideo"));
    }

    @Test
    public void oneScreenForSeveralListenersAndIdleClosesIt() {
        // Connectivity and phone-state broadcasts are sent before ringing, so more than one path
        // into the call screen is active when the phone rings.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = ring("555");
        assertNull(shadowOf(app).getNextStartedActivity());
        Activity incoming = Robolectric.buildActivity(Activity_Incoming.class, call).setup().get();
        // Going idle must finish the open call screen and clear its static flag.
        hangUp();
        assertTrue(incoming.isFinishing());
        assertFalse(Activity_Incoming.flagSet);
    }

    /** Each PHONE_STATE broadcast reaches CallReceiver; the phone then rings without a broadcast. */
    @Test
    @Config(shadows = CountingTelecom.class)
    public void receiverKeepsOneListenerAndRemovesItWhenSwitchedOff() {
        // Blocking 555 turns the number of listeners reacting to a ring into the number of ended
        // calls.
        MyUtils.editor.putString("c0", "555").putInt("csize", 1).commit();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // The second broadcast must reuse the listener the first one registered rather than add
        // another.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Ringing straight through the shadow, with no broadcast, reaches only registered
        // listeners. One ended call therefore means exactly one listener.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        assertEquals(1, CountingTelecom.ended);

        hangUp();
        // With the switch off, the next phone-state broadcast must unregister the listener.
        MyUtils.editor.putBoolean("onoff", false).commit();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Turning the switch back on without a broadcast leaves no listener, so this ring ends
        // nothing new.
        MyUtils.editor.putBoolean("onoff", true).commit();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        assertEquals(1, CountingTelecom.ended);
    }

    @Test
    public void callerScreenSwitchedOffOpensNothing() {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((CompoundButton) start.findViewById(R.id.switch_onoff)).setChecked(false);
        // Unchecking the switch through StartActivity must keep the ring from opening any screen.
        assertNull(ring("555"));
    }

    @Test
    @Config(shadows = OverlayDenied.class)
    public void videoSelectWithoutOverlayAndFromGallery() {
        VideoSelect select = Robolectric.buildActivity(VideoSelect.class).setup().get();
        ((GridView) select.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        // With OverlayDenied active, tapping the first video must open the overlay settings
        // instead of a preview.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(select).getNextStartedActivity().getAction());

        select.findViewById(R.id.fromgallary).performClick();
        // The gallery button starts a picker for a result. The reply carries a media-store URI,
        // which FakeProviders answers with its video path.
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        assertEquals(FakeProviders.video, AppRun.follow(select, PreviewPage.class).getIntent().getStringExtra("selvideo"));
    }

    @Test
    public void previewForAContactOverwritesAKnownNumberAndAppendsANewOne() {
        // The first two numbers reduce to the same digits, so the second pick overwrites index 0
        // with b.mp4. The third is new and is appended at index 1, giving psize 2.
        pickContact("a.mp4", "+91 98765-43210");
        pickContact("b.mp4", "98765 43210");
        pickContact("c.mp4", "555-0100");
        assertEquals(2, MyUtils.pref.getInt("psize", 0));
        assertEquals("9876543210", MyUtils.pref.getString("pc0", ""));
        assertEquals("/storage/b.mp4", MyUtils.pref.getString("ind0", ""));
        assertEquals("5550100", MyUtils.pref.getString("pc1", ""));
        assertEquals("/storage/c.mp4", MyUtils.pref.getString("ind1", ""));

        // Ringing 5550100199 must pick d.mp4 rather than the c.mp4 stored for 5550100, so a
        // shorter stored number does not claim a longer incoming one.
        pickContact("d.mp4", "+1 555-010-0199");
        assertEquals("/storage/d.mp4", ring("5550100199").getStringExtra("selvideo"));
    }

    @Test
    public void previewRingtoneIsReleasedWhenTheScreenIsLeft() {
        Uri tone = Uri.parse("content://media/internal/audio/media/1");
        // A default ringtone with registered media info lets PreviewPage's player prepare and play
        // it under Robolectric.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, tone);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<PreviewPage> preview = Robolectric.buildActivity(PreviewPage.class,
                new Intent(app, PreviewPage.class).putExtra("selvideo", "/storage/a.mp4")).setup();
        VideoView video = preview.get().findViewById(R.id.videoView);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        MediaPlayer ringtone = players.get(players.size() - 1);
        assertTrue(ringtone.isPlaying());
        // Pausing the screen must release the ringtone player, leaving it in the END state.
        preview.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringtone).getState());
    }

    /**
     * Opens PreviewPage for a video and picks a contact whose number FakeProviders returns. The
     * page must finish once the pick is saved.
     */
    void pickContact(String video, String number) {
        FakeProviders.number = number;
        PreviewPage preview = Robolectric.buildActivity(PreviewPage.class,
                new Intent(app, PreviewPage.class).putExtra("selvideo", "/storage/" + video)).setup().get();
        preview.findViewById(R.id.btnparticular).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/1")));
        assertTrue(preview.isFinishing());
    }
}
