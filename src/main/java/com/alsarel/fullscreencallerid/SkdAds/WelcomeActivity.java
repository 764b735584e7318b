/*
 * First-run welcome screen built around a ViewPager whose slides are listed in layouts. When
 * PrefManager says this is not the first launch, onCreate goes straight to ClassSkipActivity
 * before any layout is set. Otherwise it requests an interstitial ad, shows MyApplication.appList
 * in a three-column grid, and sets up the pager, its page listener and the next button. The next
 * button walks through the slides and, on the last, clears the first-launch flag and opens
 * ClassSkipActivity.
 */
package com.alsarel.fullscreencallerid.SkdAds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alsarel.fullscreencallerid.AdsWithoutAdmobNative.AllAdsKeyPlace;
import com.alsarel.fullscreencallerid.MyApplication;
import com.alsarel.fullscreencallerid.PrefManager;
import com.alsarel.fullscreencallerid.R;
import com.alsarel.fullscreencallerid.UsedClass.AppDataAdapter;
import com.alsarel.fullscreencallerid.UsedClass.Comman;

public class WelcomeActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public LinearLayout btnNext;
    public TextView btnNextt;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView[] dots;
    public int[] layouts;
    private PrefManager prefManager;
    private RecyclerView recycler_view;
    private TextView txt_no_internet;
    /**
     * On each page change the dots are rebuilt, and the button reads start on the last slide and
     * next elsewhere.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            addBottomDots(position);
            if (position == layouts.length - 1) {
                btnNextt.setText(getString(R.string.start));
            } else {
                btnNextt.setText(getString(R.string.next));
            }
        }

        public void onPageScrollStateChanged(int state) {
        }
    };
    private boolean isFirstTimeLoggingIn = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        prefManager = new PrefManager(this);
        // Returning before setContentView means no views are looked up for a returning user.
        if (!prefManager.isFirstTimeLaunch()) {
            launchSkipScreen();
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);

        AllAdsKeyPlace.LoadInterstitialAds(WelcomeActivity.this);

        recycler_view = findViewById(R.id.recycler_view);
        txt_no_internet = findViewById(R.id.txt_no_internet);

        // With an empty list, ClassSkipActivity is opened without clearing the first-launch flag,
        // so this check runs again on the next start. onCreate does not return here, so the pager
        // setup below still runs while the activity finishes.
        if (MyApplication.appList.isEmpty()) {
            txt_no_internet.setVisibility(View.VISIBLE);
            if (Comman.isNetworkConnected(this)) {
                startActivity(new Intent(getApplicationContext(), ClassSkipActivity.class));
                finish();
            } else {
                startActivity(new Intent(getApplicationContext(), ClassSkipActivity.class));
                finish();
            }

        } else {
            RecyclerView.Adapter mAdapter = new AppDataAdapter(this, MyApplication.appList);
            Log.e("ttaagg", "onCreate: " + MyApplication.appList.size());
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(mAdapter);
            txt_no_internet.setVisibility(View.GONE);
        }

        viewPager = findViewById(R.id.view_pager);
        btnNext = findViewById(R.id.btn_next);
        btnNextt = findViewById(R.id.btnNextt);
        layouts = new int[]{R.layout.welcome_slide1};
        // Called before the listener is attached, so page 0's dots are built directly rather than
        // through onPageSelected.
        addBottomDots(0);
        changeStatusBarColor();
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        prefManager = new PrefManager(this);
        if (!prefManager.isFirstTimeLaunch()) {
            launchSkipScreen();
            finish();
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With the single slide, page 0 gives getItem(1) = 1, which is not less than
                // layouts.length of 1. The first tap therefore saves the flag and opens the skip
                // screen, while on any earlier slide a tap only moves one page forward.
                int current = getItem(1);
                if (current < layouts.length) {
                    viewPager.setCurrentItem(current);
                    return;
                }
                prefManager.setFirstTimeLaunch(false);
                launchSkipScreen();
            }
        });
    }

    /**
     * Clearing the flag first means later launches take the early exit in onCreate.
     */
    public void launchSkipScreen() {
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(this, ClassSkipActivity.class));
        finish();
    }

    /**
     * Both colour arrays are indexed by currentPage, not by dot, and each needs at least
     * currentPage + 1 entries or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public void addBottomDots(int currentPage) {
        this.dots = new TextView[layouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        for (int i = 0; i < this.dots.length; i++) {
            this.dots[i] = new TextView(this);
            this.dots[i].setText(Html.fromHtml("&#8226;"));
            this.dots[i].setTextSize(35.0f);
            this.dots[i].setTextColor(colorsInactive[currentPage]);
        }
        if (this.dots.length > 0) {
            this.dots[currentPage].setTextColor(colorsActive[currentPage]);
        }
    }

    /**
     * The result is not clamped to the page count; the next button's check relies on that.
     */
    public int getItem(int offset) {
        return viewPager.getCurrentItem() + offset;
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor takes effect only when the window draws system bar backgrounds, so
            // the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Each inflated slide View is itself the key returned from instantiateItem, which is why
     * isViewFromObject compares by identity and destroyItem casts the object back to remove it.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public MyViewPagerAdapter() {
        }

        public Object instantiateItem(ViewGroup container, int position) {
            this.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = this.layoutInflater.inflate(WelcomeActivity.this.layouts[position], container, false);
            container.addView(view);
            return view;
        }

        public int getCount() {
            return WelcomeActivity.this.layouts.length;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
