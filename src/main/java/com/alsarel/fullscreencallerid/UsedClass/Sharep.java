/*
 * Writes string settings into the private Sharep preferences file: every public setter goes
 * through put with its own fixed key, and put commits each write before returning. No getters
 * exist here, so a reader must open the same file by the PREFS name.
 */
package com.alsarel.fullscreencallerid.UsedClass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the remote config's flag and ad ids in the private "Sharep" file, one key a setter.
 */
public class Sharep {
    public static final String PREFS = "Sharep";
    SharedPreferences pref;

    public Sharep(Context context) {
        pref = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A fresh editor per call makes each setter its own synchronous commit, one disk write per
     * value.
     */
    void put(String key, String value) {
        pref.edit().putString(key, value).commit();
    }

    public void setonoff(String onoff) {
        // This onoff lives in the Sharep file, separate from the boolean onoff key MyUtils keeps
        // in its own file.
        put("onoff", onoff);
    }

    public void setAd_Priority(String value) {
        put("Ad_Priority", value);
    }

    public void setAm_app_id(String value) {
        put("Am_app_id", value);
    }

    public void setAm_inter(String value) {
        put("Am_inter", value);
    }

    public void setAm_Banner(String value) {
        put("Am_Banner", value);
    }

    public void setAm_native(String value) {
        put("Am_native", value);
    }

    public void setFb_App_id(String value) {
        put("Fb_App_id", value);
    }

    public void setFb_inter(String value) {
        put("Fb_inter", value);
    }

    public void setFb_intersecond(String value) {
        put("Fb_intersecond", value);
    }

    public void setFb_Banner(String value) {
        put("Fb_Banner", value);
    }

    public void setFb_Native(String value) {
        put("Fb_Native", value);
    }

    public void setFb_Reward_Video(String value) {
        put("Fb_Reward_Video", value);
    }

    public void setStartAppId(String value) {
        put("StartAppId", value);
    }
}
