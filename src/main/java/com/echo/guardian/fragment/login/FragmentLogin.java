/*
 * Login screen offering password or texted-code sign-in behind a privacy consent. On creation it
 * builds the consent line with two clickable policy links and sets up the keyboard lift. It then
 * shows a consent dialog unless the cached local settings record earlier agreement; agreeing ticks
 * the checkbox, and declining closes every activity. The code-login link switches modes by
 * toggling rlCode and rlPwd, and the login tap reads that visibility to choose the request type. A
 * successful login caches the user with the first student selected, then opens TabMainActivity or
 * FragmentSetPwd depending on loginFirst.
 */
package com.echo.guardian.fragment.login;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.echo.guardian.activity.TabMainActivity;
import com.echo.guardian.bean.LocalSystemData;
import com.echo.guardian.bean.user.GuardianDetailInfo;
import com.echo.guardian.bean.user.StudentVos;
import com.echo.guardian.callback.LeftBtnClickListener;
import com.echo.guardian.callback.RightBtnClickListener;
import com.echo.guardian.fragment.global.FragmentWebview;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.net.ApiFactory;
import com.echo.guardian.utils.ActivityUtil;
import com.echo.guardian.utils.CommonUtil;
import com.echo.guardian.utils.JsonUtil;
import com.echo.guardian.utils.LogUtil;
import com.echo.guardian.views.CountDownTimerUtil;
import com.echo.guardian.views.dialog.PrivacyDialog;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.SingleSubscriber;

public class FragmentLogin extends BaseFragmentLogin {
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Login is refused while this is false; it becomes true after consent, whether from the dialog
     * or earlier agreement, and the checkbox flips it.
     */
    private boolean checkPrivacy;

    /**
     * These strings are both the link text shown and the keys MyClickableSpan.onClick compares to
     * choose a page.
     */
    String privacyStr = "《隐私政策》";
    String licenseStr = "《用户服务协议》";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }


    @Override
    public void onSafeActivityCreated() {
        initView();
        // The keyboard lift keeps the consent row visible by shifting llContent.
        initScreenInfo(llPrivacy, llContent);
        checkPrivacyDialog();
    }

    private void checkPrivacyDialog() {
        LocalSystemData localSystemData = SUserCacheDataManager.getInstance().getLocalSystemData();
        // With no cached settings there is no dialog and no auto-tick, so the box stays unticked
        // and the keyboard stays hidden.
        if (localSystemData != null) {
            if (!localSystemData.isAgreeDialogPrivacy()) {
                PrivacyDialog dialog = new PrivacyDialog(getContext());
                dialog.setActivity(getActivity());
                dialog.setLeftListener(new LeftBtnClickListener() {
                    @Override
                    public void click() {
                        dialog.dismiss();
                        // Declining consent closes every activity, so the app cannot be used
                        // without agreeing.
                        ActivityUtil.finishAllActivity();
                    }
                });
                dialog.setRightListener(new RightBtnClickListener() {
                    @Override
                    public void click() {
                        localSystemData.setAgreeDialogPrivacy(true);
                        // Saved so later launches take the else branch and skip the dialog.
                        SUserCacheDataManager.getInstance().saveLocalSystemData(localSystemData);
                        checkPrivacyAndShowSoftPan();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                checkPrivacyAndShowSoftPan();
            }
        }
    }

    /**
     * Shared by both consent paths: ticks the box and opens the keyboard on the account field.
     */
    private void checkPrivacyAndShowSoftPan() {
        checkPrivacy = true;
        ivCheck.setImageResource(R.mipmap.login_check_privacy);
        CommonUtil.showSoftKeyboard(etAccount, getContext());
    }

    private void initView() {
        SpannableString spannableStringPri = new SpannableString(privacyStr);
        SpannableString spannableStringLic = new SpannableString(licenseStr);
        MyClickableSpan clickableSpanPri = new MyClickableSpan(privacyStr);
        MyClickableSpan clickableSpanLic = new MyClickableSpan(licenseStr);
        // Each span covers its whole string, from index 0 to its length.
        spannableStringPri.setSpan(clickableSpanPri, 0, privacyStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringLic.setSpan(clickableSpanLic, 0, licenseStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrivacy.setText("我已阅读并同意");
        tvPrivacy.append(spannableStringPri);
        tvPrivacy.append("和");
        tvPrivacy.append(spannableStringLic);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.iv_check)
    public void onIvCheckClicked() {
        if (checkPrivacy) {
            checkPrivacy = false;
            ivCheck.setImageResource(R.mipmap.login_uncheck_privacy);
        } else {
            checkPrivacy = true;
            ivCheck.setImageResource(R.mipmap.login_check_privacy);
        }
    }

    @OnClick(R.id.tv_get_code)
    public void onTvGetCodeClicked() {
        String phone = etAccount.getText().toString();
        if (StringUtils.isBlank(phone)) {
            showToast("请输入账号");
            return;
        }
        // The 60 s countdown with 1 s ticks starts before the request is sent, so it runs even if
        // sending fails.
        new CountDownTimerUtil(getContext(), tvGetCode, 60 * 1000, 1000).start();
        ApiFactory.getInstance().getValidCode(phone, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i(result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null) {
                    int code = jsonObject.getIntValue("code");
                    if (code != 0) {
                        // Only a non-zero server code is reported; success shows nothing.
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

    @OnClick(R.id.tv_code_login)
    public void onTvCodeLoginClicked() {
        if (rlCode.getVisibility() == View.VISIBLE) {
            // Code mode is marked by rlCode being visible; the forget-password link shows only in
            // password mode.
            rlCode.setVisibility(View.GONE);
            rlPwd.setVisibility(View.VISIBLE);
            tvForgetPwd.setVisibility(View.VISIBLE);
            tvCodeLogin.setText("手机验证码登录");
        } else {
            rlCode.setVisibility(View.VISIBLE);
            rlPwd.setVisibility(View.GONE);
            tvCodeLogin.setText("账号密码登录");
            tvForgetPwd.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_forget_pwd)
    public void onTvForgetPwdClicked() {
        // Pushes the reset screen, which pops back here after a new password is set.
        start(new FragmentFindPwd());
    }

    @OnClick(R.id.tv_login)
    public void onTvLoginClicked() {
        String account = etAccount.getText().toString();
        if (StringUtils.isBlank(account)) {
            showToast("请输入账号");
            return;
        }
        String loginType;
        String loginValue;
        // Type "0" sends the code as the login value and type "1" sends the password; each branch
        // rejects a blank value first.
        if (rlCode.getVisibility() == View.VISIBLE) {
            loginType = String.valueOf(0);
            loginValue = etCode.getText().toString();
            if (StringUtils.isBlank(loginValue)) {
                showToast("请输入验证码");
                return;
            }
        } else {
            loginType = String.valueOf(1);
            loginValue = etPwd.getText().toString();
            if (StringUtils.isBlank(loginValue)) {
                showToast("请输入密码");
                return;
            }
        }

        // Checked after the input checks, so missing input is reported before missing consent.
        if (!checkPrivacy) {
            showToast("请确认阅读了隐私政策");
            return;
        }

        ApiFactory.getInstance().login(account, loginValue, loginType, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i("登录结果：" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null) {
                    int code = jsonObject.getIntValue("code");
                    if (code == 0) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        if (dataObj != null) {
                            GuardianDetailInfo guardianDetailInfo = JsonUtil.fromJson(dataObj.toString(), GuardianDetailInfo.class);
                            if (guardianDetailInfo != null) {
                                // Reached only when the code is 0 and data exists and parses; a
                                // non-zero code shows the server's msg instead.
                                CommonUtil.hideKeyboard(getActivity(), etAccount);
                                saveLoginUserInfo(guardianDetailInfo);
                                String loginFirst = guardianDetailInfo.getLoginFirst();
                                // A loginFirst of "1", in any case, goes straight to the main
                                // tabs; any other value, null included, opens FragmentSetPwd.
                                if ("1".equalsIgnoreCase(loginFirst)) {
                                    // Only while the screen is still open.
                                    if (getActivity() != null) {
                                        startActivity(new Intent(getActivity(), TabMainActivity.class));
                                        // Finishing the activity removes the login screen from the
                                        // activity back stack.
                                        getActivity().finish();
                                    }
                                } else {
                                    start(new FragmentSetPwd());
                                }
                            }
                        }
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtil.e(error.getMessage());
            }
        });
    }

    private void saveLoginUserInfo(GuardianDetailInfo guardianDetailInfo) {
        List<StudentVos> studentVos = guardianDetailInfo.getStudentVos();
        // A null or empty list leaves the current student unset before the whole object is cached.
        if (studentVos != null && !studentVos.isEmpty()) {
            StudentVos currStudent = studentVos.get(0);
            guardianDetailInfo.setCurrentStudent(currStudent);
        }
        SUserCacheDataManager.getInstance().saveLoginUserInfo(guardianDetailInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses.
        CommonUtil.hideKeyboard(getActivity(), etAccount);
    }

    /**
     * An inner class, so onClick can reach privacyStr, licenseStr, tvPrivacy and the fragment's
     * start method.
     */
    public class MyClickableSpan extends ClickableSpan {
        String text;

        public MyClickableSpan(String text) {
            super();
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides without calling super, so the links are coloured but not underlined.
            ds.setColor(getResources().getColor(R.color.col_36A3FF));
        }

        //点击事件处理
        @Override
        public void onClick(View widget) {
            // Chooses the page by comparing the span's text; text that matches neither string
            // opens nothing.
            if (privacyStr.equalsIgnoreCase(text)) {
                start(FragmentWebview.newInstance("https://portal.example/h5/#/privacy"));
            } else if (licenseStr.equalsIgnoreCase(text)) {
                start(FragmentWebview.newInstance("https://portal.example/h5/#/userserve"));
            }
            // Redraws the consent line after the tap.
            tvPrivacy.invalidate();
        }
    }
}
