/*
 * Thank-you screen reached from the exit screen's yes button. It shows MyApplication.appList in a
 * three-column grid, or a notice when the list is empty, and its yes button closes every activity
 * in the task.
 */
package com.alsarel.fullscreencallerid.SkdAds;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsarel.fullscreencallerid.MyApplication;
import com.alsarel.fullscreencallerid.R;
import com.alsarel.fullscreencallerid.UsedClass.AppDataAdapter;

public class ThankYou extends AppCompatActivity {
    LinearLayout yes;
    RelativeLayout lnr_main;
    private RecyclerView recycler_view;
    /**
     * Points to the latest instance from onCreate until it is destroyed, so it can be reached
     * from other classes.
     */
    public static AppCompatActivity activity = null;
    TextView txt_no_internet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);

        activity = this;

        recycler_view = findViewById(R.id.recycler_view);
        yes = findViewById(R.id.yes);
        txt_no_internet = findViewById(R.id.txt_no_internet);

        if (MyApplication.appList.isEmpty()) {
            txt_no_internet.setVisibility(View.VISIBLE);
        } else {
            RecyclerView.Adapter mAdapter = new AppDataAdapter(this, MyApplication.appList);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(mAdapter);
            txt_no_internet.setVisibility(View.GONE);
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends this screen and the activities beneath it with the same affinity, unlike
                // back, which closes only this one.
                finishAffinity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compared with this so that destroying an older instance does not wipe the reference a
        // newer instance set in its own onCreate.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity, so back leaves just this screen and shows whatever
        // sits beneath it.
        super.onBackPressed();
        finish();
    }
}
