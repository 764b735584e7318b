/*
 * Shows a full-screen incoming-call screen whose answer and reject buttons are themed from the
 * stored theme preference, and whose background is a fixed-path photo or a video passed in the
 * "selvideo" extra. Answering sends a headset-hook press either to the telecom media session on a
 * background thread or as an ordered media-button broadcast, then closes the screen. Rejecting
 * ends the call through TelecomManager, then closes the screen. A call-state listener is
 * registered in onCreate and must be removed in onDestroy with the same instance.
 */
package com.alsarel.fullscreencallerid;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.List;

public class Activity_Incoming extends AppCompatActivity {

    VideoView videoView;
    /**
     * Static handle to the newest instance; each onCreate overwrites it, and it is set before the
     * toast below uses it as a context.
     */
    public static Activity incommimg_activity;
    ImageView answer;
    public static TextView text;
    ImageView reject;
    public static Boolean flagSet = false;
    public static String name;
    private AudioManager audioManager;
    private PowerManager.WakeLock wakeLock;
    AppPrefs sharedPrefs;
    /**
     * Kept in a field so onDestroy can pass the very instance registered in onCreate together with
     * LISTEN_NONE.
     */
    phonestatelistner fstate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming);
        incommimg_activity = this;

        Toast.makeText(incommimg_activity,"incomming",Toast.LENGTH_SHORT).show();
        answer = findViewById(R.id.answer);
        sharedPrefs = new AppPrefs(this);
        reject = findViewById(R.id.reject);


        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        videoView = findViewById(R.id.videoView);
        // The image path is fixed. A photo there is shown behind the buttons while no video is
        // given; a file that does not decode as an image is skipped.
        File photo = new File("/storage/emulated/0/Photo Caller Screen/photo.jpeg");
        if (photo.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
            if (bitmap != null) {
                videoView.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }
        // A video given in the intent takes precedence: the photo background set above is cleared
        // before playback starts.
        String video = getIntent().getStringExtra("selvideo");
        if (video != null) {
            videoView.setBackground(null);
            videoView.setVideoPath(video);
            videoView.start();
        }

        // getTheme returns "" when no theme is stored, which falls through to the final else and
        // gets the theme 1 drawables. For example, "4" picks theme_end_4 and theme_call_4, while
        // "11" or "" picks theme_end_1 and theme_call_1. Each branch reads the preference again.
        if (sharedPrefs.getTheme().equals("1")) {
        answer.setImageResource(R.drawable.theme_call_1);
        reject.setImageResource(R.drawable.theme_end_1);
    }else if (sharedPrefs.getTheme().equals("2")) {
        answer.setImageResource(R.drawable.theme_call_2);
        reject.setImageResource(R.drawable.theme_end_2);
    }else if (sharedPrefs.getTheme().equals("3")) {
        reject.setImageResource(R.drawable.theme_end_3);
        answer.setImageResource(R.drawable.theme_call_3);
    }else if (sharedPrefs.getTheme().equals("4")) {
        reject.setImageResource(R.drawable.theme_end_4);
        answer.setImageResource(R.drawable.theme_call_4);
    }else if (sharedPrefs.getTheme().equals("5")) {
        reject.setImageResource(R.drawable.theme_end_5);
        answer.setImageResource(R.drawable.theme_call_5);
    }else if (sharedPrefs.getTheme().equals("6")) {
        reject.setImageResource(R.drawable.theme_end_6);
        answer.setImageResource(R.drawable.theme_call_6);
    }else if (sharedPrefs.getTheme().equals("7")) {
        reject.setImageResource(R.drawable.theme_end_7);
        answer.setImageResource(R.drawable.theme_call_7);
    }else if (sharedPrefs.getTheme().equals("8")) {
        reject.setImageResource(R.drawable.theme_end_8);
        answer.setImageResource(R.drawable.theme_call_8);
    }else if (sharedPrefs.getTheme().equals("9")) {
        reject.setImageResource(R.drawable.theme_end_9);
        answer.setImageResource(R.drawable.theme_call_9);
    }else if (sharedPrefs.getTheme().equals("10")) {
        reject.setImageResource(R.drawable.theme_end_10);
        answer.setImageResource(R.drawable.theme_call_10);
    }else {
        reject.setImageResource(R.drawable.theme_end_1);
        answer.setImageResource(R.drawable.theme_call_1);
    }
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // API 26 and up, and API 21 to 25, send the headset hook key through
                // the telecom media session on a background thread. Older releases broadcast it as
                // a media button event instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Both runnables hold the activity but reach the system service through its
                    // application context, so the dispatch can still run after finish() below has
                    // closed this screen.
                    new Thread(new ControllerDispatchRunnable(Activity_Incoming.this)).start();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    new Thread(new IteratorDispatchRunnable(Activity_Incoming.this)).start();
                } else {
                    // Simulate a headset hook press/release to answer the call
                    Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                    intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                    // The DOWN event is sent before the UP event so that together they form one
                    // press, and only receivers holding CALL_PRIVILEGED get them.
                    sendOrderedBroadcast(intent, Manifest.permission.CALL_PRIVILEGED);
                    Intent intent2 = new Intent(Intent.ACTION_MEDIA_BUTTON);
                    intent2.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                    sendOrderedBroadcast(intent2, Manifest.permission.CALL_PRIVILEGED);
                }
                // Runs right after the thread is started and does not wait for it, so the screen
                // closes whether or not a telecom session was found.
                finish();
            }
        });

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CallEnd swallows its own exceptions, so finish() is still reached when ending
                // the call fails.
                CallEnd();
                finish();

            }
        });


        fstate = new phonestatelistner(Activity_Incoming.this);

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Registration only happens when the telephony service is available; onDestroy makes
            // the same null check before unregistering.
            telephonyManager.listen(fstate, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(fstate, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Ends the current call through TelecomManager. A null service skips the call, and any
     * Exception thrown, such as a SecurityException for a missing permission, is printed and
     * ignored.
     */
    public void CallEnd() {
        try {
            TelecomManager telecomManager = (TelecomManager) getApplicationContext().getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null) {
                telecomManager.endCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watches call state from onCreate, where it is registered with the TelephonyManager, until
     * onDestroy removes it.
     */
    class phonestatelistner extends PhoneStateListener {

        final Activity_Incoming activity;

        phonestatelistner(Activity_Incoming activity) {
            this.activity = activity;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                String msg = "Incoming: " + incomingNumber;
            }
        }
    }


    /**
     * Gets the active media sessions visible to the ServiceDemo notification-listener component,
     * which must be enabled or getActiveSessions throws SecurityException. It sends a headset-hook
     * DOWN then UP to the first session owned by com.android.server.telecom and stops. If no
     * session matches, nothing is sent.
     */
    class ControllerDispatchRunnable implements Runnable {
        final Activity_Incoming activity;

        ControllerDispatchRunnable(Activity_Incoming activity) {
            this.activity = activity;
        }

        public void run() {
            try {
                List<MediaController> controllers = ((MediaSessionManager) this.activity.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE)).getActiveSessions(new ComponentName(this.activity.getApplicationContext(), ServiceDemo.class));
                for (MediaController controller : controllers) {
                    if ("com.android.server.telecom".equals(controller.getPackageName())) {
                        controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                        controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        return;
                    }
                }
            } catch (SecurityException e) {
                // Only SecurityException is caught and logged; any other exception ends the
                // background thread.
                Log.e("Activity_Incoming", "error" + e.getMessage());
            }
        }
    }

    /**
     * Performs the same lookup and dispatch as ControllerDispatchRunnable, but loops directly over
     * the returned list and drops a SecurityException without logging it.
     */
    class IteratorDispatchRunnable implements Runnable {
        final Activity_Incoming activity;

        IteratorDispatchRunnable(Activity_Incoming activity) {
            this.activity = activity;
        }

        public void run() {
            try {
                for (MediaController controller : ((MediaSessionManager) this.activity.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE)).getActiveSessions(new ComponentName(this.activity.getApplicationContext(), ServiceDemo.class))) {
                    if ("com.android.server.telecom".equals(controller.getPackageName())) {
                        controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                        controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        return;
                    }
                }
            } catch (SecurityException e) {
            }
        }
    }

}
