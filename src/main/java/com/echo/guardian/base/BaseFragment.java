/*
 * Base for fragments hosted inside RootFragment containers. onCreateView inflates the layout once
 * and keeps it in rootView, binds it with ButterKnife, fills the title bar from setTitle or
 * setTitleStr, wires the back row to pop and resets subscriptionList. onActivityCreated registers
 * with EventBus and then calls onSafeActivityCreated, while onDestroyView unregisters and unbinds.
 * A LoginStatusChangeEvent reloads userInfo, and the loading helpers forward to the host
 * BaseActivity.
 */
package com.echo.guardian.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.echo.guardian.R;
import com.echo.guardian.bean.user.GuardianDetailInfo;
import com.echo.guardian.event.LoginStatusChangeEvent;
import com.echo.guardian.fragment.RootFragment;
import com.echo.guardian.module.SUserCacheDataManager;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public abstract class BaseFragment extends SupportFragment {

    /**
     * Handle from the latest bind; null until onCreateView has run.
     */
    private Unbinder bind;

    /**
     * Host saved in onAttach and returned by getMyActivity.
     */
    private Activity mActivity;

    private RelativeLayout rlBack;
    private RelativeLayout rlRight;
    private TextView rightTitle;
    private ImageView ivLeft;

    /**
     * Called from onActivityCreated right after EventBus registration.
     */
    public abstract void onSafeActivityCreated();

    /**
     * Kept after onDestroyView, so a later onCreateView reuses this view instead of inflating
     * again.
     */
    public View rootView;

    public GuardianDetailInfo userInfo;


    /**
     * Created in the first onCreateView and emptied in each later one.
     */
    public List<Subscription> subscriptionList;

    public abstract int getLayoutId();

    /**
     * A string resource id for the title; 0 leaves the title unset.
     */
    protected int setTitle() {
        return 0;
    }

    /**
     * Applied after setTitle, so a non-empty value wins: setTitle returning a resource id and this
     * returning "Home" shows "Home".
     */
    protected String setTitleStr() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = SUserCacheDataManager.getInstance().getLoginUserInfo();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusChangeEvent event) {
        userInfo = SUserCacheDataManager.getInstance().getLoginUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the returned view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        bindView(rootView);
        //设置标题
        final TextView title = rootView.findViewById(R.id.tv_title);
        // Layouts without tv_title skip titling.
        if (null != title) {
            if (setTitle() != 0) {
                title.setText(getResources().getString(setTitle()));
            }
            if (!TextUtils.isEmpty(setTitleStr())) {
                title.setText(setTitleStr());
            }
        }

        // These lookups give null when the layout lacks the id; setLeftImgGone, setLeftImg and
        // both setRightTitle methods need those views present.
        rlRight = rootView.findViewById(R.id.rl_right_title);

        rlBack = rootView.findViewById(R.id.rl_back_base);
        ivLeft = rootView.findViewById(R.id.img_back);
        rightTitle = rootView.findViewById(R.id.tv_right_title);
        onBackEvent();

        if (subscriptionList == null) {
            subscriptionList = new ArrayList<>();
        } else {
            subscriptionList.clear();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, once per created view.
        EventBus.getDefault().register(this);
        onSafeActivityCreated();
    }

    /**
     * Subclasses may override to replace the default back handling, which pops this fragment.
     */
    protected void onBackEvent() {
        if (rlBack != null) {
            //标题栏返回事件
            rlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop();
                }
            });
        }
    }

    /**
     * 绑定控件
     *
     * @param view 填布局后的view
     */
    public void bindView(View view) {
        bind = ButterKnife.bind(this, view);
    }

    /**
     * Toast提示
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * Same ToastUtils.show call as showToast; null or empty messages are dropped.
     */
    public void showLongToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    public void showLongToast(int resId) {
        showLongToast(getString(resId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // bind stays null when onCreateView never ran.
        if (bind != null) {//处理空指针问题
            bind.unbind();
        }
    }

    /**
     * 启动子Fragment
     */
    public void startChildFragment(ISupportFragment fragment) {
        ((RootFragment) getParentFragment()).start(fragment);
    }

    /**
     * Needs the parent fragment to be a RootFragment, or the cast throws ClassCastException.
     */
    public void startChildFragmentForResult(ISupportFragment fragment, int requestCode) {
        ((RootFragment) getParentFragment()).startForResult(fragment, requestCode);
    }

    /**
     * 启动孙级Fragment
     */
    public void startGrandsonFragment(ISupportFragment fragment) {
        ((RootFragment) getParentFragment().getParentFragment()).start(fragment);
    }

    /**
     * Goes two levels up: the parent's parent must be a RootFragment.
     */
    public void startGrandsonFragmentForResult(ISupportFragment fragment, int requestCode) {
        ((RootFragment) getParentFragment().getParentFragment()).startForResult(fragment, requestCode);
    }

    protected Activity getMyActivity() {
        return mActivity;
    }

    protected void setLeftImgGone() {
        rlBack.setVisibility(View.GONE);
    }

    protected void setLeftImg(int resId) {
        rlBack.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(resId);
    }

    /**
     * title is a string resource id and color a color resource id; the right row is shown and
     * enabled.
     */
    protected void setRightTitle(int title, int color) {
        rlRight.setEnabled(true);
        rlRight.setVisibility(View.VISIBLE);
        rightTitle.setText(getResources().getString(title));
        rightTitle.setTextColor(getResources().getColor(color));
    }

    /**
     * Same as setRightTitle but leaves the row disabled.
     */
    protected void setRightTitleDisable(int title, int color) {
        rlRight.setEnabled(false);
        rlRight.setVisibility(View.VISIBLE);
        rightTitle.setText(getResources().getString(title));
        rightTitle.setTextColor(getResources().getColor(color));
    }

    /**
     * Shows the host's loading box; the host activity must be a BaseActivity.
     */
    protected void openLoading() {
        ((BaseActivity) getActivity()).openLoading();
    }

    protected void closeLoading() {
        ((BaseActivity) getActivity()).closeLoading();
    }

}
