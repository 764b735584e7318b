/*
 * Registers one ContentProvider class under both the contacts and the media-store authorities, so
 * picker results in the app resolve to fixed data. Tests change the static fields to control what
 * a query returns.
 */
package com.alsarel.fullscreencallerid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The phone's contacts and media store, for tests: one row, answering any query with the columns
 * asked for (a contact with `number` and `name`, a video file at `video`).
 */
public class FakeProviders extends ContentProvider {
    /**
     * Static and mutable, so a test's value remains until changed; the call and main-screen tests
     * set it again in setUp.
     */
    public static String number = "+91 98765-43210";
    public static String name = "Asha";
    public static String video = "/storage/emulated/0/Movies/clip.mp4";

    public static void install() {
        Robolectric.setupContentProvider(FakeProviders.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(FakeProviders.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // A null projection falls back to id, phone-flag, number and name columns.
        String[] columns = projection != null ? projection : new String[]{"_id", "has_phone_number", "data1", "display_name"};
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            // Each column gets its value by name. Any other column, including _id and
            // has_phone_number, reads as "1".
            row[i] = columns[i].equals("data1") ? number : columns[i].equals("display_name") ? name
                    : columns[i].equals("_data") ? video : "1";
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
