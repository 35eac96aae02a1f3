package com.echo.guardian.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that only shows content: it takes no touches, so they go to the list item or the
 * scrolling view around it.
 */
public class NoTouchWebview extends WebView {

    public NoTouchWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
