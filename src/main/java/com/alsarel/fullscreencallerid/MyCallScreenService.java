/*
 * Reacts to phone call states: PhoneStateChange, which ServiceAllOn registers with the
 * TelephonyManager, reads the app's choices from the MyUtils preferences on each change. On
 * RINGING it either ends a blocked call or launches the full-screen incoming screen; on IDLE it
 * closes that screen. The static Activity_Incoming.flagSet is shared state that stops one ringing
 * period from launching the screen twice, and only IDLE resets it.
 */
package com.alsarel.fullscreencallerid;

import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class MyCallScreenService {

    /**
     * A ringing call from a blocked number is ended; any other opens Activity_Incoming once, with
     * the video saved for that contact or else the one applied for all calls. IDLE closes it.
     * While the caller-screen switch ("onoff") is off, RINGING does nothing.
     */
    public static class PhoneStateChange extends PhoneStateListener {
        Context cn;

        public PhoneStateChange(Context cn) {
            this.cn = cn;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Built only for its side effect of filling the static MyUtils.pref and editor from
            // cn, so the reads below work even when no screen of the app has run.
            new MyUtils(cn);
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (!MyUtils.pref.getBoolean("onoff", true)) {
                    return;
                }
                // Cleaned the same way StartActivity cleans stored block numbers, so equals
                // compares like with like: "+1 (555) 123-4567" becomes "15551234567", then its
                // last ten digits "5551234567".
                String number = MyUtils.cleanNumber(incomingNumber);
                int csize = MyUtils.pref.getInt("csize", 0);
                for (int i = 0; i < csize; i++) {
                    if (number.equals(MyUtils.pref.getString("c" + i, ""))) {
                        try {
                            ((TelecomManager) cn.getSystemService(Context.TELECOM_SERVICE)).endCall();
                        } catch (Exception e) {
                            // Any failure of endCall is only printed; the return below still runs,
                            // so a blocked number never gets the screen.
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                if (!Activity_Incoming.flagSet) {
                    String video = MyUtils.pref.getString("sel", null);
                    int psize = MyUtils.pref.getInt("psize", 0);
                    // The loop does not stop at a match, so if a number is stored twice the
                    // highest pc index wins; the fallback to getString keeps the current video
                    // when its ind key is missing.
                    for (int i = 0; i < psize; i++) {
                        if (number.equals(MyUtils.pref.getString("pc" + i, ""))) {
                            video = MyUtils.pref.getString("ind" + i, video);
                        }
                    }
                    Intent intent = new Intent(cn, Activity_Incoming.class);
                    intent.putExtra("selvideo", video);
                    // Needed because cn is not an activity (ServiceAllOn passes itself).
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    cn.startActivity(intent);
                    Activity_Incoming.flagSet = true;
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (Activity_Incoming.incommimg_activity != null) {
                    Activity_Incoming.incommimg_activity.finish();
                }
                Activity_Incoming.flagSet = false;
            }
        }
    }
}
