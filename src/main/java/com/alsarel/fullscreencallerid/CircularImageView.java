/*
 * Draws an ImageView clipped to a rounded rectangle that covers the whole view. The corner radius
 * defaults to 20 and can be changed with setCornerRadius. A 100 by 100 view with radius 50 is
 * clipped to a circle.
 */
package com.alsarel.fullscreencallerid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {

    private float radius = 20.0f;
    private Path path;
    private RectF rect;

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        path = new Path();
    }


    /**
     * invalidate() forces another onDraw, so the new radius is applied to the clip path.
     */
    public void setCornerRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rebuilt on every draw from the current width and height, so the clip follows any change
        // in the view's size.
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());

        // Set all corner radius at 20.0f
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);

        canvas.clipPath(path);    //Clips drawing on the canvas to the specified (and antialiased) path.
        super.onDraw(canvas);
    }
}
