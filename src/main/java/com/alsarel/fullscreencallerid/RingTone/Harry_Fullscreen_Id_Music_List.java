/*
 * Hosts the ringtone picker: a full-screen activity with ads, a header with a back button and a
 * tabbed ViewPager whose pages come from Harry_Fullscreen_Id_ViewPagerAdapter. It owns the static
 * MediaPlayer that the list fragment plays through, so it creates a fresh player on each onCreate.
 * It stops playback when leaving with back, and pauses and resumes playback around onPause and
 * onResume.
 */
package com.alsarel.fullscreencallerid.RingTone;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alsarel.fullscreencallerid.AdsWithoutAdmobNative.AllAdsKeyPlace;
import com.alsarel.fullscreencallerid.AdsWithoutAdmobNative.CommonAds;
import com.alsarel.fullscreencallerid.R;

public class Harry_Fullscreen_Id_Music_List extends AppCompatActivity {
    /**
     * A single player shared by this screen and the list fragment, which imports it statically.
     * Every onCreate releases it and replaces it with a new instance.
     */
    public static MediaPlayer player;
    /** True while a preview that onPause paused waits to be resumed. */
    boolean pausedPlaying;
    TabLayout tabLayout;
    ViewPager viewPager;

    Harry_Fullscreen_Id_ViewPagerAdapter pagerAdapter;
    Typeface font;
    LinearLayout head_lay, head_lay2;
    TextView title;
    ImageView back;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.harry_fullscreen_id_music_list);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialOneAdsOnCreate(this);

        FrameLayout adContainerView = findViewById(R.id.adaptiveContainer);

        CommonAds.BannerAdd(this,adContainerView);

        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        font = Typeface.createFromAsset(getAssets(), "Sansation-Bold.ttf");
        // Releases the previous player before creating a new one.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();

        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new Harry_Fullscreen_Id_ViewPagerAdapter(getSupportFragmentManager());


        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tablayout);
        // Builds one tab per pager page, using the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);


        head_lay = findViewById(R.id.head_lay);
        head_lay2 = findViewById(R.id.head_lay2);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        // Replaces each tab's default label with an inflated text view in the bundled font at
        // 18sp.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.harry_fullscreen_id_custom_tab, null);
            tv.setTypeface(font);
            tv.setTextSize(18);
            if (i == 1)
                tv.setText(R.string.external);

            tabLayout.getTabAt(i).setCustomView(tv);
        }

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Must run after the header views are found above, since it sets their sizes.
        setLayout();

    }

    /**
     * Scales header and back-button sizes from a 1080x1920 design; on a 1280-pixel-tall screen the
     * header is 1280*175/1920 = 116 pixels high.
     */
    public void setLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 175 / 1920);
        head_lay.setLayoutParams(layoutParams);

        head_lay2.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 100 / 1080, getResources().getDisplayMetrics().heightPixels * 100 / 1920);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams1.setMargins(getResources().getDisplayMetrics().widthPixels * 30 / 1080, 0, 0, 0);
        back.setLayoutParams(layoutParams1);


    }

    @Override
    public void onBackPressed() {
        if (player != null) {
            // reset() stops any preview so it does not keep playing after this screen closes.
            player.reset();
        }

        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // Resumes only what onPause itself paused, so a preview the user had paused stays paused.
        if (player != null && pausedPlaying)
            player.start();
        pausedPlaying = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            pausedPlaying = true;
        }
        super.onPause();
    }
}
