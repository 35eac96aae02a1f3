/*
 * Single-method callback invoked when the left button is clicked.
 */
package com.echo.guardian.callback;

/**
 *@description: 左侧按钮点击
 */
public interface LeftBtnClickListener {
    void click();
}
