/*
 * Plain bean with one getter and one setter for each of thirteen string fields: AM_ and FB_
 * prefixed ids, STARTAPP, and AM_FB_Priority. Nothing is checked or parsed: each setter stores
 * exactly what it gets, and a field never set reads back as null.
 */
package com.alsarel.fullscreencallerid.UsedClass;

/**
 * The ad ids of the remote config's json_data.
 */
public class GetsetAdAppData {
    /**
     * Package-private, so code in UsedClass can read or write these directly and skip the
     * accessors.
     */
    String AM_FB_Priority, STARTAPP, AM_APP_ID, AM_INTERSTITIAL, AM_NATIVE, AM_RECTANGLE;
    /**
     * Two interstitial and two native ids sit side by side (FB_INTERSTITIAL and FB_INTERSTITIAL2,
     * FB_NATIVE and FB_NATIVE2); this class only keeps them apart and does not choose between
     * them.
     */
    String FB_AppID, FB_INTERSTITIAL, FB_INTERSTITIAL2, FB_NATIVE_BANNER, FB_NATIVE, FB_NATIVE2, FB_Reward_Video;

    public String getAM_FB_Priority() {
        return AM_FB_Priority;
    }

    /**
     * Kept as a string; nothing here turns it into a number or checks its value.
     */
    public void setAM_FB_Priority(String AM_FB_Priority) {
        this.AM_FB_Priority = AM_FB_Priority;
    }

    public String getSTARTAPP() {
        return STARTAPP;
    }

    public void setSTARTAPP(String STARTAPP) {
        this.STARTAPP = STARTAPP;
    }

    public String getAM_APP_ID() {
        return AM_APP_ID;
    }

    public void setAM_APP_ID(String AM_APP_ID) {
        this.AM_APP_ID = AM_APP_ID;
    }

    public String getAM_INTERSTITIAL() {
        return AM_INTERSTITIAL;
    }

    public void setAM_INTERSTITIAL(String AM_INTERSTITIAL) {
        this.AM_INTERSTITIAL = AM_INTERSTITIAL;
    }

    public String getAM_NATIVE() {
        return AM_NATIVE;
    }

    public void setAM_NATIVE(String AM_NATIVE) {
        this.AM_NATIVE = AM_NATIVE;
    }

    public String getAM_RECTANGLE() {
        return AM_RECTANGLE;
    }

    public void setAM_RECTANGLE(String AM_RECTANGLE) {
        this.AM_RECTANGLE = AM_RECTANGLE;
    }

    public String getFB_AppID() {
        return FB_AppID;
    }

    public void setFB_AppID(String FB_AppID) {
        this.FB_AppID = FB_AppID;
    }

    public String getFB_INTERSTITIAL() {
        return FB_INTERSTITIAL;
    }

    public void setFB_INTERSTITIAL(String FB_INTERSTITIAL) {
        this.FB_INTERSTITIAL = FB_INTERSTITIAL;
    }

    public String getFB_INTERSTITIAL2() {
        return FB_INTERSTITIAL2;
    }

    public void setFB_INTERSTITIAL2(String FB_INTERSTITIAL2) {
        this.FB_INTERSTITIAL2 = FB_INTERSTITIAL2;
    }

    public String getFB_NATIVE_BANNER() {
        return FB_NATIVE_BANNER;
    }

    public void setFB_NATIVE_BANNER(String FB_NATIVE_BANNER) {
        this.FB_NATIVE_BANNER = FB_NATIVE_BANNER;
    }

    public String getFB_NATIVE() {
        return FB_NATIVE;
    }

    public void setFB_NATIVE(String FB_NATIVE) {
        this.FB_NATIVE = FB_NATIVE;
    }

    public String getFB_NATIVE2() {
        return FB_NATIVE2;
    }

    public void setFB_NATIVE2(String FB_NATIVE2) {
        this.FB_NATIVE2 = FB_NATIVE2;
    }

    public String getFB_Reward_Video() {
        return FB_Reward_Video;
    }

    public void setFB_Reward_Video(String FB_Reward_Video) {
        this.FB_Reward_Video = FB_Reward_Video;
    }
}
