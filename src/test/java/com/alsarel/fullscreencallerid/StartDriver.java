/*
 * Starts the app from its launcher intent and follows each activity started in turn until one
 * starts none. It then taps the view ids named in the taps property, following any activity a tap
 * starts, and prints the visible view tree of the final screen. The application and its resources
 * are kept in a field so print can turn view ids into names.
 */
package com.alsarel.fullscreencallerid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of `mvn test`): starts the app from its launcher activity
 * as Android would, follows the activities each screen starts, taps the view ids given in
 * -Dtaps=id1,id2 on the screen reached, and prints what the screen it settles on shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDriver {
    Application app;

    @Test
    public void start() throws Exception {
        AppRun.awaitConfig(1);
        app = RuntimeEnvironment.getApplication();
        Activity screen = settle(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // With no property the split yields one empty string, which the isEmpty check skips; names
        // are looked up as "id" resources of the app package.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                System.out.println("tap " + tap);
                screen.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName())).performClick();
                // When a tap starts no activity, the driver stays on the current screen.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    screen = settle(next);
                }
            }
        }
        print(screen.getWindow().getDecorView(), "  ");
    }

    Activity settle(Intent intent) throws ClassNotFoundException {
        while (true) {
            // setup takes each activity through create, start and resume. An activity that starts
            // another right away, such as a splash screen, is followed, and the first one that
            // starts nothing is returned.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("screen " + type.getSimpleName());
            intent = shadowOf(screen).getNextStartedActivity();
            if (intent == null) {
                return screen;
            }
        }
    }

    void print(View view, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) : "";
        // The checks run from the most specific class down, because EditText and Button extend
        // TextView and CompoundButton extends Button. An empty TextView matches nothing and prints
        // nothing.
        if (view instanceof EditText) {
            System.out.println(indent + "[field " + id + ": " + ((EditText) view).getHint() + "]");
        } else if (view instanceof CompoundButton) {
            System.out.println(indent + "[switch " + id + ": " + ((TextView) view).getText() + " " + (((CompoundButton) view).isChecked() ? "on" : "off") + "]");
        } else if (view instanceof Button) {
            System.out.println(indent + "[button " + id + ": " + ((TextView) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText() + (view.hasOnClickListeners() ? "  (tap: " + id + ")" : ""));
        } else if (view instanceof ImageView && !id.isEmpty()) {
            System.out.println(indent + "[image " + id + (view.hasOnClickListeners() ? ", tap" : "") + "]");
        } else if (view instanceof ViewGroup) {
            if (view.hasOnClickListeners()) {
                // trim drops the trailing space when the group has no id, printing "[tap]".
                System.out.println(indent + ("[tap " + id).trim() + "]");
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
