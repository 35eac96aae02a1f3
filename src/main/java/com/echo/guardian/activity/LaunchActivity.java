/*
 * Shows no layout; it chooses the first real screen from cached data and finishes. The guide opens
 * when no local system data is cached or its first-launch flag is set, otherwise login when no
 * user is cached, otherwise the welcome screen.
 */
package com.echo.guardian.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.echo.guardian.bean.LocalSystemData;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.utils.ActivityUtil;

public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not the root of its task, other activities already sit below it, so
        // it closes without navigating or registering itself.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        initData();
        ActivityUtil.addActivity(this);
    }

    private void initData() {
        LocalSystemData localSystemData = SUserCacheDataManager.getInstance().getLocalSystemData();
        if (localSystemData == null || localSystemData.isFirstLaunchApp()) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        }else if (SUserCacheDataManager.getInstance().getLoginUserInfo() == null){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.removeActivity(this);
    }
}
