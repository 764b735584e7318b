/*
 * Previews a chosen caller-screen video or GIF over the saved background, with the selected call
 * buttons and profile frame, and lets the user apply it to all calls or to one contact. onCreate
 * finds the views, sizes them, loads the themed images, and reads the stored per-contact numbers,
 * in that order. The "selvideo" extra decides between looping muted video with the default
 * ringtone playing beside it, or a GIF. Apply stores the path under "sel". Picking a contact
 * stores it under "ind<i>" with the number under "pc<i>" and the count under "psize", and alparcon
 * mirrors those numbers in memory.
 */
package com.alsarel.fullscreencallerid.AdapterFol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.alsarel.fullscreencallerid.MyUtils;
import com.alsarel.fullscreencallerid.R;

import java.io.File;
import java.util.ArrayList;

public class PreviewPage extends AppCompatActivity {


    VideoView videoView;
    ImageView btnapply,btnparticular,setgif,imgcenter,imgend,imgrec,setbg,imgprofile;
    RelativeLayout laybottom;
    String path,bgimagePath;
    RelativeLayout.LayoutParams layoutParams;
    Context cn;
    /**
     * Numbers in stored order: entry i matches keys "pc"+i and "ind"+i, so indexOf gives a
     * contact's slot.
     */
    ArrayList<String> alparcon=new ArrayList<>();

    private AudioManager myAudioManager;

    LinearLayout layprogravity;
    /**
     * Ringtone player created in onPrepared; null before the first prepare and after onPause
     * releases it.
     */
    MediaPlayer mediaPlaye ;
    /**
     * Either "gif" or "mp4"; it picks which of videoView and setgif is shown.
     */
    String ext;

    /**
     * cn is this activity, used as the Context for Glide loads and the ringtone player.
     */
    public PreviewPage(){
        this.cn=this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_page);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // init must run first, since resize and initialize use the view fields it fills.
        init();
        resize();
        initialize();
        // Loaded before any contact pick, so onActivityResult's indexOf sees every stored number.
        getalparcon();

        myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // With no background saved, "w1.png" is used.
        bgimagePath= MyUtils.pref.getString("bg","w1.png");

       // Queued on the view's message queue, so the load runs after onCreate returns. With
       // "w1.png" the URL is mainassetbase + "bg/w1.png".
       setbg.post(new Runnable() {
           @Override
           public void run() {
               String bgPath = "bg/" + bgimagePath;
               Glide.with(cn).load(MyUtils.mainassetbase + bgPath).into(setbg);
           }
       });




        btnapply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so the choice is stored before the activity closes.
                MyUtils.editor.putString("sel",path);
                MyUtils.editor.commit();
                finish();
                if (mediaPlaye != null) {
                    mediaPlaye.stop();
                }
            }
        });

        btnparticular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Request code 10 is the one onActivityResult acts on.
                startActivityForResult(intent, 10);

            }
        });

        // Both click listeners read path; they can only fire after onCreate has set it here.
        path=getIntent().getStringExtra("selvideo");
        File f=new File(path);

        // A path without "storage" must end in a decimal resource id, or Integer.parseInt throws.
        // The id's entry name starting with "g" marks a GIF; any other name is video.
        if (!path.contains("storage")){
            String name=getResources().getResourceEntryName(Integer.parseInt(f.getName()));
            if (name.startsWith("g")){
                ext="gif";
            }
            else {
                ext="mp4";
            }
        }
        else {

            // Any path containing "storage" is played as video.
            ext="mp4";
        }


        if (ext.equalsIgnoreCase("mp4")){
            videoView.setVisibility(View.VISIBLE);
            setgif.setVisibility(View.GONE);
        videoView.setVideoPath(path);
        // Playback and the ringtone start only once the video is prepared. This runs again after
        // the activity returns from the background.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                mp.setLooping(true);
                // The video is muted so only the ringtone is heard.
                mp.setVolume(0, 0);
                Uri alarmSound = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);

                try {
                    // A fresh player each time, because onPause releases and nulls the previous
                    // one.
                    mediaPlaye = new MediaPlayer();
                    mediaPlaye.setDataSource(cn, alarmSound);
                    mediaPlaye.prepare();
                    mediaPlaye.start();
                    mediaPlaye.setLooping(true);

                } catch (Exception e) {
                    e.toString();
                    Log.e("PreviewPage", "onPrepared: "+e.getMessage() );
                }
            }
        });}
        else {
            videoView.setVisibility(View.GONE);
            setgif.setVisibility(View.VISIBLE);
            Glide.
            with(cn).
            load(path).
            into(setgif);
        }
    }

    /**
     * Leaving the screen, for home, a contact pick or finish, releases the ringtone. On return the
     * video view prepares again and onPrepared starts a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlaye != null) {
            mediaPlaye.release();
            mediaPlaye = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // Back stops the ringtone; onPause then releases the player.
        super.onBackPressed();
        if (mediaPlaye != null) {
            mediaPlaye.stop();
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
    if (reqCode==10) {
        switch (reqCode) {
            case (10):
                // A cancelled pick or missing data changes nothing, and the preview stays open.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri contactData = data.getData();
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        String number="";
                        // A contact without a number saves nothing and the screen stays open.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            // Only the first phone row is used when the contact has several
                            // numbers.
                            phones.moveToFirst();
                            number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phones.close();
                            // Cleaned as the call listener cleans incoming numbers, so the two match.
                            number = MyUtils.cleanNumber(number);
                            int indp=alparcon.indexOf(number);

                            // A known number only has its "ind" slot overwritten, and "psize"
                            // stays the same.
                            if (indp>=0){
                                MyUtils.editor.putString("ind"+indp,path);
                            }

                            else {
                                // A new number takes slot psize. With psize 3 it writes "ind3" and
                                // "pc3", and psize becomes 4. This relies on alparcon holding
                                // exactly psize entries, as getalparcon ensures.
                                int position=MyUtils.pref.getInt("psize",0);
                                MyUtils.editor.putString("ind"+position,path);
                                MyUtils.editor.putString("pc"+position,number);
                                alparcon.add(number);
                                MyUtils.editor.putInt("psize",alparcon.size());}

                                // Runs for both branches: it saves, closes the preview, then shows
                                // the toast.
                                MyUtils.editor.commit();
                                finish();
                                MyUtils.Toast(cn,"Set For Individual Contact...");

                        }

                    }
                }
        }
    }
    }


    public void init() {
        videoView = findViewById(R.id.videoView);

        btnapply = findViewById(R.id.btnapply);
        btnparticular = findViewById(R.id.btnparticular);
        setgif = findViewById(R.id.setgif);
        imgcenter = findViewById(R.id.imgcenter);
        laybottom = findViewById(R.id.laybottom);
        imgrec = findViewById(R.id.imgrec);
        imgend = findViewById(R.id.imgend);
        setbg = findViewById(R.id.setbg);
        layprogravity = findViewById(R.id.layprogravity);
        imgprofile=findViewById(R.id.imgprofile);

    }

    public void resize() {
        layoutParams = MyUtils.getParams(1080,155,cn);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        laybottom.setLayoutParams(layoutParams);

        // One LayoutParams object is shared by both buttons, and later by imgend and imgrec.
        layoutParams = MyUtils.getParams(287,36,cn);
        btnparticular.setLayoutParams(layoutParams);
        btnapply.setLayoutParams(layoutParams);

        layoutParams = MyUtils.getParams(15,95,cn);
        imgcenter.setLayoutParams(layoutParams);


        layoutParams = MyUtils.getParamsSquareR(200,cn);
        imgend.setLayoutParams(layoutParams);
        imgrec.setLayoutParams(layoutParams);

        layoutParams = MyUtils.getParamsSquareR(251,cn);
        imgprofile.setLayoutParams(layoutParams);
    }

    /**
     * Rebuilds the list from prefs; a missing "pc" key yields an empty string at that index.
     */
    public void getalparcon() {
        alparcon.clear();
        int size=MyUtils.pref.getInt("psize",0);
        for (int i = 0; i < size; i++) {
            alparcon.add(MyUtils.pref.getString("pc"+i,""));
        }
    }

    public void initialize() {

        int btntheme=MyUtils.pref.getInt("btntheme",0);

        // With btntheme 2, 0.png and 1.png are read from mainassetbase + "callbtns/c2/" for accept
        // and end.
        String btnpath=MyUtils.mainassetbase + "callbtns/c"+btntheme+"/";

        Glide.with(cn).
                load(btnpath+"0.png").
                into(imgrec);

        Glide.with(cn).
                load(btnpath+"1.png").
                into(imgend);

        // One Animation instance drives both buttons, so they pulse in step.
        Animation runAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ring_shrink);
        imgrec.startAnimation(runAnimation);
        imgend.startAnimation(runAnimation);

        layprogravity.setGravity(Gravity.CENTER);

        // Stored theme is zero-based and files are one-based: 0 loads "profiletheme/a1.png".
        int profiletheme=MyUtils.pref.getInt("profiletheme",0)+1;

        Glide.with(cn).
                load(MyUtils.mainassetbase + "profiletheme/a"+profiletheme+".png").
                into(imgprofile);



    }
}
