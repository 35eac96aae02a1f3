package com.echo.guardian.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.echo.guardian.R;

/**
 * Counts down on the get-code button, which stays disabled until the time is up.
 */
public class CountDownTimerUtil extends CountDownTimer {

    private Context context;
    private TextView textView;

    public CountDownTimerUtil(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
        // Disabled at once, as the callers start the timer right away and its first tick is posted.
        textView.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so a 60 s countdown starts at 60 s.
        textView.setText(String.format("%ds后重新获取", (millisUntilFinished + 999) / 1000));
        textView.setTextColor(context.getResources().getColor(R.color.col_656565));
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("获取验证码");
        textView.setTextColor(context.getResources().getColor(R.color.col_36A3FF));
    }
}
