/*
 * Asks the user to accept the privacy policy and the service agreement. initData builds a prompt
 * into which two strings are appended as clickable spans. Tapping a span opens PrivacyActivity
 * with a page address chosen by which string the span holds. The cancel and agree buttons, wired
 * through the binding class, only call the left and right listeners and do not dismiss.
 * setActivity must be called before a span is tapped, because the span uses that activity to start
 * the page.
 */
package com.echo.guardian.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.echo.guardian.R;
import com.echo.guardian.activity.PrivacyActivity;
import com.echo.guardian.callback.LeftBtnClickListener;
import com.echo.guardian.callback.RightBtnClickListener;

public class PrivacyDialog extends Dialog {
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    /**
     * These strings serve both as span text and as the keys MyClickableSpan.onClick compares
     * against, so editing one changes both uses together.
     */
    String privacyStr = "小安《隐私政策》";
    String licenseStr = "《用户服务协议》";

    /**
     * Used only by the span click to start PrivacyActivity. The dialog's own context is not used
     * for this.
     */
    private Activity activity;

    private LeftBtnClickListener leftListener;
    private RightBtnClickListener rightListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.echo_dialog);
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_privacy);
        ButterKnife.bind(this, this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initData();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void initData() {
        SpannableString privacyText = new SpannableString(privacyStr);
        SpannableString licenseText = new SpannableString(licenseStr);
        MyClickableSpan privacySpan = new MyClickableSpan(privacyStr);
        MyClickableSpan licenseSpan = new MyClickableSpan(licenseStr);
        // Each span covers its whole string, from index 0 to its length, so the full title is
        // tappable.
        privacyText.setSpan(privacySpan, 0, privacyStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        licenseText.setSpan(licenseSpan, 0, licenseStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        tvTop.setText("欢迎使用小安家长，请仔细阅读并同意");
        // append keeps the spans attached to the SpannableString, which setText on a plain string
        // would not add.
        tvTop.append(privacyText);
        tvTop.append("与");
        tvTop.append(licenseText);
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpan.onClick.
        tvTop.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setLeftListener(LeftBtnClickListener listener) {
        this.leftListener = listener;
    }

    public void setRightListener(RightBtnClickListener listener) {
        this.rightListener = listener;
    }

    /**
     * Cancel does not dismiss, so closing the dialog is left to the listener.
     */
    @OnClick(R.id.tv_cancel)
    public void onTvCancelClicked() {
        if (leftListener != null) {
            leftListener.click();
        }
    }

    @OnClick(R.id.tv_agree)
    public void onTvAgreeClicked() {
        if (rightListener != null) {
            rightListener.click();
        }
    }

    /**
     * An inner, non-static class, so a click can reach activity, the two key strings and tvTop.
     */
    public class MyClickableSpan extends ClickableSpan {
        String str;

        public MyClickableSpan(String value) {
            this.str = value;
        }

        @Override
        public void updateDrawState(TextPaint drawState) {
            // super is not called, so only the color is set. ClickableSpan's default underline is
            // not applied.
            drawState.setColor(getContext().getResources().getColor(R.color.col_36A3FF));
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, PrivacyActivity.class);
            // A span whose text matches neither key still starts PrivacyActivity, but without a
            // "url" extra.
            if (privacyStr.equalsIgnoreCase(str)) {
                intent.putExtra("url", "https://prod.parentapp.example/h5/#/privacy");
            } else if (licenseStr.equalsIgnoreCase(str)) {
                intent.putExtra("url", "https://prod.parentapp.example/h5/#/userserve");
            }
            activity.startActivity(intent);
            // Redraws the prompt after the tap so the span's appearance is refreshed.
            tvTop.invalidate();
        }
    }
}
