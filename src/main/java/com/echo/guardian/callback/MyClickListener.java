package com.echo.guardian.callback;

/**
 *@description: my click listener
 */
public interface MyClickListener {
    /**
     * Click hook with no arguments; the receiver gets no view or position.
     */
    void click();
}
