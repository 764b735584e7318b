/*
 * Shows a grid of videos bundled in the app's raw resources and a button to pick a video from the
 * device gallery. When a video is chosen, PreviewPage opens with its location in the "selvideo"
 * extra. onCreate runs in a fixed order: fullscreen and ads, then init looks up the views,
 * setLayout sizes the back button, ServiceAllOn is started, and afterpermission fills almp4 and
 * attaches the adapter before any listener can fire. Grid taps need the overlay permission, which
 * is checked by calling AppOpsManager through reflection; when it is missing, the user is sent to
 * the overlay settings screen instead.
 */
package com.alsarel.fullscreencallerid.ActivityFolder;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alsarel.fullscreencallerid.AdapterFol.Adapter_Module_List;
import com.alsarel.fullscreencallerid.AdapterFol.PreviewPage;
import com.alsarel.fullscreencallerid.AdsWithoutAdmobNative.AllAdsKeyPlace;
import com.alsarel.fullscreencallerid.AdsWithoutAdmobNative.CommonAds;
import com.alsarel.fullscreencallerid.MyUtils;
import com.alsarel.fullscreencallerid.R;
import com.alsarel.fullscreencallerid.ServiceAllOn;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class VideoSelect extends AppCompatActivity {
    /**
     * Request code for the gallery pick; onActivityResult acts only on results that carry this
     * code.
     */
    private int GALLERY = 1;

    /**
     * Locations backing the grid, in display order; a grid position is used directly as an index
     * into this list, so the adapter and the click handler must share this same instance.
     */
    ArrayList<String> almp4 = new ArrayList<>();
    Typeface font1;
    TextView text;

    GridView grid;
    /**
     * The activity itself, used as the Context for intents, resource URIs, the adapter and
     * permission checks.
     */
    Context cn = VideoSelect.this;
    Adapter_Module_List adapter_module_list;
    ImageView fromgallary;
    ImageView back;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public LinearLayout adView;

    public void addArray() {

        almp4.clear();

        almp4.add("android.resource://" + cn.getPackageName() + "/" + R.raw.video_1);
        almp4.add("android.resource://" + cn.getPackageName() + "/" + R.raw.video_3);
        almp4.add("android.resource://" + cn.getPackageName() + "/" + R.raw.video_3_bolk_hi_gif);
        almp4.add("android.resource://" + cn.getPackageName() + "/" + R.raw.video_4);
        almp4.add("android.resource://" + cn.getPackageName() + "/" + R.raw.video_5);
        almp4.add("android.resource://" + cn.getPackageName() + "/" + R.raw.video_6);
        almp4.add("android.resource://" + cn.getPackageName() + "/" + R.raw.video_7);
        almp4.add("android.resource://" + cn.getPackageName() + "/" + R.raw.video_8);
        almp4.add("android.resource://" + cn.getPackageName() + "/" + R.raw.video_9);
        almp4.add("android.resource://" + cn.getPackageName() + "/" + R.raw.video_2);

    }
    public LinearLayout ll_ad_container;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.theme_lay);

        AllAdsKeyPlace.LoadInterstitialAds(VideoSelect.this);
        AllAdsKeyPlace.ShowInterstitialOneAdsOnCreate(VideoSelect.this);

        FrameLayout frameLayout = findViewById(R.id.nativeBannerAd);
        LinearLayout adView = findViewById(R.id.customLL);
        CommonAds.NativeBannerAdd120(VideoSelect.this,frameLayout,adView);

        FrameLayout adaptiveContainer = findViewById(R.id.adaptiveContainer);
        CommonAds.BannerAdd(VideoSelect.this,adaptiveContainer);

        font1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        // init must run before setLayout and afterpermission, because both use the views it looks
        // up (back, grid). It gives the title font1.
        init();

        setLayout();

        ll_ad_container = findViewById(R.id.ll_ad_container);

        startService(new Intent(cn, ServiceAllOn.class));

        afterpermission();

        // The adapter is built from almp4, so position indexes the same list that the grid
        // displays.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Permission is checked on every tap. After the user grants it in settings and
                // comes back, the next tap opens the preview; the tap that led to settings does
                // not open it.
                if (canDrawOverlaysUsingReflection(cn)) {
                    Intent intent = new Intent(cn, PreviewPage.class);
                    intent.putExtra("selvideo", almp4.get(position));
                    startActivity(intent);
                } else {
                    checkoverlay();
                }

            }


        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSelect.this.onBackPressed();
                VideoSelect.this.finish();
            }
        });


        fromgallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks from the external video collection; the result arrives in onActivityResult
                // tagged with GALLERY.
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(gallery, GALLERY);
            }
        });

    }

    /**
     * Scales the back button from a 1080x1920 reference layout. On a 720x1280 screen it gets
     * 70*720/1080 = 46 px width, 70*1280/1920 = 46 px height and a left margin of 40*720/1080 = 26
     * px. Integer division truncates each value.
     */
    public void setLayout() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int officewidth1 = 1080;
        int officeheight1 = 1920;

        int width1 = getResources().getDisplayMetrics().widthPixels;
        int height1 = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams params1;

        // Multiplying before dividing keeps the int arithmetic from dropping to 0 for small
        // reference values.
        params1 = new RelativeLayout.LayoutParams(70 * width1 / officewidth1, 70 * height1 / officeheight1);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.setMargins(40 * width1 / officewidth1, 0, 0, 0);
        back.setLayoutParams(params1);


    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored without feedback.
        if (resultCode == RESULT_OK && requestCode == GALLERY) {

            if (data != null) {
                // Unlike a grid tap, this passes a filesystem path from the DATA column rather
                // than an android.resource URI.
                String pathname = getPath(data.getData());
                Intent intent = new Intent(cn, PreviewPage.class);
                intent.putExtra("selvideo", pathname);
                startActivity(intent);
            } else {
                MyUtils.Toast(cn, "Issue in Video Please Select Another Video");
            }
        }


    }

    /**
     * Resolves a content URI to the file path stored in the media DATA column. The Images constant
     * names the same column that all MediaStore media tables share. The value is read from the
     * first row, and the cursor is closed before returning.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // The provider returned no cursor, so the path is reported as null.
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    /**
     * Opens the system overlay-permission page for this package only when the permission is not
     * already granted.
     */
    public void checkoverlay() {
        if (!canDrawOverlaysUsingReflection(cn)) {

            String packageName = cn.getPackageName();
            Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + packageName));
            startActivity(i);

        }
    }

    /**
     * Calls AppOpsManager.checkOp(op, uid, package) through reflection. It passes
     * Binder.getCallingUid(), which outside an incoming binder call is this process's own uid. Any
     * exception, such as a missing method, a security error or a failed cast, makes the result
     * false.
     */
    public static boolean canDrawOverlaysUsingReflection(Context context) {

        try {

            AppOpsManager manager = (AppOpsManager) context.getSystemService(APP_OPS_SERVICE);

            Class managerClass = AppOpsManager.class;

            Method method = managerClass.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);

            int property = 24;// '24' represents 'SYSTEM_ALERT_WINDOW' and returns constant value

            Object result = method.invoke(manager, property, Binder.getCallingUid(), context.getApplicationContext().getPackageName());

            // Only MODE_ALLOWED counts as granted; every other mode, including MODE_DEFAULT,
            // returns false.
            return (Integer) result == AppOpsManager.MODE_ALLOWED;

        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Keeps the preferences and editor from a new MyUtils instance in fields. It then rebuilds
     * almp4 and attaches a fresh adapter that uses the adapter_module_list row layout.
     */
    public void afterpermission() {
        MyUtils myUtils = new MyUtils(VideoSelect.this);
        pref = myUtils.pref;
        editor = myUtils.editor;
        addArray();

        adapter_module_list = new Adapter_Module_List(cn, R.layout.adapter_module_list, almp4);
        grid.setAdapter(adapter_module_list);
    }

    /**
     * setContentView must already have run, or these lookups return null. font1 must also be set
     * first, because it is applied here.
     */
    public void init() {

        grid = findViewById(R.id.grid);
        fromgallary = findViewById(R.id.fromgallary);
        back = findViewById(R.id.back);
        text = findViewById(R.id.text);
        text.setTypeface(font1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only requests a collection; the runtime may ignore it.
        System.gc();
    }


}
