/*
 * Holds one song's title and file path, set by the constructor and read back through the getters.
 */
package com.alsarel.fullscreencallerid.RingTone;

public class Songs {
    String title;
    String path;

    public Songs(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
