package com.echo.guardian.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The iOS-style spinner: twelve spokes whose brightness turns one step every 80 ms while the view
 * is drawn.
 */
public class IOSLoadingView extends View {

    private static final int COUNT = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public IOSLoadingView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(size / 12);
        for (int i = 0; i < COUNT; i++) {
            // The brightest spoke moves on one place per step; the ones behind it fade out.
            paint.setAlpha(255 * ((i + COUNT - step) % COUNT + 1) / COUNT);
            canvas.save();
            canvas.rotate(360f * i / COUNT, cx, cy);
            canvas.drawLine(cx, cy - size / 2 + size / 12, cx, cy - size / 4, paint);
            canvas.restore();
        }
        step = (step + 1) % COUNT;
        // A hidden view is not drawn, so this stops with it.
        postInvalidateDelayed(80);
    }
}
