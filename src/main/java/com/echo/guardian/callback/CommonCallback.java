package com.echo.guardian.callback;

/**
 *@description: common callback
 */
public interface CommonCallback {
    /**
     * Signals completion only; no result or error is passed back.
     */
    void finish();
}
