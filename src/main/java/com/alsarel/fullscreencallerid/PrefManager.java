/*
 * Keeps one boolean in the private PrefManager preferences file; it reads as true until
 * setFirstTimeLaunch stores another value.
 */
package com.alsarel.fullscreencallerid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, in its own private file, whether the intro has been seen.
 */
public class PrefManager {
    static final String PREF_NAME = "PrefManager";
    static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // commit writes synchronously, so isFirstTimeLaunch called right after sees the new value.
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).commit();
    }
}
