package com.alsarel.fullscreencallerid;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new MyUtils(context);
        // Defaults to true, so listening stays on unless "onoff" has been saved as false.
        boolean onoff = MyUtils.pref.getBoolean("onoff", true);
        MyUtils.getRingMode(context);

        if (onoff) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            PhoneStateListener phoneStateListener = new MyCallScreenService.PhoneStateChange(context);
            // Every broadcast creates and registers a new listener instance.
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            PhoneStateListener phoneStateListener = new MyCallScreenService.PhoneStateChange(context);
            // LISTEN_NONE is passed with a freshly created listener, not with one registered
            // earlier.
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        }
    }
}
