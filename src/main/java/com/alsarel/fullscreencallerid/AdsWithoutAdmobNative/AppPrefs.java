/*
 * Wraps the private "USER PREFS" shared preferences to read and write one string under the key
 * held in AlterNetInter, returning an empty string when nothing is stored.
 */
package com.alsarel.fullscreencallerid.AdsWithoutAdmobNative;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
	public static final String USER_PREFS = "USER PREFS";
	public SharedPreferences appSharedPref;
	public SharedPreferences.Editor prefEditor;
	public String AlterNetInter = "AlterNetInter";

	public AppPrefs(Context context) {
		appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
		this.prefEditor = appSharedPref.edit();
	}

	public String getAlterNetInter() {
		return appSharedPref.getString(AlterNetInter, "");
	}

	public void setAlterNetInter(String text) {
		// commit writes synchronously, and its boolean result is ignored.
		prefEditor.putString(AlterNetInter, text).commit();
	}
}
