// Stand-in for the Umeng analytics SDK (com.umeng.commonsdk): local only, nothing leaves the app.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * When true, MobclickAgent logs page events to logcat.
     */
    public static boolean logEnabled;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.d("UMConfigure", "init " + appKey + " channel " + channel);
        }
    }
}
