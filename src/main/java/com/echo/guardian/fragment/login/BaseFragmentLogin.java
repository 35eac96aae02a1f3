/*
 * Lifts a form container when the soft keyboard would cover a target view, for the login screens
 * that extend this class. initScreenInfo records the target's vertical position and registers with
 * a KeyboardWatcher. onKeyboardChange then works out how far the container must move.
 * onDestroyView releases the watcher.
 */
package com.echo.guardian.fragment.login;

import android.view.View;
import android.view.ViewGroup;

import com.echo.guardian.base.BaseFragment;
import com.echo.guardian.listener.KeyboardWatcher;
import com.echo.guardian.utils.ScreenUtil;

public abstract class BaseFragmentLogin extends BaseFragment implements KeyboardWatcher.KeyBoardListener {
    private ViewGroup container;
    private KeyboardWatcher keyboardWatcher;
    private int screenHeight;
    private int viewY;

    protected void initScreenInfo(View targetView, ViewGroup container) {
        this.container = container;
        keyboardWatcher = new KeyboardWatcher(getActivity());
        keyboardWatcher.setKeyBoardListener(this);

        // Measured in a posted runnable so the view has been laid out; until it runs, screenHeight
        // and viewY stay 0.
        targetView.post(() -> {
            screenHeight = ScreenUtil.getScreenHeight(getActivity());
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            viewY = location[1];
        });
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        int marginBottom = screenHeight - viewY;
        if (isShow) {
            // Example: with a 1920 px screen, viewY 1500 and an 800 px keyboard, the overlap is
            // 800 - 420 = 380 px, plus the navigation bar height when one exists.
            int distance = keyboardHeight - marginBottom;
            if (ScreenUtil.checkHasNavigationBar(getActivity())) {
                distance += ScreenUtil.getNavigationBarHeight(getActivity());
            }
            if (distance > 0) {
                // A 20 dp gap is added only when there is overlap; otherwise the container stays
                // where it is.
                distance = distance + ScreenUtil.dp2px(getContext(), 20.0F);
                container.setTranslationY(-distance);
            }
        } else {
            container.setTranslationY(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (keyboardWatcher != null) {
            keyboardWatcher.destroy();
        }
    }
}
