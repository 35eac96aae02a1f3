/*
 * Wraps a view's click handling so clicks closer together than 300 ms are dropped before they
 * reach a MyClickListener. One variant also withholds the click and shows a no-network toast when
 * NetworkUtil.isNoSignal reports no signal. Both share the one static timestamp in fastClick, so a
 * click on any view throttles clicks on every other view.
 */
package com.echo.guardian.utils;

import android.view.View;

import com.echo.guardian.callback.MyClickListener;
import com.hjq.toast.ToastUtils;

public class ActionUtil {

    public static void setClickListenerNotIgnoreNet(View view, final MyClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忽略快速点击事件,重复事件间隔300ms
                if(ActionUtil.fastClick(300)){
                    return;
                }
                // The throttle runs first, so a click refused for lack of network still restarts
                // the 300 ms window.
                if (NetworkUtil.isNoSignal()) {
                    ToastUtils.show("当前无网络，请检查网络后重试");
                } else {
                    if(listener != null){
                        listener.click();
                    }
                }
            }
        });
    }

    public static void setClickListenerIgnoreNet(View view, final MyClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忽略快速点击事件,重复事件间隔300ms
                if(ActionUtil.fastClick(300)){
                    return;
                }
                if(listener != null){
                    listener.click();
                }
            }
        });
    }

    private static long lastClickTime = 0;
    /**
     * A blocked click leaves lastClickTime unchanged, so the window runs from the last accepted
     * click: accepted at 1000 ms, a click at 1200 is blocked and one at 1350 passes.
     */
    public static boolean fastClick(int intervalMs) {
        long time = System.currentTimeMillis();
        // An elapsed time of zero or less, as with a same-millisecond click or a clock set back,
        // is not treated as fast.
        if (0 < (time - lastClickTime) && (time - lastClickTime) < intervalMs) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
