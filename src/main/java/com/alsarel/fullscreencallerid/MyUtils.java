package com.alsarel.fullscreencallerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.RelativeLayout;

/**
 * Shared preferences of the app's choices, asset paths, and sizes scaled from the 1080x1920
 * design.
 */
public class MyUtils {
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    public static String mainassetbase = "file:///android_asset/";
    public static String assetbase = mainassetbase + "bg/";

    public MyUtils(Context cn) {
        pref = cn.getSharedPreferences("MyUtils", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Width scales by screen width and height by screen height.
     */
    public static RelativeLayout.LayoutParams getParams(int w, int h, Context cn) {
        int width = cn.getResources().getDisplayMetrics().widthPixels;
        int height = cn.getResources().getDisplayMetrics().heightPixels;
        return new RelativeLayout.LayoutParams(w * width / 1080, h * height / 1920);
    }

    /**
     * Both sides scale by screen width, so the shape holds on any screen.
     */
    public static RelativeLayout.LayoutParams getParamsL(int w, int h, Context cn) {
        int width = cn.getResources().getDisplayMetrics().widthPixels;
        return new RelativeLayout.LayoutParams(w * width / 1080, h * width / 1080);
    }

    public static RelativeLayout.LayoutParams getParamsSquareR(int side, Context cn) {
        return getParamsL(side, side, cn);
    }

    public static void Toast(Context cn, String msg) {
        android.widget.Toast.makeText(cn, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static int getRingMode(Context cn) {
        return ((AudioManager) cn.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }

    /**
     * The display name of the contact with this number, or "" when there is none.
     */
    public static String getContactName(Context cn, String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor c = cn.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = "";
        if (c != null) {
            if (c.moveToFirst()) {
                name = c.getString(0);
            }
            c.close();
        }
        return name;
    }

    /**
     * Strips separators and keeps the last ten digits: "+91 98765-43210" becomes "9876543210".
     * Numbers of 10 digits or fewer are kept whole.
     */
    public static String cleanNumber(String number) {
        number = number.replaceAll("[-+.^:,() ]", "");
        if (number.length() > 10) {
            number = number.substring(number.length() - 10);
        }
        return number;
    }
}
