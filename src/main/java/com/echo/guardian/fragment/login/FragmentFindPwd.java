/*
 * Two-step password reset screen. On the first panel (llPhonePwd), the get-code tap stores the
 * account in the phone field, starts a 60 s countdown and requests a code. The next tap verifies
 * the code, stores it in the code field and, on server code 0, swaps to the second panel
 * (llSetPwd). The complete tap checks a password of 6 to 10 characters and sends it with the
 * stored phone and code, returning to FragmentLogin on success. Back steps from the second panel
 * to the first before it leaves the screen.
 */
package com.echo.guardian.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.echo.guardian.R;
import com.echo.guardian.net.ApiFactory;
import com.echo.guardian.utils.CommonUtil;
import com.echo.guardian.utils.LogUtil;
import com.echo.guardian.views.CountDownTimerUtil;

import org.apache.commons.lang3.StringUtils;

import rx.SingleSubscriber;

public class FragmentFindPwd extends BaseFragmentLogin {
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_phone_pwd)
    LinearLayout llPhonePwd;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.ll_set_pwd)
    LinearLayout llSetPwd;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Set on each next tap from the code box and sent again by the complete step.
     */
    private String code;
    /**
     * Set only by the get-code tap, so the complete step sends the account entered at that moment,
     * not what the account box holds now.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_pwd;
    }

    @Override
    public void onSafeActivityCreated() {
        // The keyboard lift keeps the next button visible by shifting llContent.
        initScreenInfo(tvNext, llContent);
        CommonUtil.showSoftKeyboard(etAccount, getContext());
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        if (llSetPwd.getVisibility() == View.VISIBLE) {
            llSetPwd.setVisibility(View.GONE);
            llPhonePwd.setVisibility(View.VISIBLE);
        } else {
            pop();
        }
    }

    @OnClick(R.id.tv_next)
    public void onNextViewClicked() {
        // This local shadows the phone field and is used only for the verify request.
        String phone = etAccount.getText().toString();
        code = etCode.getText().toString();
        if (StringUtils.isBlank(phone)) {
            showToast("请输入账号");
            return;
        }
        if (StringUtils.isBlank(code)) {
            showToast("请输入验证码");
            return;
        }

        ApiFactory.getInstance().verifyCode(phone, code, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null) {
                    // Server code 0 means the code matched; any other value keeps the first panel
                    // and shows an error toast, and a null parse result does nothing.
                    int code = jsonObject.getIntValue("code");
                    if (code == 0) {
                        llSetPwd.setVisibility(View.VISIBLE);
                        llPhonePwd.setVisibility(View.GONE);
                    } else {
                        showToast("验证码错误");
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    @OnClick(R.id.tv_complete)
    public void onCompleteViewClicked() {
        String pwd = etPwd.getText().toString();
        if (StringUtils.isBlank(pwd)) {
            showToast(R.string.please_input_pwd);
            return;
        }
        int length = pwd.length();
        // Accepts 6 through 10 characters inclusive, so 5 is rejected and 10 passes.
        if (length < 6 || length > 10) {
            showToast(R.string.please_input_pwd_correct);
            return;
        }

        ApiFactory.getInstance().findPwd(phone, code, pwd, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i("设置密码结果：" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null) {
                    int code = jsonObject.getIntValue("code");
                    if (code == 0) {
                        // Only server code 0 leaves the screen; other results show nothing.
                        popTo(FragmentLogin.class, false);
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    @OnClick(R.id.tv_get_code)
    public void onGetCodeViewClicked() {
        phone = etAccount.getText().toString();
        if (StringUtils.isBlank(phone)) {
            showToast("请输入账号");
            return;
        }
        // The countdown starts before the request is sent, so it runs even if the request fails.
        new CountDownTimerUtil(getContext(), tvGetCode, 60 * 1000, 1000).start();
        ApiFactory.getInstance().getValidCode(phone, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i(result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null) {
                    int code = jsonObject.getIntValue("code");
                    if (code != 0) {
                        showToast("获取验证码失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtil.e(error.getMessage());
            }
        });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the keyboard whenever this fragment stops being visible, for example after popping
        // back to login.
        CommonUtil.hideKeyboard(getActivity(), etAccount);
    }
}
