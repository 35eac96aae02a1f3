/*
 * Starts AndPermission runtime permission requests for one or more permissions, optionally with a
 * Rationale supplied by the caller. Each method builds the request chain, attaches callbacks for
 * granted and denied, and calls start to launch it.
 */
package com.echo.guardian.utils;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

import java.util.List;

/**
 * 项目中服务、功能依赖的基础权限
 */
public class PermissionUtil {

    /**
     * 申请一组权限，并监听是否授权成功
     */
    public static void requestPermission(Context context, String... permissions){
        // Permissions arrive as varargs, so a single call requests the whole group together.
        AndPermission.with(context).runtime().permission(permissions).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {// 申请成功
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {// 申请失败
            }
        }).start();
    }

    /**
     * 自定义提示，再次申请权限（一组权限申请时），并监听是否授权成功
     */
    public static void requestPermissionWithRationale(Context context, Rationale rationale, String... permissions){
        // The rationale is handed to the library for use when a permission has to be asked for
        // again.
        AndPermission.with(context).runtime().permission(permissions).rationale(rationale)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {// 申请成功
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {// 这些权限被拒绝授权
                    }
                }).start();
    }
}
