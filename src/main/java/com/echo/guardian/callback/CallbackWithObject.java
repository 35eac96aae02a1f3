/*
 * Single-method callback that hands an arbitrary object back to its caller.
 */
package com.echo.guardian.callback;

/**
 *@description: 回调
 */
public interface CallbackWithObject {
    void with(Object obj);
}
