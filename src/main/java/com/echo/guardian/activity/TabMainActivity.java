/*
 * Hosts the main screen: it inflates activity_main and puts a RootFragment into R.id.fl_container
 * unless one is already present. During data setup it asks the server whether a newer app version
 * exists and requests the external storage permissions if they are not yet granted. The version
 * check answers through a callback, which shows an update dialog only when the returned flag says
 * so.
 */
package com.echo.guardian.activity;

import android.Manifest;

import com.echo.guardian.R;
import com.echo.guardian.base.BaseActivity;
import com.echo.guardian.bean.VersionInfo;
import com.echo.guardian.fragment.RootFragment;
import com.echo.guardian.module.NetRequestManager;
import com.echo.guardian.utils.CommonUtil;
import com.echo.guardian.views.dialog.UpdateDialog;
import com.yanzhenjie.permission.AndPermission;

/**
 * 主Activity
 */
public class TabMainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        // Looking up an existing RootFragment first keeps a second instance from being loaded on
        // top of one already attached.
        RootFragment fragment = findFragment(RootFragment.class);
        if (fragment == null) {
            loadRootFragment(R.id.fl_container, new RootFragment());
        }
    }

    @Override
    public void initData() {
        checkVersion();
        checkPermission();
    }

    /**
     * 检查APP版本
     */
    private void checkVersion() {
        NetRequestManager.getInstance().checkVersion(CommonUtil.getVersionName(this), result -> {
            // The callback receives an untyped result, so it is cast to VersionInfo before its
            // fields are read.
            VersionInfo versionInfo = (VersionInfo) result;
            if (versionInfo.isShowFlag()) {
                UpdateDialog dialog = new UpdateDialog(TabMainActivity.this);
                dialog.setVersionDesc(versionInfo.getDescription());
                // The version code is shown after a fixed Chinese label, for example code 2.1.0
                // becomes "版本号2.1.0".
                dialog.setVersionCode(String.format("版本号%s", versionInfo.getVersionCode()));
                dialog.setDownloadUrl(versionInfo.getDownloadUrl());
                dialog.show();
            }
        });
    }

    /**
     * 获取文件读取权限
     */
    private void checkPermission() {
        // Both permissions are checked together; if either one is missing, the runtime request
        // below asks for both.
        boolean granted = AndPermission.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        if (!granted) {
            AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).onGranted(permissions -> {
            }).onDenied(permissions -> {
            }).start();
        }
    }
}
