package com.alsarel.fullscreencallerid;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {
    /** The one listener these broadcasts register and, once "onoff" is false, remove again. */
    static PhoneStateListener phoneStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        new MyUtils(context);
        // Defaults to true, so listening stays on unless "onoff" has been saved as false.
        boolean onoff = MyUtils.pref.getBoolean("onoff", true);
        MyUtils.getRingMode(context);

        if (onoff) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            if (phoneStateListener == null) {
                phoneStateListener = new MyCallScreenService.PhoneStateChange(context);
            }
            // Registering the same instance again keeps a single registration.
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            // LISTEN_NONE is passed with the listener registered earlier, if there is one.
            if (phoneStateListener != null) {
                telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }

        }
    }
}
