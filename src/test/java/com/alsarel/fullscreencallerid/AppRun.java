package com.alsarel.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/** Test helpers: wait for the config response, and follow the activity a screen started. */
public class AppRun {

    /** Runs the main looper until the config request has been answered or has failed. */
    public static void awaitConfig(int sizeWanted) throws InterruptedException {
        for (int i = 0; i < 250 && MyApplication.appList.size() < sizeWanted; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Asserts that `from` started an activity of class `expected`, and creates it as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
