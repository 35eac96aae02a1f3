/*
 * Asks the server whether a newer app version exists and hands the parsed result to a caller's
 * callback. A single shared instance is created lazily by the holder class when getInstance is
 * first called. checkVersion builds the request parameters and subscribes to the call. The
 * response is unwrapped only when it parses, its code is 0 and it has a data object. Only then is
 * the callback given a VersionInfo. A failed call or any other code ends without calling back.
 */
package com.echo.guardian.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.echo.guardian.bean.VersionInfo;
import com.echo.guardian.callback.CallbackWithObject;
import com.echo.guardian.net.ApiFactory;
import com.echo.guardian.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import rx.SingleSubscriber;

public class NetRequestManager {

    private NetRequestManager() {
    }

    public static NetRequestManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The JVM initialises this class only when getInstance first reads INSTANCE, so the instance
     * is built once, even under concurrent first calls.
     */
    private static class LazyHolder {
        private static final NetRequestManager INSTANCE = new NetRequestManager();
    }
    //=================================检查版本更新==========================================
    public void checkVersion(String versionCode, CallbackWithObject callback){
        // The versionCode is sent as the caller gives it; the other two parameters are fixed for
        // every request.
        Map<String, Object> map = new HashMap<>();
        map.put("versionCode", versionCode);
        map.put("appType", 0);
        map.put("targetType", 1);
        ApiFactory.getInstance().checkVersion(map, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String value) {
                JSONObject jsonObject = JSON.parseObject(value);
                if (jsonObject != null){
                    // With fastjson, getIntValue returns 0 when "code" is missing, so a reply
                    // without a code counts as success.
                    if(jsonObject.getIntValue("code") == 0){
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject != null){
                            // The data object is turned back into text and parsed by JsonUtil into
                            // a VersionInfo.
                            VersionInfo versionInfo = JsonUtil.fromJson(dataObject.toString(), VersionInfo.class);
                            if (callback != null){
                                callback.with(versionInfo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

}
