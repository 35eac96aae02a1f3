/*
 * Forwards info and error messages to Android Log under a tag, "--Echo--" by default. Because
 * openLog is false, every call does nothing until that value is changed.
 */
package com.echo.guardian.utils;

import android.util.Log;

/**
 * 日志输出工具类
 */
public class LogUtil {

    private static boolean openLog = false; // 配置是否开启日志
    private static final String TAG = "--Echo--";

    public static void i(String info) {
        if (openLog) i(TAG, info);
    }

    public static void i(String flag, String info) {
        if (openLog) Log.i(flag, info);
    }

    public static void e(String error) {
        if (openLog) e(TAG, error);
    }

    public static void e(String flag, String error) {
        if (openLog) Log.e(flag, error);
    }
}
