/*
 * Lets a user set a password for the stored account, then logs them in with the token the server
 * returns. A save click checks that the entered text is not blank and is 6 to 10 characters long.
 * It then sends the password with the user's telephone number through ApiFactory.setNewPwd. On a
 * zero result code it stores the token on userInfo, saves that through SUserCacheDataManager,
 * opens TabMainActivity and finishes the current activity; back pops this fragment, and hiding the
 * fragment dismisses the keyboard.
 */
package com.echo.guardian.fragment.login;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.echo.guardian.R;
import com.echo.guardian.activity.TabMainActivity;
import com.echo.guardian.base.BaseFragment;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.net.ApiFactory;
import com.echo.guardian.utils.CommonUtil;
import com.echo.guardian.utils.LogUtil;

import org.apache.commons.lang3.StringUtils;

import rx.SingleSubscriber;

public class FragmentSetPwd extends BaseFragment {

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    public void onSafeActivityCreated() {

    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // The raw text is not trimmed, so surrounding spaces count toward the length and are sent
        // as part of the password.
        String pwd = etPwd.getText().toString();
        if (StringUtils.isBlank(pwd)) {
            showToast(R.string.please_input_pwd);
            return;
        }
        int length = pwd.length();
        // The range is inclusive: "abc12" (5) and an 11-character entry are rejected, while
        // "abc123" (6) and "abcdefghij" (10) pass.
        if (length < 6 || length > 10) {
            showToast(R.string.please_input_pwd_correct);
            return;
        }
        // The telephone number from the inherited userInfo identifies the account; exactly one of
        // onSuccess or onError handles the outcome.
        ApiFactory.getInstance().setNewPwd(userInfo.getTelephone(), pwd, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String value) {
                JSONObject jsonObject = JSON.parseObject(value);
                // 只记录结果码，响应中含有 token
                LogUtil.i("首次设置密码结果：" + (jsonObject != null ? jsonObject.getIntValue("code") : null));
                // A body that fastjson parses to null gives neither a toast nor navigation.
                if (jsonObject != null) {
                    // code == 0 表示成功
                    if (jsonObject.getIntValue("code") == 0) {
                        // 设置密码成功
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        // Without a data object the token is not saved, but navigation to the main
                        // screen still happens.
                        if (jsonData != null) {
                            String token = jsonData.getString("token");
                            // 保存下 token
                            userInfo.setToken(token);
                            SUserCacheDataManager.getInstance().saveLoginUserInfo(userInfo);
                        }

                        // The main screen opens, and this activity finishes, only while the
                        // fragment is still attached to one.
                        if (getActivity() != null) {
                            // 跳转至首页
                            startActivity(new Intent(getActivity(), TabMainActivity.class));
                            getActivity().finish();
                        }
                    } else {
                        showToast("设置失败");
                    }
                }
            }

            @Override
            public void onError(Throwable tr) {
                // A failed request shows the same message as a non-zero result code.
                showToast("设置失败");
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onBackViewClicked() {
        pop();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the soft keyboard tied to the password field whenever the fragment leaves view.
        CommonUtil.hideKeyboard(getActivity(), etPwd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_pwd;
    }
}
