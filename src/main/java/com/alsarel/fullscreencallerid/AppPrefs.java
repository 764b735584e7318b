/*
 * Wraps the private "USER PREFS" SharedPreferences file, holding one editor created in the
 * constructor and reused for every write. Its string getters return "" when a key is unset.
 * getServiceOnOff instead reads the default shared preferences and returns false when the key is
 * absent.
 */
package com.alsarel.fullscreencallerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPrefs {

    public static final String USER_PREFS = "USER PREFS";
    public static final String CALL_SERVICE_ON = "SERVICE_ONOFF";
    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;
    public String theme = "theme";
    public String AlterNetInter = "AlterNetInter";


    public String getAlterNetInter()
    {
        return appSharedPref.getString(AlterNetInter,"");
    }
    public void setAlterNetInter(String internet)
    {
        // commit() writes synchronously on the calling thread.
        prefEditor.putString(AlterNetInter, internet).commit();
    }
    public String getTheme()
    {
        return appSharedPref.getString(theme,"");
    }
    public static boolean getServiceOnOff(String poName,Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(poName, false);

    }






    public AppPrefs(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }




}
