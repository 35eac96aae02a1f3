/*
 * Shows the after-class homework screen: a child header, subject tabs and one page per subject,
 * all built by BaseFragmentPreview helpers that receive this class's bound views. The data is
 * reloaded on start, on a login change, on a subject or homework change, and when the no-network
 * view is tapped. Only the subject or homework change reads the cached user again before
 * reloading. Taps on the large or the small child header both run the same child switch.
 */
package com.echo.guardian.fragment.homework;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.echo.guardian.R;
import com.echo.guardian.enums.LectureTypeEnum;
import com.echo.guardian.event.LoginStatusChangeEvent;
import com.echo.guardian.event.UpdateSubjectAndHomeworkEvent;
import com.echo.guardian.fragment.base.BaseFragmentPreview;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.views.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课后作业界面
 */
public class FragmentHomework extends BaseFragmentPreview {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.ll_child)
    LinearLayout llChild;
    @BindView(R.id.tab_subject)
    XTabLayout tabSubject;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.vp_subject)
    ViewPager vpSubject;
    @BindView(R.id.iv_small_avatar)
    ImageView ivSmallAvatar;
    @BindView(R.id.tv_small_name)
    TextView tvSmallName;
    @BindView(R.id.iv_small_change)
    ImageView ivSmallChange;
    @BindView(R.id.rl_child_info_small)
    RelativeLayout rlChildInfoSmall;
    @BindView(R.id.rl_child_info_big)
    RelativeLayout rlChildInfoBig;
    @BindView(R.id.rl_no_net)
    RelativeLayout rlNoNet;

    /**
     * Setup runs once the views are bound, since each helper takes bound views as its arguments.
     */
    @Override
    public void onSafeActivityCreated() {
        // 初始化界面视图
        initView(ivChange,ivSmallChange,llChild,rlChildInfoSmall);

        //初始化用户切换事件及UI跟随滑动事件等
        initEvent(appbar,rlChildInfoSmall,rlChildInfoBig);

        //初始化数据
        initData();
    }

    /**
     * Reloads with the userInfo already held; unlike the handler below, it does not read the cache
     * again.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusChangeEvent event) {
        initData();
    }

    /**
     * 科目或作业发生变化时，刷新用户信息并更新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateSubjectAndHomeworkEvent event) {
        // The cache is read first so the reload below uses the current login user.
        userInfo = SUserCacheDataManager.getInstance().getLoginUserInfo();
        initData();
    }

    @OnClick({R.id.ll_child})
    public void onViewClicked() {
        //用户切换
        changeChild(ivChange,ivSmallChange);
    }

    @OnClick(R.id.rl_child_info_small)
    public void onTopViewClicked() {
        //用户切换
        changeChild(ivChange,ivSmallChange);
    }

    /**
     * Tapping the no-network view is the retry: it simply runs the full reload again.
     */
    @OnClick(R.id.rl_no_net)
    public void onNoNetViewClicked() {
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // The AFTER_CLASS lecture code picks which data the shared loader fetches; the other
        // arguments are the views it fills.
        initData(tvChildName,ivAvatar,tvSmallName,ivSmallAvatar,LectureTypeEnum.AFTER_CLASS.getCode(),vpSubject,rlNoNet,tabSubject);
    }

    @Override
    public int getLayoutId() {
        // This screen uses the preview layout, so every id bound here must exist in that layout.
        return R.layout.fragment_preview;
    }
}
