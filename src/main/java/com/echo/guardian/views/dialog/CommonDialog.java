/*
 * Shows a message with a left button and an optional right button. The setters only store the text
 * and listeners in fields. onCreate binds the views and copies those fields into them once through
 * initData, so the setters must be called before the dialog is first created; later calls do not
 * change what is shown. Each button dismisses the dialog before running its listener, and either
 * listener may be null.
 */
package com.echo.guardian.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.echo.guardian.R;
import com.echo.guardian.callback.LeftBtnClickListener;
import com.echo.guardian.callback.RightBtnClickListener;

import org.apache.commons.lang3.StringUtils;

public class CommonDialog extends Dialog {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_button)
    LinearLayout llButton;

    private String content;
    private String leftStr;
    private String rightStr;

    private LeftBtnClickListener leftListener;

    private RightBtnClickListener rightListener;

    public CommonDialog(Context context) {
        // This constructor uses the app's shared dialog style.
        super(context, R.style.echo_dialog);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_common);
        // Fills the @BindView fields from this dialog's window. initData relies on them being
        // non-null.
        ButterKnife.bind(this, this);

        setCancelable(true);
        // Back and tapping outside both close the dialog without calling either listener.
        setCanceledOnTouchOutside(true);

        initData();

    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftBtn(String btnStr, LeftBtnClickListener listener) {
        this.leftStr = btnStr;
        this.leftListener = listener;
    }

    public void setRightBtn(String btnStr, RightBtnClickListener listener) {
        this.rightStr = btnStr;
        this.rightListener = listener;
    }

    private void initData() {
        tvContent.setText(content);

        tvLeft.setText(leftStr);
        // dismiss() runs before the callback, so the listener runs after the dialog has started
        // closing.
        tvLeft.setOnClickListener(v -> {
            dismiss();
            if (leftListener != null) {
                leftListener.click();
            }
        });

        // A null, empty or whitespace-only right label hides the right button entirely, and its
        // listener is then never attached.
        if (StringUtils.isNotBlank(rightStr)) {
            tvRight.setText(rightStr);
            tvRight.setOnClickListener(v -> {
                dismiss();
                if (rightListener != null) {
                    rightListener.click();
                }
            });
            tvRight.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            // The divider is left alone here, so when there is no right button it keeps whatever
            // visibility the layout gives it.
            tvRight.setVisibility(View.GONE);
        }
    }
}
