/*
 * Shared base for preview-style screens that show the current child's name and avatar, a
 * collapsing header and a tabbed pager of homework lists, one per subject. Subclasses pass their
 * own views into initView, initEvent and initData. initData fetches the subject list for the
 * current student and lectureType, then makeTab rebuilds the titles and fragments lists into a new
 * pager adapter. changeChild opens a child picker; picking a child makes it current, saves the
 * user info and posts an update event so listening pages reload. The inherited userInfo field
 * supplies the student data throughout.
 */
package com.echo.guardian.fragment.base;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.echo.guardian.adapter.MyFragmentPagerAdapter;
import com.echo.guardian.base.BaseFragment;
import com.echo.guardian.bean.Subject;
import com.echo.guardian.bean.user.StudentVos;
import com.echo.guardian.event.UpdateSubjectAndHomeworkEvent;
import com.echo.guardian.fragment.preview.FragmentHomeworkList;
import com.echo.guardian.module.SUserCacheDataManager;
import com.echo.guardian.net.ApiFactory;
import com.echo.guardian.utils.JsonUtil;
import com.echo.guardian.utils.LogUtil;
import com.echo.guardian.utils.ScreenUtil;
import com.echo.guardian.views.dialog.BottomChildListDiolog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.SingleSubscriber;

public abstract class BaseFragmentPreview extends BaseFragment{
    /**
     * Tab titles and their fragments stay in step index for index; after makeTab, "全部" and its
     * fragment always sit at index 0.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 初始化view
     */
    protected void initView(ImageView tvChange, ImageView ivChange, LinearLayout ivSmallChange, RelativeLayout rlChildChange){
        List<StudentVos> studentVos = userInfo.getStudentVos();
        if (studentVos != null){
            // Exactly one child hides the switch icons and disables both tap areas, and two or
            // more show and enable them; an empty list leaves them untouched.
            if (studentVos.size() == 1){//一个孩子时，切换按钮不显示
                tvChange.setVisibility(View.GONE);
                ivChange.setVisibility(View.GONE);
                ivSmallChange.setEnabled(false);
                rlChildChange.setEnabled(false);
            }else if (studentVos.size() > 1){
                tvChange.setVisibility(View.VISIBLE);
                ivChange.setVisibility(View.VISIBLE);
                ivSmallChange.setEnabled(true);
                rlChildChange.setEnabled(true);
            }
        }
    }

    /**
     * 初始化事件
     */
    protected void initEvent(AppBarLayout appBarLayout, RelativeLayout rlChildInfoSmall, RelativeLayout rlChildInfoBig){
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is zero or negative as the bar collapses, so the check uses its
                // magnitude.
                i = Math.abs(i);
                LogUtil.i("--i--:"+i);
                // Once the bar has collapsed by at least 122dp, converted to pixels, the compact
                // header is shown and the large one becomes invisible while keeping its space in
                // the layout.
                if (i >= ScreenUtil.dp2px(getContext(),122.0F)) {
                    rlChildInfoSmall.setVisibility(View.VISIBLE);
                    rlChildInfoBig.setVisibility(View.INVISIBLE);
                } else {
                    rlChildInfoSmall.setVisibility(View.INVISIBLE);
                    rlChildInfoBig.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    protected void initData(TextView tvChildName, ImageView ivChildAvatar, TextView tvChildNameSmall, ImageView ivChildAvatarSmall, String lectureType, ViewPager vpSubject, RelativeLayout rlNonet, XTabLayout tab) {
        StudentVos currentStudent = userInfo.getCurrentStudent();
        // With no current student, nothing is displayed or requested.
        if (currentStudent == null) return;
        tvChildName.setText(currentStudent.getStudentName());
        Glide.with(getContext()).load(currentStudent.getPhotoUrl()).into(ivChildAvatar);
        tvChildNameSmall.setText(currentStudent.getStudentName());
        Glide.with(getContext()).load(currentStudent.getPhotoUrl()).into(ivChildAvatarSmall);
        String studentId = currentStudent.getId();

        //请求科目列表
        ApiFactory.getInstance().getStudentSubjectList(studentId, lectureType, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String value) {
                LogUtil.i(value);
                // Any successful response, even one with a non-zero code, hides the no-network
                // view and shows the pager.
                vpSubject.setVisibility(View.VISIBLE);
                rlNonet.setVisibility(View.GONE);
                JSONObject jsonObject = JSON.parseObject(value);
                int code = jsonObject.getIntValue("code");
                // Only code 0 with a non-null data array and a parsed list rebuilds the tabs; any
                // other response keeps the existing tabs.
                if (code == 0) {//成功
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null) {
                        List<Subject> subjects = JsonUtil.fromJson(jsonArray.toString(), new TypeToken<List<Subject>>() {
                        }.getType());
                        if (subjects != null) {
                            makeTab(subjects,vpSubject,lectureType, tab);
                        }
                    }
                }
            }
            @Override
            public void onError(Throwable error) {
                LogUtil.e("请求科目列表失败-->"+error.getMessage());
                // A failed request swaps the pager for the no-network view.
                vpSubject.setVisibility(View.GONE);
                rlNonet.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 添加科目tab
     */
    private void makeTab(List<Subject> subjects, ViewPager vpSubject, String lectureType, XTabLayout tab) {
        // Clearing first makes repeated calls rebuild the tab set from scratch instead of
        // appending to it.
        titles.clear();
        fragments.clear();
        titles.add("全部");
        vpSubject.removeAllViews();
        vpSubject.removeAllViewsInLayout();
        // Index 0 is the all-subjects tab, built from an empty Subject; each subject then adds one
        // tab, so three subjects give four tabs.
        fragments.add(FragmentHomeworkList.newInstance(new Subject(),lectureType));//全部
        for (Subject subject : subjects) {
            String subjectName = subject.getSubjectName();
            titles.add(subjectName);
            fragments.add(FragmentHomeworkList.newInstance(subject,lectureType));
        }
        // A new adapter on the child fragment manager is built on each call instead of updating
        // the old one.
        MyFragmentPagerAdapter mPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        if (vpSubject != null) {
            vpSubject.setAdapter(mPagerAdapter);
            vpSubject.setCurrentItem(0);
            // The tabs are bound after the adapter is set, so they reflect the new pages.
            tab.setupWithViewPager(vpSubject);
        }
    }

    protected void changeChild(ImageView tvChange, ImageView ivChange){
        // Rotating the arrows 180 degrees marks the picker as open; dismissing it or picking a
        // child turns them back to 360.
        tvChange.setRotation(180);
        ivChange.setRotation(180);
        //弹出孩子列表
        List<StudentVos> studentVos = userInfo.getStudentVos();
        BottomChildListDiolog dialog = new BottomChildListDiolog(getContext());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                tvChange.setRotation(360);
                ivChange.setRotation(360);
            }
        });
        // pos indexes studentVos, the same list handed to the dialog.
        dialog.initData(studentVos,pos ->{
            StudentVos student = studentVos.get(pos);
            userInfo.setCurrentStudent(student);
            // Saves the updated user info so the chosen child is stored with the cached login
            // data.
            SUserCacheDataManager.getInstance().saveLoginUserInfo(userInfo);
            tvChange.setRotation(360);
            ivChange.setRotation(360);
            //发起一次数据刷新事件，更新预习和作业页面数据
            EventBus.getDefault().post(new UpdateSubjectAndHomeworkEvent());
        });
    }
}
