/*
 * Main settings screen whose controls write straight to the shared MyUtils preferences that
 * PhoneStateChange reads when a call rings. The block list is stored as csize plus keys
 * c0..c(csize-1); alblock mirrors them in memory, and its size is the next free index when
 * onActivityResult appends a picked contact. Picking a contact goes out through
 * startActivityForResult and comes back in onActivityResult. Back always leaves through
 * CalssExitActivity and finishes this screen.
 */
package com.alsarel.fullscreencallerid;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsarel.fullscreencallerid.ActivityFolder.VideoSelect;
import com.alsarel.fullscreencallerid.AdapterFol.Ad_Btn_Theme;
import com.alsarel.fullscreencallerid.AdapterFol.Ad_bg;
import com.alsarel.fullscreencallerid.AdapterFol.Adapter_Block;
import com.alsarel.fullscreencallerid.RingTone.Harry_Fullscreen_Id_Music_List;
import com.alsarel.fullscreencallerid.SkdAds.CalssExitActivity;

import java.util.ArrayList;

/**
 * Main screen: opens the video and ringtone screens, and holds the call-button theme, the preview
 * background, the caller-screen switch and the block list.
 */
public class StartActivity extends AppCompatActivity {

    RecyclerView rv_theme, rv_bg;
    ListView list_block;
    SwitchCompat switch_onoff;
    ArrayList<String> alblock = new ArrayList<>();
    Adapter_Block adapter_block;
    AppPrefs appPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Must run before the switch and block-list reads below, since it fills the static
        // MyUtils.pref and editor they use.
        new MyUtils(this);
        appPrefs = new AppPrefs(this);

        findViewById(R.id.btn_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, VideoSelect.class));
            }
        });
        findViewById(R.id.btn_ringtone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, Harry_Fullscreen_Id_Music_List.class));
            }
        });

        switch_onoff = findViewById(R.id.switch_onoff);
        // Defaults to on, the same default PhoneStateChange uses, so an unset key means the caller
        // screen is enabled.
        switch_onoff.setChecked(MyUtils.pref.getBoolean("onoff", true));
        switch_onoff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the very next ringing call sees the new switch
                // state.
                MyUtils.editor.putBoolean("onoff", isChecked).commit();
            }
        });

        // btntheme is 0-based for the callbtns/c{N} folders; the AppPrefs theme is "1".."10".
        rv_theme = findViewById(R.id.rv_theme);
        rv_theme.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_theme.setAdapter(new Ad_Btn_Theme(this, "btnthumbs", new Ad_Btn_Theme.OnItemClick() {
            @Override
            public void OnClick(int pos, String seticon) {
                MyUtils.editor.putInt("btntheme", pos).commit();
                // For example, tapping the third thumbnail stores btntheme 2 and theme "3".
                appPrefs.prefEditor.putString(appPrefs.theme, String.valueOf(pos + 1)).commit();
                MyUtils.Toast(StartActivity.this, "Call buttons set");
            }
        }));

        rv_bg = findViewById(R.id.rv_bg);
        rv_bg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_bg.setAdapter(new Ad_bg(this, new Ad_bg.OnItemClick() {
            @Override
            public void onclick(int pos, String gif) {
                // Stores the gif value the adapter hands back rather than its position.
                MyUtils.editor.putString("bg", gif).commit();
                MyUtils.Toast(StartActivity.this, "Background set");
            }
        }));

        // Rebuilds the in-memory list from c0..c(csize-1); with csize unset the loop runs zero
        // times and the list starts empty.
        int csize = MyUtils.pref.getInt("csize", 0);
        for (int i = 0; i < csize; i++) {
            alblock.add(MyUtils.pref.getString("c" + i, ""));
        }
        list_block = findViewById(R.id.list_block);
        adapter_block = new Adapter_Block(this, R.layout.adapter_block, alblock);
        list_block.setAdapter(adapter_block);

        findViewById(R.id.btn_add_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 20 is the one onActivityResult checks; picking from
                // Phone.CONTENT_URI returns a phone data row whose NUMBER column is read there.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 20);
            }
        });
    }

    /**
     * The picked number is cleaned as PreviewPage cleans it and stored as "c"+csize.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled pick, a null intent or an empty cursor changes nothing.
        if (reqCode == 20 && resultCode == RESULT_OK && data != null) {
            // The projection holds only NUMBER, so getString(0) below reads it.
            Cursor c = getContentResolver().query(data.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    String number = MyUtils.cleanNumber(c.getString(0));
                    // The old size is the new key's index, then csize rises by one: with c0 and c1
                    // stored, the pick goes to c2 and csize becomes 3. Both edits share the one
                    // MyUtils.editor, so the single commit below writes them together.
                    MyUtils.editor.putString("c" + alblock.size(), number);
                    alblock.add(number);
                    MyUtils.editor.putInt("csize", alblock.size()).commit();
                    // The adapter was built over alblock itself, so this refresh shows the added
                    // number.
                    adapter_block.notifyDataSetChanged();
                }
                c.close();
            }
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, CalssExitActivity.class));
        finish();
    }
}
