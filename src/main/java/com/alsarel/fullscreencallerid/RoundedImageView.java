/*
 * Adds no behavior: each of the three standard view constructors passes straight to
 * CircularImageView, so it can be inflated from XML or built in code.
 */
package com.alsarel.fullscreencallerid;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CircularImageView under the name the adapters use.
 */
public class RoundedImageView extends CircularImageView {

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context) {
        super(context);
    }
}
