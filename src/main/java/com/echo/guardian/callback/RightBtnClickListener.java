/*
 * Single-method callback invoked when the right button is clicked.
 */
package com.echo.guardian.callback;

/**
 *@description: 右侧按钮
 */
public interface RightBtnClickListener {
    void click();
}
