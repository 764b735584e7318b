/*
 * Drives a cold start through the package's launch intent. The welcome screen lists four promoted
 * apps from the served config, Next leads to the skip screen, and Skip leads to the main screen,
 * whose video, ringtone and block-list controls must all exist.
 */
package com.alsarel.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alsarel.fullscreencallerid.SkdAds.ClassSkipActivity;
import com.alsarel.fullscreencallerid.SkdAds.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchReachesStartActivityWithItsControls() throws Exception {
        // Waits for the startup config fetch. The 4 matches the welcome grid's item count asserted
        // below.
        AppRun.awaitConfig(4);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The launch intent is fetched so the welcome screen receives the intent a home screen
        // would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        assertEquals(4, ((RecyclerView) welcome.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        welcome.findViewById(R.id.btn_next).performClick();
        Activity skip = AppRun.follow(welcome, ClassSkipActivity.class);
        skip.findViewById(R.id.btn_Skip).performClick();
        Activity start = AppRun.follow(skip, StartActivity.class);
        assertNotNull(start.findViewById(R.id.btn_video));
        assertNotNull(start.findViewById(R.id.btn_ringtone));
        assertNotNull(start.findViewById(R.id.list_block));
    }
}
