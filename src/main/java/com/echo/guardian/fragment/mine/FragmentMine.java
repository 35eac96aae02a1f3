/*
 * Shows the account screen: a horizontal list of the user's students, the app version and an
 * eye-protection switch, with entries for changing the password, web pages and logging out.
 * onSafeActivityCreated hides the left title image, fills the student list and writes the version,
 * in that order. It then syncs the switch with the stored local system data before attaching the
 * switch's listener. The password and web entries each open a child fragment, and logout asks for
 * confirmation first.
 */
package com.echo.guardian.fragment.mine;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.echo.guardian.R;
import com.echo.guardian.activity.LoginActivity;
import com.echo.guardian.adapter.MineChildAdapter;
import com.echo.guardian.base.BaseActivity;
import com.echo.guardian.base.BaseFragment;
import com.echo.guardian.bean.LocalSystemData;
import com.echo.guardian.bean.user.StudentVos;
import com.echo.guardian.fragment.global.FragmentWebview;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.utils.CommonUtil;
import com.echo.guardian.views.dialog.CommonDialog;

import java.util.List;

public class FragmentMine extends BaseFragment {
    @BindView(R.id.rv_children)
    RecyclerView rvChildren;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.switch_eye_protect)
    Switch switchEye;

    @Override
    public void onSafeActivityCreated() {
        setLeftImgGone();
        initChildList();
        initView();
        initEvent();
    }

    private void initView() {
        // For example, a version name of 1.2.0 is shown as v1.2.0.
        tvVersionCode.setText(String.format("v%s", CommonUtil.getVersionName(getContext())));
    }

    private void initEvent() {
        LocalSystemData systemData = SUserCacheDataManager.getInstance().getLocalSystemData();
        // With no stored system data the switch keeps its layout default, and later toggles still
        // change eye mode but are not saved.
        if (systemData != null) {
            if (systemData.isProtectEyeMode()) {
                // This runs before the listener is attached, so restoring the saved state neither
                // re-saves it nor calls openEye or closeEye.
                switchEye.setChecked(true);
            } else {
                switchEye.setChecked(false);
            }
        }

        // The listener captures the systemData read above, so each toggle updates and saves that
        // same object, then tells the hosting BaseActivity to switch eye mode on or off.
        switchEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (systemData != null) {
                        systemData.setProtectEyeMode(true);
                        SUserCacheDataManager.getInstance().saveLocalSystemData(systemData);
                    }

                    ((BaseActivity) getActivity()).openEye();
                } else {
                    if (systemData != null) {
                        systemData.setProtectEyeMode(false);
                        SUserCacheDataManager.getInstance().saveLocalSystemData(systemData);
                    }

                    ((BaseActivity) getActivity()).closeEye();
                }
            }
        });
    }

    private void initChildList() {
        List<StudentVos> studentVos = userInfo.getStudentVos();
        // If the user has no student list, the RecyclerView gets no adapter or layout manager and
        // shows nothing.
        if (studentVos != null) {
            MineChildAdapter adapter = new MineChildAdapter(studentVos);
            rvChildren.setAdapter(adapter);
            rvChildren.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected int setTitle() {
        return R.string.mine;
    }

    @OnClick(R.id.tv_test)
    public void onViewClicked() {
    }

    @OnClick(R.id.rl_change_pwd)
    public void onRlChangePwdClicked() {
        startChildFragment(new FragmentChangePwd());
    }

    @OnClick(R.id.rl_cancel)
    public void onRlCancelClicked() {
        // This entry and the two below differ only in the page that FragmentWebview loads.
        startChildFragment(FragmentWebview.newInstance("https://portal.example/web/#/account"));
    }

    @OnClick(R.id.rl_about_us)
    public void onRlAboutUsClicked() {
        startChildFragment(FragmentWebview.newInstance("https://portal.example/web/#/aboutus"));
    }

    @OnClick(R.id.rl_privacy)
    public void onRlPrivacyClicked() {
        startChildFragment(FragmentWebview.newInstance("https://portal.example/web/#/privacy"));
    }

    @OnClick(R.id.login_out)
    public void onLoginOutClicked() {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setContent("确认退出当前帐号？");
        dialog.setLeftBtn("取消", null);
        // Only the confirm button acts, since the left button is given no action; the stored login
        // info is cleared before LoginActivity opens, and finishing the current activity keeps
        // back from returning to it.
        dialog.setRightBtn("退出", () -> {
            SUserCacheDataManager.getInstance().clearLoginUserInfo();
            startActivity(new Intent(getContext(), LoginActivity.class));
            getActivity().finish();
        });
        dialog.show();
    }
}
