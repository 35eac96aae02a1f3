/*
 * Handles each request passing through OkHttp: with no signal it may toast and fail with an
 * IOException, otherwise it adds the logged-in token header unless the path is white-listed, marks
 * POST requests as JSON and proceeds with the copy.
 */
package com.echo.guardian.net;

import com.echo.guardian.R;
import com.echo.guardian.bean.user.GuardianDetailInfo;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.utils.NetworkUtil;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * 公共拦截器
 **/
public class EchoInterceptor implements Interceptor {
    /**
     * Compared with the request's encoded path by exact string equality, leading slash included.
     */
    private static final List<String> WHITE_LIST = new ArrayList<String>() {
        private static final long serialVersionUID = 420101385337228074L;

        {
            add("/api/member/guardianLogin");
            add("/appVersion/check");
        }
    };

    private long lastTipTime;

    /**
     * True when a tip was shown under 2500 ms ago; tip at t, a call at t+1000 gives true, at
     * t+3000 gives false and records that time.
     */
    public boolean dontNeedTip() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - this.lastTipTime;
        if (0L < elapsed && elapsed < 2500L) {
            return true;
        } else {
            this.lastTipTime = currentTimeMillis;
            return false;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Within 2.5 s of the last tip a no-signal request is not stopped here and continues down
        // the chain.
        if (NetworkUtil.isNoSignal() && !dontNeedTip()) {
            ToastUtils.show(R.string.no_signal_tip);
            throw new IOException("no signal");
        }
        Request.Builder builder = chain.request().newBuilder();
        String path = chain.request().url().encodedPath();
        if (!WHITE_LIST.contains(path)) {
            GuardianDetailInfo userInfo = SUserCacheDataManager.getInstance().getLoginUserInfo();
            if (userInfo != null) {
                String token = userInfo.getToken();
                if (StringUtils.isNotBlank(token)) {
                    builder.addHeader("token", token);
                }
            }
        }
        if ("POST".equalsIgnoreCase(chain.request().method())) {
            builder.addHeader("Content-Type", "application/json");
        }
        return chain.proceed(builder.build());
    }
}
