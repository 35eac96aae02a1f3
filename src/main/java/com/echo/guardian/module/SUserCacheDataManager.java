/*
 * Stores the logged-in guardian's details and the local system data as JSON strings, one key each,
 * in a private SharedPreferences file. A single lazily created instance holds the preferences and
 * one editor that every write reuses. Every save goes through saveObj, which serialises, stores or
 * removes the key, and commits synchronously. Reads parse the stored string again on every call.
 */
package com.echo.guardian.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.echo.guardian.EchoApp;
import com.echo.guardian.bean.LocalSystemData;
import com.echo.guardian.bean.user.GuardianDetailInfo;
import com.echo.guardian.utils.JsonUtil;

import org.apache.commons.lang3.StringUtils;

public class SUserCacheDataManager {

    private final static String LOGIN_USER_INFO = "LOGIN_USER_INFO";
    private final static String LOCAL_SYSTEM_DATA = "LOCAL_SYSTEM_DATA";

    private GuardianDetailInfo loginGuardianInfo;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    private SUserCacheDataManager() {
        // EchoApp.getInstance() must already return a usable context when getInstance is first
        // called, since the preferences are opened here.
        this.sharedPreferences = EchoApp.getInstance().getSharedPreferences("UserCacheData", Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
    }

    public static SUserCacheDataManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final SUserCacheDataManager INSTANCE = new SUserCacheDataManager();
    }

    public void saveLoginUserInfo(GuardianDetailInfo info) {
        if (info != null) {
            this.loginGuardianInfo = info;
            saveObj(LOGIN_USER_INFO, info);
        }
    }

    /**
     * Reads storage each time rather than returning the cached field, and overwrites that field
     * with whatever JsonUtil returns.
     */
    public GuardianDetailInfo getLoginUserInfo() {
        loginGuardianInfo = JsonUtil.fromJson(getJsonStrByKey(LOGIN_USER_INFO), GuardianDetailInfo.class);
        return loginGuardianInfo;
    }

    public void clearLoginUserInfo() {
        this.loginGuardianInfo = null;
        // Writes null through saveObj, which removes the key whenever the serialised text is
        // blank.
        saveObj(LOGIN_USER_INFO, null);
    }

    public void saveLocalSystemData(LocalSystemData data) {
        if (data != null) {
            saveObj(LOCAL_SYSTEM_DATA, data);
        }
    }


    public LocalSystemData getLocalSystemData() {
        return JsonUtil.fromJson(getJsonStrByKey(LOCAL_SYSTEM_DATA), LocalSystemData.class);
    }


    /**
     * Non-blank JSON replaces the stored value. Blank text removes the key, but only when it
     * exists.
     */
    private void saveObj(String key, Object obj) {
        String jsonStr = JsonUtil.toJson(obj);
        if (StringUtils.isNotBlank(jsonStr)) {
            editor.putString(key, jsonStr);
        } else if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        // commit writes synchronously on the calling thread, and runs even when nothing changed.
        editor.commit();
    }

    private String getJsonStrByKey(String key) {
        // A missing key yields null, which is passed on to JsonUtil.fromJson.
        return sharedPreferences.getString(key, null);
    }
}
