/*
 * Callback that reports the chosen item's position as an int index.
 */
package com.echo.guardian.callback;

/**
 *@description: 点击回调
 */
public interface SelectListener {
    void select(int position);
}
