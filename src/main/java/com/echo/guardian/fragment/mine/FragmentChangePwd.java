/*
 * Changes the logged-in user's password from three inputs: the current password, a new one and its
 * confirmation. The title bar's right button, given a confirm label in initView, triggers
 * onViewClicked. That method requires all three inputs to be non-blank, the new password to be 6
 * to 10 characters and equal to the confirmation, then calls ApiFactory.changePassword with the
 * user id. A zero result opens LoginActivity and pops this fragment, and an error is logged and
 * shown as a toast.
 */
package com.echo.guardian.fragment.mine;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.echo.guardian.R;
import com.echo.guardian.activity.LoginActivity;
import com.echo.guardian.base.BaseFragment;
import com.echo.guardian.net.ApiFactory;
import com.echo.guardian.utils.CommonUtil;
import com.echo.guardian.utils.LogUtil;

import org.apache.commons.lang3.StringUtils;

import rx.SingleSubscriber;

public class FragmentChangePwd extends BaseFragment {
    @BindView(R.id.et_last_pwd)
    EditText etLastPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_sure_pwd)
    EditText etSurePwd;

    /**
     * Overwritten on each confirm click and read only within onViewClicked.
     */
    private String lastPwd;
    private String newPwd;
    private String surePwd;


    @Override
    public void onSafeActivityCreated() {
        initView();
    }

    private void initView() {
        setRightTitle(R.string.sure, R.color.col_white);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_pwd;
    }

    @Override
    protected int setTitle() {
        return R.string.change_pwd;
    }

    @OnClick(R.id.rl_right_title)
    public void onViewClicked() {
        lastPwd = etLastPwd.getText().toString();
        newPwd = etNewPwd.getText().toString();
        surePwd = etSurePwd.getText().toString();

        if (StringUtils.isBlank(lastPwd) || StringUtils.isBlank(newPwd) || StringUtils.isBlank(surePwd)) {
            showToast("请完整输入信息");
            return;
        }

        // The length check runs before the match check, so a matching 5-character pair still gets
        // the length message; the current password has no length rule.
        if (newPwd.length() < 6 || newPwd.length() > 10) {
            showToast("请输入指定位数的新密码");
            return;
        }

        // An exact, case-sensitive comparison: "abc123" and "ABC123" count as different.
        if (!newPwd.equals(surePwd)) {
            showToast("两次密码输入的不一样");
            return;
        }

        // The user id from the inherited userInfo picks the account, and the current password goes
        // along with the new one.
        ApiFactory.getInstance().changePassword(userInfo.getId(), lastPwd, newPwd, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String value) {
                LogUtil.i(value);
                JSONObject jsonObject = JSON.parseObject(value);
                if (jsonObject != null) {
                    int code = jsonObject.getIntValue("code");
                    // For code 0, the login screen is opened and this fragment is popped, if it
                    // is still open. Any other code leaves the screen as it is.
                    if (code == 0 && getActivity() != null) {
                        // code == 0 表示成功
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        pop();
                    }
                }
            }

            @Override
            public void onError(Throwable tr) {
                LogUtil.e(tr.getMessage());
                showToast("修改密码失败");
            }
        });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Only the first field is used to hide the keyboard when the fragment leaves view.
        CommonUtil.hideKeyboard(getActivity(), etLastPwd);
    }
}
