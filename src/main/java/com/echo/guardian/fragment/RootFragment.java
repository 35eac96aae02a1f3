/*
 * Home screen that hosts three child fragments behind a three-tab bottom bar. Views are set up in
 * onActivityCreated: initView adds the tabs and a selection listener, then initFragments either
 * creates and loads the three children or, after a restore, looks them up again. Tab selection
 * records the index in a shared singleton and swaps the visible child, so mFragments must be
 * filled before any tab switch. Back presses need a second press within two seconds to finish the
 * activity.
 */
package com.echo.guardian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.echo.guardian.R;
import com.echo.guardian.fragment.homework.FragmentHomework;
import com.echo.guardian.fragment.mine.FragmentMine;
import com.echo.guardian.fragment.preview.FragmentPreview;
import com.echo.guardian.utils.IconicData;
import com.echo.guardian.views.navigation.BottomBar;
import com.echo.guardian.views.navigation.BottomBarTab;
import com.hjq.toast.ToastUtils;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 *@description: 首页
 */
public class RootFragment extends SupportFragment {

    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    /**
     * Indexed by FIRST, SECOND and THIRD in the same order the tabs are added in initView, so a
     * tab position indexes it directly.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];

    public BottomBar mBottomBar;
    private View rootView;

    /**
     * Time of the last back press that showed the exit toast; it stays 0 until the first press.
     */
    private long TOUCH_TIME = 0;
    private static final long WAIT_TIME = 2000L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_root, container,false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView(rootView);
        initFragments();
    }

    private void initFragments() {
        // Whether the preview child already exists tells a fresh start apart from a restored
        // fragment state.
        SupportFragment firstFragment = findChildFragment(FragmentPreview.class);
        if (firstFragment == null) {
            mFragments[FIRST] = new FragmentPreview();
            mFragments[SECOND] = new FragmentHomework();
            mFragments[THIRD] = new FragmentMine();
            mBottomBar.setCurrentItem(0);
            // Loads all three children into the container, showing index 0 and hiding the rest.
            loadMultipleRootFragment(R.id.fl_container, 0,
                    new ISupportFragment[]{
                            mFragments[FIRST],
                            mFragments[SECOND],
                            mFragments[THIRD]
                    }
            );
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(FragmentHomework.class);
            mFragments[THIRD] = findChildFragment(FragmentMine.class);
        }
    }

    private void initView(View rootView) {
        mBottomBar = rootView.findViewById(R.id.bottomBar);
        BottomBarTab preview = new BottomBarTab(this.getContext(), R.mipmap.tab_preview, "预习");
        BottomBarTab homework = new BottomBarTab(this.getContext(), R.mipmap.tab_homework, "作业");
        BottomBarTab mine = new BottomBarTab(this.getContext(), R.mipmap.tab_mine, "我的");
        mBottomBar.addItem(preview)
                .addItem(homework)
                .addItem(mine);
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                IconicData.getInstance().setCurTabIndex(position);
                // Shows the newly selected child and hides the previous one; for example, moving
                // from tab 0 to tab 2 shows FragmentMine and hides FragmentPreview.
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // A second press within WAIT_TIME finishes the activity; otherwise the time is stored and
        // a toast asks for another press. For example, presses at 1000 and 2500 ms exit, while
        // presses at 1000 and 3500 ms do not.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            _mActivity.finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            ToastUtils.show("再按一次退出智象");
        }
        // Always consumes the back event, so the default back handling never runs.
        return true;
    }
}
