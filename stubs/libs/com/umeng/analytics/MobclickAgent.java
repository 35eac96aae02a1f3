// Stand-in for the Umeng analytics SDK (com.umeng.analytics): local only, nothing leaves the app.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        log("onResume", context);
    }

    public static void onPause(Context context) {
        log("onPause", context);
    }

    private static void log(String event, Context context) {
        if (UMConfigure.logEnabled) {
            Log.d("MobclickAgent", event + " " + context.getClass().getName());
        }
    }
}
