package com.alsarel.fullscreencallerid;

import configserver.ConfigServer;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * MyApplication with JSON_URL pointed at the config server stand-in on this machine before
 * MyApplication.onCreate runs, and Robolectric's media players acting as a device's do on a call
 * in the wrong state.
 */
public class LocalConfigApp extends MyApplication {
    static String base;

    @Override
    public void onCreate() {
        try {
            if (base == null) {
                base = ConfigServer.start(ConfigServer.HOME);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        JSON_URL = base + "config.json";
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        super.onCreate();
    }
}
