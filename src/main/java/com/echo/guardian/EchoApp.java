/*
 * Runs once when the app process starts: stores the application in a static field for global
 * access, then sets up screen-size scaling, crash reporting tied to the cached login user,
 * analytics and the toast helper, in that order.
 */
package com.echo.guardian;

import android.app.Application;
import android.content.res.Configuration;

import com.echo.guardian.bean.user.GuardianDetailInfo;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.util.LinkedHashMap;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;

public class EchoApp extends Application {

    private static EchoApp instance;
    public static EchoApp getInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the setup calls so any code they reach can use getInstance, which
        // returns null until this line runs.
        instance = this;
        initAutoSize();
        initBugly();
        initUmeng();
        //工具类初始化
        ToastUtils.init(this);

    }

    private void initBugly() {
        final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // Insertion-ordered map of key/value pairs handed to the crash reporter when a
                // crash starts.
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("Key", "Value");
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    // getBytes with a charset name declares a checked exception, hence the catch.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }

        });
        // Starts the reporter with the strategy above, so its crash callbacks are registered.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);

        String userId = "";
        // If no login user is cached, userId stays the empty string set above.
        GuardianDetailInfo guardianDetailInfo= SUserCacheDataManager.getInstance().getLoginUserInfo();
        if (guardianDetailInfo!=null) {
            userId=guardianDetailInfo.getId();
        }
        //设置用户唯一标识
        CrashReport.setUserId(userId);

    }

    private void  initUmeng(){
        //美盟统计初始化
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","Umeng", UMConfigure.DEVICE_TYPE_PHONE,"");
    }

    private void initAutoSize() {
        Configuration configuration = getResources().getConfiguration();
        // The mask keeps only the size bits, so large and xlarge screens both pass the check.
        boolean islarge = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // Compares the pixel height with 667dp in pixels, e.g. 1334 px at density 2.
        boolean isBigEnough = ScreenUtil.getScreenHeight(this) >= ScreenUtil.dp2px(this, 667);
        // Large screens and phones shorter than 667dp scale by height against a 667dp design;
        // other phones scale by width against 375dp.
        if (islarge) {
            AutoSizeConfig.getInstance().setBaseOnWidth(false).setDesignHeightInDp(667);
        } else if (isBigEnough) {
            AutoSizeConfig.getInstance().setBaseOnWidth(true).setDesignWidthInDp(375);
        } else {
            AutoSizeConfig.getInstance().setBaseOnWidth(false).setDesignHeightInDp(667);
        }
    }


}
