/*
 * Base for the app's activities. onCreate sets the subclass layout, then lays a full-screen tint
 * mask and a hidden loading box over it, loads the cached login user, records the top activity,
 * binds views and runs the subclass hooks initView then initData. onStart turns the tint on when
 * the saved eye-protection setting is set. onResume records the top activity again and reports the
 * page to Umeng analytics. When a TokenInvalidEvent arrives on the main thread, the cached login
 * is cleared, the tracked activities are finished and the login screen is opened.
 */
package com.echo.guardian.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.echo.guardian.R;
import com.echo.guardian.activity.LoginActivity;
import com.echo.guardian.bean.LocalSystemData;
import com.echo.guardian.bean.user.GuardianDetailInfo;
import com.echo.guardian.event.TokenInvalidEvent;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.utils.ActivityUtil;
import com.echo.guardian.utils.ScreenUtil;
import com.echo.guardian.views.IOSLoadingView;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends SupportActivity {

    /**
     * Cached login user, reloaded from SUserCacheDataManager in onCreate and again in onRestart.
     */
    public GuardianDetailInfo userInfo;

    /**
     * Must return a non-zero layout resource id; onCreate throws IllegalArgumentException on 0.
     */
    public abstract int getLayoutId();

    /**
     * 初始化view的各种事件
     */
    public void initView() {

    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * Starts false and is only ever set to true, in the token-invalid handler.
     */
    private boolean clearUserInfoStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            throw new IllegalArgumentException();
        }
        // initEye must run after setContentView and before setLoading: it fills the content field
        // that setLoading adds the loading box to, and the box, added second, is drawn above the
        // mask.
        initEye();
        setLoading();
        userInfo = SUserCacheDataManager.getInstance().getLoginUserInfo();
        setTopActivity();
        ActivityUtil.addActivity(this);
        // Binding comes after setContentView so the annotated views exist, and before initView and
        // initData so they can use them.
        ButterKnife.bind(this);
        initView();
        initData();
        // Registered last, so events only arrive once the subclass setup has run; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LocalSystemData data = SUserCacheDataManager.getInstance().getLocalSystemData();
        // A null LocalSystemData counts as eye mode off.
        if (null != data && data.isProtectEyeMode()) {
            openEye();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the login user, which may have changed while this activity was stopped.
        userInfo = SUserCacheDataManager.getInstance().getLoginUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在页面pause时使用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTopActivity();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the list entry and EventBus registration made in onCreate.
        ActivityUtil.removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * Toast提示
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    /**
     * Saves the class name of the most recent task's top activity in ActivityUtil;
     * getRunningTasks(1) returns at most one entry and get(0) takes it. Called from onCreate and
     * onResume so the name follows whichever activity comes to the front.
     */
    private void setTopActivity() {
        //记录当前栈顶activity的类名
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        String className = topActivity.getClassName();
        ActivityUtil.getInstance().setTopActivityName(className);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TokenInvalidEvent event) {
        // The flag is per instance, so each activity handles the token-invalid event at most once.
        // The first open activity to get it finishes all of them, so the others leave it alone.
        if (!clearUserInfoStatus && !isFinishing()) {
            clearUserInfoStatus = true;
            SUserCacheDataManager.getInstance().clearLoginUserInfo();
            ActivityUtil.finishAllActivity();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /***************************************** 护眼模式 **********************************************/
    private FrameLayout eyeMaskView;
    private ViewGroup content;

    private void initEye() {
        // android.R.id.content is the frame holding the layout set by setContentView; views added
        // to it later are drawn over that layout.
        content = findViewById(android.R.id.content);
        eyeMaskView = new FrameLayout(this);
        // Transparent until openEye runs, so by default the mask tints nothing.
        eyeMaskView.setBackgroundColor(Color.TRANSPARENT); //设置透明
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // The overlay covers the whole content area. A plain FrameLayout with no listener leaves
        // touches to the views below.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        content.addView(eyeMaskView, params); //添加黄色蒙板
    }

    /**
     * Tints with degree 50: rate 0.625 gives argb(112, 81, 73, 22).
     */
    public void openEye() {
        //Color.argb   第一个参数是透明度，第二个参数是红色值，第三个是绿色值，第四个是蓝色值。
        eyeMaskView.setBackgroundColor(getFilterColor(50));
    }

    /**
     * Returns the mask to transparent; the saved eye-mode setting is not changed here.
     */
    public void closeEye() {
        eyeMaskView.setBackgroundColor(Color.TRANSPARENT);
    }

    //设置加载框
    private RelativeLayout rlLoading;

    /**
     * Builds a 70dp box centred in the content frame, holding a 40dp IOSLoadingView with 15dp
     * margins on each side, so 15 + 40 + 15 fills the box's 70dp. It starts GONE and is toggled by
     * openLoading and closeLoading.
     */
    private void setLoading() {
        rlLoading = new RelativeLayout(this);

        rlLoading.setBackground(getResources().getDrawable(R.drawable.bg_loading_view));
        content.addView(rlLoading);
        // addView without params gives the box the content frame's default params, which are
        // edited in place; the cast assumes that frame is a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        params.width = ScreenUtil.dp2px(this, 70);
        params.height = ScreenUtil.dp2px(this, 70);
        params.gravity = Gravity.CENTER;

        IOSLoadingView loadingView = new IOSLoadingView(this);
        rlLoading.addView(loadingView);
        RelativeLayout.LayoutParams paramsLoading = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        paramsLoading.width = ScreenUtil.dp2px(this, 40);
        paramsLoading.height = ScreenUtil.dp2px(this, 40);
        paramsLoading.leftMargin = ScreenUtil.dp2px(this, 15);
        paramsLoading.rightMargin = ScreenUtil.dp2px(this, 15);
        paramsLoading.topMargin = ScreenUtil.dp2px(this, 15);
        paramsLoading.bottomMargin = ScreenUtil.dp2px(this, 15);
        rlLoading.setVisibility(View.GONE);
    }

    public void openLoading() {
        rlLoading.setVisibility(View.VISIBLE);
    }

    public void closeLoading() {
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * Clamps degree to 10..80, then rate = degree / 80 drives a warm tint that grows more opaque
     * and darker as degree rises: 80 gives argb(180, 10, 10, 0) and 10 gives argb(22, 176, 158,
     * 52), each channel truncated by the int cast.
     */
    public int getFilterColor(int degree) {//degree 超出10-80的值会被截断到该范围
        if (degree < 10) {
            degree = 10;
        } else if (degree > 80) {
            degree = 80;
        }
        float rate = degree / 80.0f;
        int alpha = (int) (180 * rate);
        int red = (int) (200 - 190 * rate);
        int green = (int) (180 - 170 * rate);
        int blue = (int) (60 - 60 * rate);
        return Color.argb(alpha, red, green, blue);
    }

}
