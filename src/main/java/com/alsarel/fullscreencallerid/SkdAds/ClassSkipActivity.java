/*
 * Skip screen that requests an interstitial ad, then either shows MyApplication.appList in a
 * three-column grid or, when that list is empty, leaves at once for StartActivity. The skip button
 * also opens StartActivity and closes the rest of the task. The back key ends the task without
 * opening anything.
 */
package com.alsarel.fullscreencallerid.SkdAds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsarel.fullscreencallerid.AdsWithoutAdmobNative.AllAdsKeyPlace;
import com.alsarel.fullscreencallerid.MyApplication;
import com.alsarel.fullscreencallerid.R;
import com.alsarel.fullscreencallerid.StartActivity;
import com.alsarel.fullscreencallerid.UsedClass.AppDataAdapter;
import com.alsarel.fullscreencallerid.UsedClass.Comman;

public class ClassSkipActivity extends Activity {

    private LinearLayout txt_skip;
    private RecyclerView recycler_view;
    private TextView txt_no_internet;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_skip);

        // Requested before the list check, so the request is made even when the empty-list branch
        // leaves straight away.
        AllAdsKeyPlace.LoadInterstitialAds(ClassSkipActivity.this);

        recycler_view = findViewById(R.id.recycler_view);
        txt_skip = findViewById(R.id.btn_Skip);
        txt_no_internet = findViewById(R.id.txt_no_internet);

        if (MyApplication.appList.isEmpty()) {
            txt_no_internet.setVisibility(View.VISIBLE);
            // Both branches start StartActivity and call finishAffinity, so the outcome is the
            // same with or without a network connection.
            if (Comman.isNetworkConnected(this)) {
                startActivity(new Intent(getApplicationContext(),StartActivity.class));
                finishAffinity();
            } else {
                startActivity(new Intent(getApplicationContext(),StartActivity.class));
                finishAffinity();
            }

        } else {
            RecyclerView.Adapter mAdapter = new AppDataAdapter(this, MyApplication.appList);
            Log.e("ttaagg", "onCreate: "+ MyApplication.appList.size());
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(mAdapter);
            txt_no_internet.setVisibility(View.GONE);
        }

         txt_skip.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 startActivity(new Intent(getApplicationContext(),StartActivity.class));
                 finishAffinity();
             }
         });
    }

    /**
     * super finishes this activity, and finishAffinity also closes the activities beneath it that
     * share its affinity, so back does not land on an earlier screen of this task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
    }
}
