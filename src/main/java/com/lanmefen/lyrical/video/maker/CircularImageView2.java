/*
 * Image view that draws its content clipped to a rounded rectangle covering the whole view, with
 * corner radius 7 px on both axes.
 */
package com.lanmefen.lyrical.video.maker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircularImageView2 extends AppCompatImageView {

    private float radius = 7.0f;
    private Path path;
    private RectF rect;

    public CircularImageView2(Context context) {
        super(context);
        init();
    }

    public CircularImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        path = new Path();
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The clip is computed from the width and height at draw time. `path.reset` clears the
        // previous round rect before the new one is added.
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
