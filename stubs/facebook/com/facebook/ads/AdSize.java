// Stand-in for the Facebook Audience Network SDK: no ad network here, every load answers onError.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, BANNER_HEIGHT_90, RECTANGLE_HEIGHT_250
}
