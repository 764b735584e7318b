// Stand-in for the Facebook SDK: no ad network here, every load answers onError.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
