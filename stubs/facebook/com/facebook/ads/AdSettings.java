// Stand-in for the Facebook Audience Network SDK: no ad network here, every load answers onError.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
