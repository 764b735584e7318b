/*
 * Checks what the startup config request fills in and how the intro, skip and exit screens use it.
 * A local ConfigServer serves config.json, and the tests read the same file to derive the expected
 * app names and ad ids. restartWith reruns the application's onCreate against another base URL to
 * produce a missing key or a failed request. The static lists MyApplication.appList and adappData
 * carry the parsed result into the screens, so clearing appList reaches the empty-list paths.
 */
package com.alsarel.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alsarel.fullscreencallerid.SkdAds.CalssExitActivity;
import com.alsarel.fullscreencallerid.SkdAds.ClassSkipActivity;
import com.alsarel.fullscreencallerid.SkdAds.ThankYou;
import com.alsarel.fullscreencallerid.SkdAds.WelcomeActivity;
import com.alsarel.fullscreencallerid.UsedClass.AppGetSetData;
import com.alsarel.fullscreencallerid.UsedClass.Sharep;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Remote config, first-launch intro, cross-promotion grid. */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndIntroTest {
    /**
     * Holds an edited config.json for a second ConfigServer in one test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static JSONObject served() throws Exception {
        // Reads the file the default server hands out, so the expectations follow whatever config
        // ships with the tests.
        return new JSONObject(new String(Files.readAllBytes(new File(ConfigServer.HOME, "config.json").toPath()), "UTF-8"));
    }

    /**
     * Collects AppName from each key's array in the order the keys are given, for example hotlink
     * apps, then cross-platform ones, then account-wise ones.
     */
    static List<String> names(JSONObject config, String... keys) throws Exception {
        List<String> out = new ArrayList<>();
        for (String key : keys) {
            JSONArray apps = config.getJSONArray(key);
            for (int i = 0; i < apps.length(); i++) {
                out.add(apps.getJSONObject(i).getString("AppName"));
            }
        }
        return out;
    }

    static List<String> appListNames() {
        List<String> out = new ArrayList<>();
        for (AppGetSetData app : MyApplication.appList) {
            out.add(app.getAppName());
        }
        return out;
    }

    /** Once the startup request is answered, runs the application's onCreate against base + "config.json". */
    static void restartWith(String base) throws Exception {
        AppRun.awaitConfig(4);
        String home = LocalConfigApp.base;
        LocalConfigApp.base = base;
        try {
            RuntimeEnvironment.getApplication().onCreate();
        } finally {
            // Restoring base in finally keeps a failing onCreate from leaving later tests pointed
            // at the temporary or missing URL.
            LocalConfigApp.base = home;
        }
    }

    static View firstTile(RecyclerView grid) {
        // Measuring and laying out at a 1080x1920 size makes the RecyclerView bind its first row,
        // so child 0 exists.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.getChildAt(0);
    }

    @Test
    public void startupFetchFillsAppListInOrderAdDataAndSharep() throws Exception {
        JSONObject config = served();
        List<String> wanted = names(config, "All_hotlink", "Cross_platform_data", "Accountwise_App");
        AppRun.awaitConfig(wanted.size());
        // appList must hold the apps of the three keys in that order.
        assertEquals(wanted, appListNames());
        assertEquals(1, MyApplication.adappData.size());
        JSONObject ids = config.getJSONObject("json_data");
        SharedPreferences sharep = RuntimeEnvironment.getApplication().getSharedPreferences(Sharep.PREFS, Context.MODE_PRIVATE);
        assertEquals(config.getString("ads_show_flag"), sharep.getString("onoff", null));
        // Pairs of preference key and json_data key. Each even index names the Sharep entry, and
        // the following odd index names the config field it copies.
        String[] keys = {"Ad_Priority", "AM_FB_Priority", "Am_app_id", "AM APP ID", "Am_inter", "AM INTERSTITIAL",
                "Am_Banner", "AM RECTANGLE", "Am_native", "AM NATIVE", "Fb_App_id", "FB AppID",
                "Fb_inter", "FB INTERSTITIAL", "Fb_intersecond", "FB INTERSTITIAL2", "Fb_Banner", "FB NATIVE BANNER",
                "Fb_Native", "FB NATIVE", "Fb_Reward_Video", "FB Reward Video", "StartAppId", "STARTAPP"};
        for (int i = 0; i < keys.length; i += 2) {
            // The preference key is the failure message, so a mismatch names the entry.
            assertEquals(keys[i], ids.getString(keys[i + 1]), sharep.getString(keys[i], null));
        }
    }

    @Test
    public void responseMissingAKeyKeepsTheAppsParsedBeforeIt() throws Exception {
        JSONObject config = served();
        // With Accountwise_App gone, the apps of the first two keys must survive while adappData
        // stays empty.
        config.remove("Accountwise_App");
        Files.write(new File(tmp.getRoot(), "config.json").toPath(), config.toString().getBytes("UTF-8"));
        restartWith(ConfigServer.start(tmp.getRoot()));
        // Waits for the restarted fetch's result before comparing.
        AppRun.awaitConfig(2);
        assertEquals(names(config, "All_hotlink", "Cross_platform_data"), appListNames());
        assertTrue(MyApplication.adappData.isEmpty());
    }

    @Test
    public void failedRequestLeavesBothListsEmpty() throws Exception {
        // A base under a missing/ path makes the request fail.
        restartWith(LocalConfigApp.base + "missing/");
        // There is no list to wait for, so the main looper is idled for about a second, 50 rounds
        // of 20 ms, giving any error callback time to run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(MyApplication.appList.isEmpty());
        assertTrue(MyApplication.adappData.isEmpty());
    }

    @Test
    public void introShowsSlideAndGridThenNextMarksItSeenAndLaterLaunchesSkipIt() throws Exception {
        AppRun.awaitConfig(4);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        // One intro slide is expected, and it is the pager's only child view.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, pager.getChildCount());
        RecyclerView grid = welcome.findViewById(R.id.recycler_view);
        assertEquals(MyApplication.appList.size(), grid.getAdapter().getItemCount());
        // With apps loaded, the no-internet text stays hidden.
        assertEquals(View.GONE, welcome.findViewById(R.id.txt_no_internet).getVisibility());

        welcome.findViewById(R.id.btn_next).performClick();
        // Next records in PrefManager that the intro was seen.
        assertFalse(new PrefManager(welcome).isFirstTimeLaunch());
        AppRun.follow(welcome, ClassSkipActivity.class);

        Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A later WelcomeActivity finishes at once and goes straight to the skip screen.
        assertTrue(again.isFinishing());
        AppRun.follow(again, ClassSkipActivity.class);
    }

    @Test
    public void emptyAppListSkipsIntroAndGridToStartActivity() throws Exception {
        AppRun.awaitConfig(4);
        // Clearing the static list after the fetch gives the screens an empty list.
        MyApplication.appList.clear();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(welcome.isFinishing());
        Activity skip = AppRun.follow(welcome, ClassSkipActivity.class);
        // The skip screen, finding no apps either, finishes and opens StartActivity.
        assertTrue(skip.isFinishing());
        AppRun.follow(skip, StartActivity.class);
    }

    @Test
    public void gridShowsAppsThreeARowAndTileOpensStorePage() throws Exception {
        AppRun.awaitConfig(4);
        Activity skip = Robolectric.buildActivity(ClassSkipActivity.class).setup().get();
        RecyclerView grid = skip.findViewById(R.id.recycler_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(MyApplication.appList.size(), grid.getAdapter().getItemCount());
        View tile = firstTile(grid);
        AppGetSetData first = MyApplication.appList.get(0);
        assertEquals(first.getAppName(), ((TextView) tile.findViewById(R.id.app_name)).getText().toString());
        tile.performClick();
        Intent store = shadowOf(skip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + first.getPackageName(), store.getDataString());
    }

    @Test
    public void exitScreensShowGridOrNoInternetTextWhenListEmpty() throws Exception {
        AppRun.awaitConfig(4);
        // Both exit screens show the full grid of four apps and hide the no-internet text.
        for (Class<? extends Activity> screen : List.of(CalssExitActivity.class, ThankYou.class)) {
            Activity full = Robolectric.buildActivity(screen).setup().get();
            assertEquals(4, ((RecyclerView) full.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            assertEquals(View.GONE, full.findViewById(R.id.txt_no_internet).getVisibility());
        }
        // With the list cleared, each screen must show the no-internet text, and the screen's name
        // labels any failure.
        MyApplication.appList.clear();
        for (Class<? extends Activity> screen : List.of(CalssExitActivity.class, ThankYou.class)) {
            Activity empty = Robolectric.buildActivity(screen).setup().get();
            assertEquals(screen.getSimpleName(), View.VISIBLE, empty.findViewById(R.id.txt_no_internet).getVisibility());
        }
    }
}
