/*
 * Hosts the preview screen for the current student: a collapsing header that shows the child's
 * name and avatar in a large and a small form, a subject tab bar over a view pager, and a
 * no-network panel. onSafeActivityCreated passes the bound views to the inherited initView,
 * initEvent and initData, in that order. The private initData is the single reload path, passing
 * the views and the PREVIEW lecture type code. It runs at start, on a login status change, on
 * UpdateSubjectAndHomeworkEvent, and when the no-network panel is tapped. The change icon and the
 * small header both call changeChild with the two change icons.
 */
package com.echo.guardian.fragment.preview;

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

public class FragmentPreview extends BaseFragmentPreview {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.ll_child)
    LinearLayout llChild;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;
    @BindView(R.id.rl_child_info_big)
    RelativeLayout rlChildInfoBig;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_small_avatar)
    ImageView ivSmallAvatar;
    @BindView(R.id.iv_small_change)
    ImageView ivSmallChange;
    @BindView(R.id.tv_small_name)
    TextView tvSmallName;
    @BindView(R.id.rl_child_info_small)
    RelativeLayout rlChildInfoSmall;
    @BindView(R.id.tab_subject)
    XTabLayout tabSubject;
    @BindView(R.id.vp_subject)
    ViewPager vpSubject;
    @BindView(R.id.rl_no_net)
    RelativeLayout rlNoNet;

    @Override
    public void onSafeActivityCreated() {
        initView(ivChange, ivSmallChange, llChild, rlChildInfoSmall);
        initEvent(appbar, rlChildInfoSmall, rlChildInfoBig);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview;
    }

    /**
     * Overrides the base class's handler so that a login change reloads with this screen's views
     * and lecture type.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusChangeEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateSubjectAndHomeworkEvent event) {
        // Reads the cached login user info into the inherited userInfo before reloading; the
        // login-status handler reloads without re-reading it.
        userInfo = SUserCacheDataManager.getInstance().getLoginUserInfo();
        initData();
    }

    @OnClick(R.id.iv_change)
    public void onViewClicked() {
        changeChild(ivChange, ivSmallChange);
    }

    @OnClick(R.id.rl_child_info_small)
    public void onTopViewClicked() {
        changeChild(ivChange, ivSmallChange);
    }

    private void initData() {
        initData(tvChildName, ivAvatar, tvSmallName, ivSmallAvatar, LectureTypeEnum.PREVIEW.getCode(), vpSubject, rlNoNet, tabSubject);
    }

    @OnClick(R.id.rl_no_net)
    public void onNoNetViewClicked() {
        initData();
    }

}
