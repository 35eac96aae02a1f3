/*
 * Sorts the active connection into no signal, Wi-Fi or mobile data. Each public check queries
 * ConnectivityManager afresh through getNetworkType, so the result reflects the moment of the
 * call.
 */
package com.echo.guardian.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.echo.guardian.EchoApp;
import com.echo.guardian.enums.NetworkTypeEnum;

/**
 * 判断网络状态工具类
 */
public class NetworkUtil {

    /**
     * 判断当前网络是否为无信号状态
     */
    public static boolean isNoSignal(){
        return getNetworkType() == NetworkTypeEnum.NO_SIGNAL;
    }

    /**
     * 判断当前网络是否为wifi信号状态
     */
    public static boolean isWifi(){
        return getNetworkType() == NetworkTypeEnum.WIFI;
    }

    /**
     * 判断当前网络是否为数据流量状态
     */
    public static boolean isMobileFlow() {
        return getNetworkType() == NetworkTypeEnum.MOBILE_FLOW;
    }

    /**
     * 获取当前网络状态（判断 无网络、Wi-Fi、数据流量）
     * @return NO_SIGNAL、WIFI 或 MOBILE_FLOW
     */
    private static NetworkTypeEnum getNetworkType() {
        NetworkTypeEnum netType = NetworkTypeEnum.NO_SIGNAL; // 默认“无信号”
        // Uses the application context from EchoApp, so the check needs no Activity.
        ConnectivityManager cm = (ConnectivityManager) EchoApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // When there is no active network, the default NO_SIGNAL stays.
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            NetworkInfo.DetailedState state = networkInfo.getDetailedState();
            // Only a fully CONNECTED state counts; states such as connecting or disconnected fall
            // through to NO_SIGNAL.
            if(NetworkInfo.DetailedState.CONNECTED == state){
                // 已连接时，非wifi一律视为数据流量
                netType = ConnectivityManager.TYPE_WIFI == nType ? NetworkTypeEnum.WIFI : NetworkTypeEnum.MOBILE_FLOW;
            }
        }
        return netType;
    }
}
