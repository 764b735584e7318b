/*
 * Robolectric tests of the music list screen, its sort comparator, and a scan that finishes after
 * the screen is gone. The first test creates files under external storage, waits for the
 * background scan to fill the list, then drives it. It checks the search filter, play and pause
 * through the static player, and the confirm dialog that writes a ringtone row into a local
 * "media" provider. The helpers row, icon and titles idle the main looper before each read so that
 * pending adapter updates reach the views.
 */
package com.alsarel.fullscreencallerid.RingTone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsarel.fullscreencallerid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
    ListView list;

    @Test
    public void listsSearchesPlaysAndSetsRingtone() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        new File(music, "old").mkdirs();
        // The expected titles later hold only the three audio names, so notes.txt is left out, and
        // SoftBell.wav shows that the scan goes into the subfolder.
        for (String name : new String[]{"beta.mp3", "old/SoftBell.wav", "1tone.m4a", "notes.txt"}) {
            assertTrue(new File(music, name).createNewFile());
        }
        String beta = new File(music, "beta.mp3").getAbsolutePath();
        String tone = new File(music, "1tone.m4a").getAbsolutePath();
        // Each MediaInfo gives a 60000 ms duration and no preparation delay, which lets
        // ShadowMediaPlayer play these two paths, the only ones played below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(beta), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone), new ShadowMediaPlayer.MediaInfo(60000, 0));

        Harry_Fullscreen_Id_Music_List screen = Robolectric.buildActivity(Harry_Fullscreen_Id_Music_List.class).setup().get();
        // The scan runs off the main thread, so the loop polls up to 250 times 20 ms, about 5
        // seconds, and idles the main looper each time so the adapter can be attached.
        for (int i = 0; i < 250 && (list == null || list.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = screen.findViewById(R.id.list);
        }
        // Digit first, then uppercase, then lowercase, with titles shown as bare file names
        // without their folder.
        assertEquals(Arrays.asList("1tone.m4a", "SoftBell.wav", "beta.mp3"), titles());

        EditText search = screen.findViewById(R.id.search);
        // "bell" matching "SoftBell.wav" shows that the filter ignores case.
        search.setText("bell");
        assertEquals(Arrays.asList("SoftBell.wav"), titles());
        search.setText("");
        assertEquals(Arrays.asList("1tone.m4a", "SoftBell.wav", "beta.mp3"), titles());

        row(0).findViewById(R.id.thumb_img).performClick();
        assertEquals(DataSource.toDataSource(tone), shadowOf(Harry_Fullscreen_Id_Music_List.player).getDataSource());
        assertTrue(Harry_Fullscreen_Id_Music_List.player.isPlaying());
        row(2).findViewById(R.id.thumb_img).performClick();
        assertEquals(DataSource.toDataSource(beta), shadowOf(Harry_Fullscreen_Id_Music_List.player).getDataSource());

        // Clicking the row that is already playing keeps the same source playing; each further
        // thumb tap flips between pause and play and swaps the icon to match.
        list.performItemClick(row(2), 2, 2);
        assertEquals(DataSource.toDataSource(beta), shadowOf(Harry_Fullscreen_Id_Music_List.player).getDataSource());
        assertTrue(Harry_Fullscreen_Id_Music_List.player.isPlaying());
        assertEquals(R.drawable.pause, icon(2));
        row(2).findViewById(R.id.thumb_img).performClick();
        assertFalse(Harry_Fullscreen_Id_Music_List.player.isPlaying());
        assertEquals(R.drawable.play2, icon(2));
        row(2).findViewById(R.id.thumb_img).performClick();
        assertTrue(Harry_Fullscreen_Id_Music_List.player.isPlaying());
        assertEquals(R.drawable.pause, icon(2));

        row(2).findViewById(R.id.img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog image is hidden when it opens and is shown only after a main-looper task
        // runs.
        assertEquals(View.GONE, dialog.findViewById(R.id.img).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.imgBLur).getVisibility());
        // The provider is registered under the "media" authority before "yes" is tapped, so the
        // MediaStore insert made by that tap lands in it.
        MediaStoreBeforeQ media = Robolectric.buildContentProvider(MediaStoreBeforeQ.class).create("media").get();
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // The row must carry the file path and IS_RINGTONE true, and the default ringtone must be
        // the URI that insert returned.
        assertEquals(beta, media.row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(media.row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals(media.rowUri, RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE));
        assertEquals(screen.getString(R.string.ring_changed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheScanEndsIsQuiet() {
        List<Runnable> scans = new ArrayList<>();
        // Scan tasks are collected rather than run, so they complete only after destroy; the test
        // passes if running them and idling throw nothing.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        Robolectric.buildActivity(Harry_Fullscreen_Id_Music_List.class).setup().pause().stop().destroy();
        for (Runnable scan : scans) {
            scan.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nameAssPutsDigitsThenUpperThenLowerAndPrefixFirst() {
        // NameASS is an inner class, so it needs a fragment instance to be built.
        Harry_Fullscreen_Id_External_List fragment = new Harry_Fullscreen_Id_External_List();
        List<Songs> songs = new ArrayList<>();
        for (String title : new String[]{"b", "ab", "Zoo", "a", "9", "B", "10"}) {
            songs.add(new Songs(title, "/" + title));
        }
        Collections.sort(songs, fragment.new NameASS());
        List<String> order = new ArrayList<>();
        for (Songs song : songs) {
            order.add(song.getTitle());
        }
        // This matches code-by-code comparison: '1' sorts before '9' so "10" precedes "9",
        // uppercase sorts before lowercase, and "a" precedes "ab".
        assertEquals(Arrays.asList("10", "9", "B", "Zoo", "a", "ab", "b"), order);
    }

    /** MediaStore as set_Ringtone expects it (before Android 10); Robolectric's refuses _data. */
    public static class MediaStoreBeforeQ extends ContentProvider {
        ContentValues row;
        Uri rowUri;

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return "audio/mpeg"; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        /**
         * Keeps the last inserted values and returns the given URI with id 7 appended, for the
         * test to compare against the default ringtone.
         */
        public Uri insert(Uri u, ContentValues v) {
            row = v;
            return rowUri = ContentUris.withAppendedId(u, 7);
        }
    }

    View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Turns an adapter position into a child index, since only laid-out rows exist as
        // children.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    int icon(int position) {
        // Gives the drawable resource the thumb icon was created from, such as pause or play2.
        return shadowOf(((ImageView) row(position).findViewById(R.id.thumb_img)).getDrawable()).getCreatedFromResId();
    }

    List<String> titles() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        // Reads only the children laid out, so the result lists the rows currently shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.listtext)).getText().toString());
        }
        return titles;
    }
}
