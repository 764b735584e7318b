package com.alsarel.fullscreencallerid;

import configserver.ConfigServer;

/**
 * MyApplication with JSON_URL pointed at the config server stand-in on this machine before
 * MyApplication.onCreate runs.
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
        super.onCreate();
    }
}
