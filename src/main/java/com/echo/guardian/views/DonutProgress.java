/*
 * Draws a grey full ring, then a blue arc over it for the progress; setProgress stores the value
 * and asks for a redraw.
 */
package com.echo.guardian.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.echo.guardian.R;

/**
 * A ring whose coloured part, clockwise from the top, shows progress out of 100.
 */
public class DonutProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is a tenth of the view's size thick.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float half = stroke / 2;
        // The oval is inset by half the stroke because a stroke is centred on its path; a 200 px
        // square gives stroke 20 and an oval from 10 to 190.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E9EDEE"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.col_0F92F6));
        // Start -90 is twelve o'clock. Float division keeps fractions: progress 33 sweeps 118.8
        // degrees. A sweep of 360 or more, from progress 100 up, covers the whole ring.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
