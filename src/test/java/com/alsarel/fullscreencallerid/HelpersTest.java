/*
 * Checks small helpers of MyApplication, Globals and AppPrefs against the Robolectric application:
 * the static context, installed-package lookup, Volley request tagging and cancellation, and a
 * theme preference that persists across AppPrefs instances.
 */
package com.alsarel.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void publicHelpersWorkAsWritten() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getContext());

        assertTrue(Globals.isAppInstalled(app, app.getPackageName()));
        assertFalse(Globals.isAppInstalled(app, "com.example.not.installed"));

        StringRequest request = new StringRequest(Request.Method.GET, LocalConfigApp.base + "config.json", r -> { }, e -> { });
        // An empty tag must be replaced by MyApplication.TAG, which is what cancelPendingRequests
        // then matches.
        app.addToRequestQueue(request, "");
        assertEquals(MyApplication.TAG, request.getTag());
        app.cancelPendingRequests(MyApplication.TAG);
        assertTrue(request.isCanceled());

        AppPrefs prefs = new AppPrefs(app);
        // The theme reads as an empty string until one is saved.
        assertEquals("", prefs.getTheme());
        prefs.prefEditor.putString(prefs.theme, "4").commit();
        assertEquals("4", new AppPrefs(app).getTheme());
    }
}
