/*
 * A started service that holds a call-state listener: onCreate registers one PhoneStateChange per
 * service instance, and START_STICKY asks the system to recreate the service, and so register
 * again, if it is killed.
 */
package com.alsarel.fullscreencallerid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Keeps a call-state listener registered while it runs; started by VideoSelect.
 */
public class ServiceAllOn extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephony.listen(new MyCallScreenService.PhoneStateChange(this), PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
