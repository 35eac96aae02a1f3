/*
 * Shows a paged list of one student's homework for a single subject and lecture type, fetched from
 * the server ten items at a time. newInstance stores the subject and lecture type in the
 * fragment's arguments, and onCreate reads them back. onSafeActivityCreated loads the first page
 * and then attaches the pull-to-refresh and load-more listeners. Every load goes through
 * getHomeworkList, which builds the request from pageNum and hands the parsed page to
 * setHomeworkContent, where a refresh replaces the contents of finalHomeworkList and a load-more
 * appends to it. An UpdateHomeworkListEvent reloads from page one.
 */
package com.echo.guardian.fragment.preview;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.echo.guardian.R;
import com.echo.guardian.adapter.HomeworkAdapter;
import com.echo.guardian.base.BaseFragment;
import com.echo.guardian.bean.Subject;
import com.echo.guardian.bean.homework.Homework;
import com.echo.guardian.event.UpdateHomeworkListEvent;
import com.echo.guardian.net.ApiFactory;
import com.echo.guardian.utils.JsonUtil;
import com.echo.guardian.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.SingleSubscriber;

/**
 * 作业列表
 */
public class FragmentHomeworkList extends BaseFragment {

    @BindView(R.id.rv_homework)
    RecyclerView rvHomework;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.card_empty)
    CardView cardEmpty;
    /**
     * One-based page number sent as pageNumber: reset to 1 on refresh or event, raised before each
     * load-more and lowered again if that request fails.
     */
    private int pageNum = 1;
    /**
     * A value of -1 leaves subjectId out of the request, so the list is not filtered by subject.
     */
    private int subjectId;
    private static final String LECTURE_TYPE = "LECTURE_TYPE";
    private static final String SUBJECT = "Subject";
    private String lectureType;
    private static final int REFRESH = 0;
    private static final int LOADMORE = 1;
    /**
     * Kept as one list object that is cleared and refilled in place; the same object is passed to
     * the adapter and read by the item click listener.
     */
    private List<Homework> finalHomeworkList = new ArrayList<>();
    private HomeworkAdapter adapter;
    private Subject subject;

    public static FragmentHomeworkList newInstance(Subject subject, String lectureType) {
        FragmentHomeworkList fragment = new FragmentHomeworkList();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SUBJECT, subject);
        bundle.putString(LECTURE_TYPE, lectureType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires the arguments set by newInstance with a non-null Subject, since its id is read
        // straight away.
        subject = (Subject) bundle.getSerializable(SUBJECT);
        lectureType = bundle.getString(LECTURE_TYPE);
        subjectId = subject.getSubjectId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subject;
    }

    @Override
    public void onSafeActivityCreated() {
        // The first page is requested before the refresh and load-more listeners are attached.
        getHomeworkList(REFRESH);
        initEvent();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request, so after the first page a load-more asks for page
                // 2, then 3.
                pageNum++;
                getHomeworkList(LOADMORE);
                // The loading animation ends after a 500 ms delay, whether or not the request has
                // returned yet.
                refreshLayout.finishLoadMore(500);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getHomeworkList(REFRESH);
                refreshLayout.finishRefresh(500);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateHomeworkListEvent event) {
        // Same reset as a pull-to-refresh, but without the refresh animation.
        pageNum = 1;
        getHomeworkList(REFRESH);
    }

    /**
     * 获取作业列表
     */
    private void getHomeworkList(int loadType) {
        JSONObject homeworkParams = new JSONObject();
        homeworkParams.put("studentId", userInfo.getCurrentStudent().getId());
        homeworkParams.put("lectureType", lectureType);
        if (subjectId != -1)
            homeworkParams.put("subjectId", String.valueOf(subjectId));
        homeworkParams.put("pageNumber", String.valueOf(pageNum));
        homeworkParams.put("pageSize", "10");
        // The callbacks keep the loadType of this call, so each response is applied as a refresh
        // or a load-more according to the request that produced it.
        ApiFactory.getInstance().getHomeworkList(homeworkParams, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.i("作业列表：" + s);
                JSONObject result = JSON.parseObject(s);
                // Only code 0 with non-null data, a non-null list and a successful parse reaches
                // setHomeworkContent; any other response leaves the list and views as they are.
                if (result.getIntValue("code") == 0) {
                    JSONObject data = result.getJSONObject("data");
                    if (data != null) {
                        JSONArray list = data.getJSONArray("list");
                        if (list != null) {
                            String json = list.toString();
                            // The fastjson array is written back to a string so it can be parsed
                            // into Homework objects through a Gson TypeToken.
                            List<Homework> homeworkList = JsonUtil.fromJson(json, new TypeToken<List<Homework>>() {
                            }.getType());
                            if (homeworkList != null)
                                setHomeworkContent(homeworkList, loadType);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("获取作业列表失败-->" + e.getMessage());
                // A failed request counts as an empty page: on refresh it clears the list and
                // shows the empty card, on load-more it adds nothing and the page is asked for
                // again next time.
                if (loadType == LOADMORE) {
                    pageNum--;
                }
                List<Homework> homeworkList = new ArrayList<>();
                setHomeworkContent(homeworkList, loadType);
            }
        });
    }

    /**
     * 设置作业列表内容
     */
    private void setHomeworkContent(List<Homework> homeworkList, int loadType) {
        if (loadType == REFRESH) {
            finalHomeworkList.clear();
            finalHomeworkList.addAll(homeworkList);
            if (adapter != null) {
                adapter.setData(finalHomeworkList);
                adapter.notifyDataSetChanged();
            } else {
                // The adapter and layout manager are made on the first refresh; later refreshes
                // only pass the list again and redraw.
                adapter = new HomeworkAdapter(getContext(), finalHomeworkList);
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                if (rvHomework != null) {
                    rvHomework.setLayoutManager(manager);
                    rvHomework.setAdapter(adapter);
                }
            }
            // A refresh always returns to the top of the list.
            if (rvHomework != null)
                rvHomework.scrollToPosition(0);
        } else if (loadType == LOADMORE) {
            finalHomeworkList.addAll(homeworkList);
            if (adapter != null) {
                adapter.setData(finalHomeworkList);
                // The start index is the old size: with 10 items shown and a new page of 10, the
                // total is 20 and 10 rows are inserted from position 10; an empty page inserts
                // none.
                adapter.notifyItemRangeInserted(finalHomeworkList.size() - homeworkList.size(), homeworkList.size());
            }
        }
        if (adapter != null) {
            // The click listener is set again after every load; it opens the detail of the tapped
            // homework, and does nothing while the list is empty.
            adapter.setListener(position -> {
                if (finalHomeworkList.size() > 0) {
                    startGrandsonFragment(FragmentPreviewDetail.newInstance(finalHomeworkList.get(position)));
                }
            });
        }
        // Nothing to show once the list's view is gone.
        if (rvHomework == null) return;
        // Shows either the list or the empty card, depending on whether any homework is held after
        // this load.
        if (finalHomeworkList.size() > 0) {
            rvHomework.setVisibility(View.VISIBLE);
            cardEmpty.setVisibility(View.GONE);
        } else {
            rvHomework.setVisibility(View.GONE);
            cardEmpty.setVisibility(View.VISIBLE);
        }
    }
}
