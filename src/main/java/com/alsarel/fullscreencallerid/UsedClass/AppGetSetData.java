/*
 * Plain holder of one app's string fields. Every field has a setter, but only AppName, PackageName
 * and Icon can be read back, through the getters AppDataAdapter calls.
 */
package com.alsarel.fullscreencallerid.UsedClass;

/**
 * One app of the cross-promotion list, as parsed by MyApplication.
 */
public class AppGetSetData {
    /**
     * All thirteen fields start as null and stay so until their setter runs; they are
     * package-private, so code in UsedClass can also read them directly.
     */
    String AppName, PackageName, AId, DAId, Downloads, Views, PromoBanner, Logo, ShortDiscription, PrimaryLogos, ssbanner, Icon, TId;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setAId(String AId) {
        this.AId = AId;
    }

    public void setDAId(String DAId) {
        this.DAId = DAId;
    }

    public void setDownloads(String downloads) {
        Downloads = downloads;
    }

    public void setViews(String views) {
        Views = views;
    }

    public void setPromoBanner(String promoBanner) {
        PromoBanner = promoBanner;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setShortDiscription(String shortDiscription) {
        ShortDiscription = shortDiscription;
    }

    public void setPrimaryLogos(String primaryLogos) {
        PrimaryLogos = primaryLogos;
    }

    public void setSsbanner(String ssbanner) {
        this.ssbanner = ssbanner;
    }

    public void setTId(String TId) {
        this.TId = TId;
    }
}
