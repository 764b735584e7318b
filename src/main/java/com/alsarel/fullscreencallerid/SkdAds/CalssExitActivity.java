/*
 * Exit-confirmation screen that shows the shared MyApplication.appList in a three-column grid, or
 * a notice when the list is empty. The yes button stays unclickable through a four-second
 * countdown shown in cdt. After that, yes opens ThankYou and finishes this screen, no returns to
 * StartActivity, and txt_exit closes every activity in the task. The back key is swallowed, so
 * these three buttons are the only ways out.
 */
package com.alsarel.fullscreencallerid.SkdAds;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsarel.fullscreencallerid.MyApplication;
import com.alsarel.fullscreencallerid.R;
import com.alsarel.fullscreencallerid.StartActivity;
import com.alsarel.fullscreencallerid.UsedClass.AppDataAdapter;

public class CalssExitActivity extends AppCompatActivity {

    private RecyclerView recycler_view;
    TextView cdt;
    LinearLayout no;
    LinearLayout yes;
    private TextView txt_exit;
    /**
     * Assigned the instance in onCreate and not cleared in onDestroy, so it keeps pointing at the
     * last created instance even after that instance is destroyed.
     */
    public static AppCompatActivity activity = null;
    TextView txt_no_internet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calss_exit);

        activity = this;

        recycler_view = findViewById(R.id.recycler_view);
        no = findViewById(R.id.btncancel);
        yes = findViewById(R.id.btnok);
        cdt = findViewById(R.id.countDown);
        txt_exit = findViewById(R.id.txt_exit);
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

        // Four seconds in one-second steps. millisUntilFinished / 1000 floors, so a tick with 3999
        // ms left shows 3, and onFinish replaces the number with YES.
        CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                cdt.setText(String.valueOf(millisUntilFinished / 1000));
                // Each tick disables yes again, and only onFinish makes it clickable.
                yes.setClickable(false);
            }
            @Override
            public void onFinish() {
                yes.setClickable(true);
                cdt.setText("YES");
            }
        };
        countDownTimer.start();

        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this activity together with the activities beneath it in the task that
                // share its affinity, not just this screen.
                finishAffinity();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CalssExitActivity.this, ThankYou.class));
                // Finishing here keeps the exit screen from sitting beneath ThankYou.
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CalssExitActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Left empty without calling super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
