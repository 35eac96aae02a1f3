/*
 * Shows a swipeable introduction of three full-page images with a row of dot indicators, and an
 * enter button that appears only on the last page. initData builds one inflated page per image and
 * one dot per page. It then attaches a pager adapter over the page list and a change listener that
 * moves the highlighted dot and toggles the button. Pressing the button records in the cached
 * local system data that the first launch is over, opens login and finishes this activity. Dot and
 * page lists share indices, so their lengths must match.
 */
package com.echo.guardian.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.echo.guardian.R;
import com.echo.guardian.base.BaseActivity;
import com.echo.guardian.bean.LocalSystemData;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.utils.ScreenUtil;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.guide_pages)
    ViewPager viewPager;
    @BindView(R.id.btn_enter)
    Button btnEnter;
    @BindView(R.id.guide_viewgroup)
    LinearLayout group;
    /**
     * Guide images in page order; the length of this array fixes both the page count and the dot
     * count.
     */
    private int[] imageIDs = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
    // 将要用来显示停留点ImageView压入容器
    private ImageView[] imageViews;
    // 将要切换Imageview压入容器
    private ArrayList<View> pageViews;

    /**
     * Holds only the most recently created dot; the dots themselves are read back from imageViews.
     */
    private ImageView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {
        initControl();
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<>();
        for (int i = 0; i < imageIDs.length; i++) {
            // Inflated with a null parent, so each page has no parent until the adapter adds it to
            // the pager.
            View view = inflater.inflate(R.layout.guide_spot, null);
            ImageView imageView = view.findViewById(R.id.guide_spot_imageview);
            imageView.setImageResource(imageIDs[i]);
            pageViews.add(view);
        }
        // Sized from pageViews so that dot i always belongs to page i.
        imageViews = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Padding of 3 dp on each side places adjacent dots 6 dp apart.
            imageView.setPadding(ScreenUtil.dp2px(this, 3), 0, ScreenUtil.dp2px(this, 3), 0);
            imageViews[i] = imageView;
            // Page 0 is shown first, so only its dot starts highlighted.
            if (i == 0) {
                imageViews[i].setImageResource(R.drawable.point_on);
            } else {
                imageViews[i].setImageResource(R.drawable.point_off);
            }
            group.addView(imageViews[i]);
        }
        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());
    }

    /**
     * 直接跳转Login 页面
     */
    @OnClick(R.id.btn_enter)
    public void jump() {
        LocalSystemData lsd = SUserCacheDataManager.getInstance().getLocalSystemData();
        // When nothing is cached yet a fresh object is created; either way the flag ends false, so
        // LaunchActivity skips the guide on the next start.
        if (lsd == null) {
            lsd = new LocalSystemData();
            lsd.setFirstLaunchApp(false);
        } else {
            lsd.setFirstLaunchApp(false);
        }
        SUserCacheDataManager.getInstance().saveLocalSystemData(lsd);
        startActivity(new Intent(GuideActivity.this, LoginActivity.class));
        finish();
    }

    class GuidePageAdapter extends PagerAdapter {
        // 销毁Item
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages live on in pageViews, so a removed view can be added back by a later
            // instantiateItem.
            container.removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(ViewGroup container) {
        }

        // 获取当前要显示图片
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // The default result treats every page as unchanged, so notifyDataSetChanged never
            // rebuilds pages.
            return super.getItemPosition(object);
        }

        // 初始化Item
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            return pageViews.get(position);
        }

        // 判断是否由对象关联
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(ViewGroup container) {
        }
    }

    // 接口ViewPager.OnPageChangeListener 当加载的页面发生改变时调用
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        // 页面被滑动过程中的回调
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // 某个页面被选中要调用的方法
        @Override
        public void onPageSelected(int position) {
            // Each pass turns the selected dot on and any other dot off; selecting position 1 of 3
            // leaves dot 1 on and dots 0 and 2 off.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setImageResource(R.drawable.point_on);
                if (position != i) {
                    imageViews[i].setImageResource(R.drawable.point_off);
                }
            }
            // With three pages only position 2 shows the enter button, and swiping back to an
            // earlier page hides it again.
            if (position == imageViews.length - 1) {
                btnEnter.setVisibility(View.VISIBLE);
            } else {
                btnEnter.setVisibility(View.GONE);
            }
        }

        // 当页面状态发生改变时回调
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
