package com.echo.guardian.activity;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import com.echo.guardian.R;
import com.echo.guardian.base.BaseActivity;

/**
 * 欢迎启动页
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData() {
        jump();
    }

    /**
     * 延迟1秒跳转
     */
    private void jump() {
        // Waits 1000 ms and then opens the main screen, unless Back has closed the page meanwhile.
        // finish() takes the welcome page off the back stack, so Back does not return to it.
        ivLogo.postDelayed(() -> {
            if (isFinishing()) return;
            startActivity(new Intent(this, TabMainActivity.class));
            finish();
        }, 1000);
    }
}
