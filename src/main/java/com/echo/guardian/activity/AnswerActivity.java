/*
 * Shows one homework question per ViewPager page, with questions and answer records loaded from
 * StudyProgressManager. Outside report mode it counts seconds in a timer, uploads each answer as
 * soon as it is picked, and moves on to the next page. After the last question it swaps the pager
 * for a result panel with an answer-card grid and a submit action. answerRecords is shared by the
 * pages, both card grids and the submit step; each answer marks its record answered, and those
 * flags drive the progress counts and the submit check. setTimerAndBeginAnswer must run before
 * initPager so the pager opens on the first unanswered question.
 */
package com.echo.guardian.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.echo.guardian.R;
import com.echo.guardian.adapter.AnswerRecordAdapter;
import com.echo.guardian.adapter.OptionAdapter;
import com.echo.guardian.base.BaseActivity;
import com.echo.guardian.bean.AnswerRecord;
import com.echo.guardian.bean.homework.Homework;
import com.echo.guardian.bean.question.QuestionDetail;
import com.echo.guardian.bean.question.QuestionMainInfo;
import com.echo.guardian.enums.QuestionTypeEnum;
import com.echo.guardian.event.RefreshPreviewDetail;
import com.echo.guardian.event.UpdateHomeworkListEvent;
import com.echo.guardian.module.StudyProgressManager;
import com.echo.guardian.utils.ActionUtil;
import com.echo.guardian.utils.DateTimeUtil;
import com.echo.guardian.utils.HtmlUtil;
import com.echo.guardian.utils.StrUtil;
import com.echo.guardian.views.NoTouchWebview;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.rv_answer_record)
    RecyclerView rvAnswerRecord;
    @BindView(R.id.rl_answer_result)
    RelativeLayout rlAnswerResult;
    @BindView(R.id.tv_card_progress)
    TextView tvCardProgress;
    @BindView(R.id.rv_card)
    RecyclerView rvCard;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.iv_open_status)
    ImageView ivOpenStatus;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_back_base)
    RelativeLayout rlBackBase;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_upload_result)
    TextView tvUploadResult;
    @BindView(R.id.tv_resutl_tip)
    TextView tvResutlTip;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.vp)
    ViewPager vp;

    private List<QuestionDetail> questionList; //问题列表
    private List<AnswerRecord> answerRecords; //答题结果
    /**
     * One page per question, in the same order as questionList and answerRecords, built once in
     * initPager.
     */
    private List<AnswerLayout> answerLayouts; //viewPager绑定的数据
    private String curLectureId; //当前讲次id
    private String studentId; //当前学生id
    private int curQuestionIndex; //当前问题索引
    private Homework curHomework; //当前作业
    /**
     * Taken from questionList, and answerRecords is indexed by the same positions, so both lists
     * must be at least this long.
     */
    private int questionSize; //当前作业的总问题数
    private boolean isReport; //是否是report
    /**
     * Starts from the homework's stored time and gains one each timer tick, so the display
     * continues from earlier sessions.
     */
    private int timeAmount; //传入的答题时长
    /**
     * Seeded from records already flagged 1, then raised once per question answered for the first
     * time on this screen.
     */
    private int answeredNum; //进入界面后已经作答的题目
    /**
     * Seconds spent on the current page; reset on each page change and sent as elapsedTime with a
     * single answer.
     */
    private int curTimeCount; //当前计时时间
    /**
     * x1 and x2 hold the horizontal touch position at press and release, used to detect a right
     * swipe on the result panel.
     */
    private float x1 = 0;
    private float x2 = 0;
    /**
     * False while a drag is under way and true once it settles onto a page; the page listener
     * reads it to spot a drag at the last page that moved nowhere.
     */
    boolean isScrolled; //是否以及监听到滑动到最后一页

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no extra the screen runs in answering mode, not report mode.
            isReport = intent.getBooleanExtra("IS_REPORT", false);
        }
    }

    @Override
    public void initData() {
        // The loading overlay stays up until three seconds after the pager is built.
        openLoading();
        curHomework = StudyProgressManager.getInstance().getCurrentHomeworkDetail();
        questionList = StudyProgressManager.getInstance().getCurrentQuestionList();
        answerRecords = StudyProgressManager.getInstance().getCurrentAnswerRecord();
        studentId = userInfo.getCurrentStudent().getId();
        // questionList must be non-null here, or this line throws.
        questionSize = questionList.size();
        // Runs before the pager exists, so curQuestionIndex is already set when initPager selects
        // the opening page.
        setTimerAndBeginAnswer();
        // Pager building is posted to the view's message queue, so it happens after initData has
        // returned.
        tvCardProgress.post(new Runnable() {
            @Override
            public void run() {
                initPager();
                tvCardProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vp.setAlpha(1f);
                        closeLoading();
                    }
                }, 3000);
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R.id.rl_card)
    public void onRlCardViewClicked() {
        // Toggles only between VISIBLE and GONE; if the grid is INVISIBLE, a tap does nothing.
        if (rvCard.getVisibility() == View.VISIBLE) {
            rvCard.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            // A rotation of 360 looks the same as 0, which resets the arrow that the open state
            // turns by 180.
            ivOpenStatus.setRotation(360);
        } else if (rvCard.getVisibility() == View.GONE) {
            rvCard.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            ivOpenStatus.setRotation(180);
            // The adapter is rebuilt each time the grid opens, so it shows the current
            // answerRecords; false keeps the pager as it is when a cell is tapped.
            setAnswerRecordAdapter(rvCard, false);
        }
    }

    @OnClick(R.id.view)
    public void onViewClicked() {
        // This view is the backdrop behind the open card grid; tapping it closes the grid as the
        // header toggle does.
        view.setVisibility(View.GONE);
        rvCard.setVisibility(View.GONE);
        ivOpenStatus.setRotation(360);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            // A release more than 150 px right of the press counts as a swipe back. For example,
            // press at x 100 and release at 300 gives 200, so the result panel closes.
            if (x2 - x1 > 150.0f && rlAnswerResult.getVisibility() == View.VISIBLE) {
                rlAnswerResult.setVisibility(View.GONE);
                vp.setVisibility(View.VISIBLE);
                llCard.setVisibility(View.VISIBLE);
                setTopProgress();
                // Returns to the last question, the page that led into the result panel.
                vp.setCurrentItem(questionSize - 1, true);
            }
        }
        // Every touch reaching the activity is consumed, including the DOWN event, which is needed
        // to receive the UP event.
        return true;
    }

    /**
     * 设置答题时长并开始答题
     */
    private void setTimerAndBeginAnswer() {
        // Without a current homework the timer starts from 0.
        if (curHomework != null) {
            timeAmount = curHomework.getAnswerTimeAmount();
        }
        getAnsweredQuestionCount4Report();
        // Report mode shows the stored duration as fixed text, with no ticking and no jump to an
        // unanswered question.
        if (isReport) {
            tvTimer.setText(DateTimeUtil.getTimeFromSecond(timeAmount));
        } else {
            startTimer();
            jumpSpecificQuestion();
        }
        setTopProgress();
        setBottomProgress();
    }

    /**
     * 初始化viewPager
     */
    private void initPager() {
        answerLayouts = new ArrayList<>();
        // 给每个页面添加下数据
        for (int i = 0; i < questionSize; i++) {
            AnswerLayout answerLayout = new AnswerLayout(this);
            // Each page receives the record at its own position, so the records must line up with
            // the questions one to one.
            answerLayout.setData(questionList.get(i), answerRecords.get(i));
            answerLayouts.add(answerLayout);
        }
        vp.setAdapter(new AnswerLayoutAdapter());
        vp.addOnPageChangeListener(new AnswerPageChangeListener());
        // Opens on the index from jumpSpecificQuestion, or 0 if none was set.
        vp.setCurrentItem(curQuestionIndex, true);
        // Neighbouring pages stay attached; pages outside that range are removed from the pager
        // but kept in answerLayouts for reuse.
        vp.setOffscreenPageLimit(1);
    }

    /**
     * 跳转到指定未做的题目：如果没有再从头开始
     */
    private void jumpSpecificQuestion() {
        if (answerRecords == null || answerRecords.size() <= 0) {
            return;
        }
        for (int i = 0; i < answerRecords.size(); i++) {
            AnswerRecord answerRecord = answerRecords.get(i);
            // Picks the first record with flag 0 and uses that record's own index, not its list
            // position. If every record is answered, curQuestionIndex stays 0.
            if (answerRecord.getAnswerFlag() == 0) {
                curQuestionIndex = answerRecord.getIndex();
                return;
            }
        }
    }

    private void startTimer() {
        // The first tick comes after one second; each tick reposts itself, so counting continues
        // until onDestroy removes the callback.
        tvTimer.postDelayed(timeRunnable, 1000);
    }

    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeAmount += 1;
            curTimeCount += 1;
            tvTimer.setText(DateTimeUtil.getTimeFromSecond(timeAmount));
            tvTimer.postDelayed(timeRunnable, 1000);
        }
    };

    /**
     * 计算已经完成作答的题目
     */
    private void getAnsweredQuestionCount4Report() {
        if (answerRecords != null) {
            for (AnswerRecord answerRecord : answerRecords) {
                // Adds to answeredNum without resetting it first, so it depends on being called
                // once per activity.
                if (answerRecord.getAnswerFlag() == 1) {
                    answeredNum++;
                }
            }
        }
    }

    /**
     * 设置答题结果
     */
    private void setAnswerResult() {
        // Report mode never shows the result panel.
        if (isReport) return;
        vp.setVisibility(View.GONE);
        llCard.setVisibility(View.GONE);
        rlAnswerResult.setVisibility(View.VISIBLE);
        // tvProgress is reused as the header title while the result panel is showing.
        tvProgress.setText("提交预习");
        //检测是否还未作答完题目
        int unAnswerQuestionCount = 0;
        for (AnswerRecord answerRecord : answerRecords) {
            if (answerRecord.getAnswerFlag() == 0) {
                unAnswerQuestionCount++;
            }
        }
        // Submitting is offered only when no record has flag 0. For example, with 10 records of
        // which 2 have flag 0, the tip reports 2 unanswered and the submit view is hidden.
        if (unAnswerQuestionCount > 0) {
            tvUploadResult.setVisibility(View.GONE);
            tvResutlTip.setText(String.format("你还有%d道题未作答，请回答后提交!", unAnswerQuestionCount));
        } else {
            tvUploadResult.setVisibility(View.VISIBLE);
            tvResutlTip.setText("提交后将不能更改答案！");
            ActionUtil.setClickListenerNotIgnoreNet(tvUploadResult, () -> {
                uploadAllAnswerRequestBody();
            });
        }
        // 设置答题完成后的答题卡
        setAnswerRecordAdapter(rvAnswerRecord, true);
    }

    /**
     * 设置答题卡
     */
    private void setAnswerRecordAdapter(RecyclerView recyclerView, boolean needMoveToPage) {
        // The answer card is laid out six cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        AnswerRecordAdapter adapter = new AnswerRecordAdapter(this, answerRecords, isReport);
        recyclerView.setAdapter(adapter);
        adapter.setListener((position) -> {
            // Cells in the result-panel grid restore the pager and card bar before jumping; the
            // header grid is already over a visible pager.
            if (needMoveToPage) {
                rlAnswerResult.setVisibility(View.GONE);
                vp.setVisibility(View.VISIBLE);
                llCard.setVisibility(View.VISIBLE);
                setTopProgress();
            }
            curQuestionIndex = position;
            vp.setCurrentItem(curQuestionIndex, true);
        });
    }

    /**
     * 设置问题的进度
     */
    private void setTopProgress() {
        // Shows a one-based position, so index 0 of 10 questions reads "1/10".
        tvProgress.setText(String.format("%d/%d", curQuestionIndex + 1, questionSize));
    }

    /**
     * 设置答题进度
     */
    private void setBottomProgress() {
        tvCardProgress.setText(String.format("答题卡 %d/%d", answeredNum, questionSize));
    }

    /**
     * 上传整个试卷
     */
    private void uploadAllAnswerRequestBody() {
        // Builds one JSON object per record, using the lecture id last written by
        // AnswerLayout.setData and the record's chosen index as a one-element answer array.
        List<JSONObject> answerQuestions = new ArrayList<>();
        for (AnswerRecord answerRecord : answerRecords) {
            JSONObject jo = new JSONObject();
            jo.put("lectureId", curLectureId);
            jo.put("questionId", answerRecord.getQuestionId());
            jo.put("studentId", studentId);
            jo.put("elapsedTime", "8");
            jo.put("answer", new String[]{String.valueOf(answerRecord.getChooseIndex())});
            answerQuestions.add(jo);
        }
        // On success the screen shows a toast, posts the refresh event, marks it as sent and
        // closes after one second.
        StudyProgressManager.getInstance().uploadAllAnswer(answerQuestions, () -> {
            showToast("提交成功");
            EventBus.getDefault().post(new RefreshPreviewDetail());
            // Stops onDestroy from posting a second RefreshPreviewDetail.
            alreadySendEvent = true;
            vp.postDelayed(this::finish, 1000);
        });
    }

    private boolean alreadySendEvent = false;

    @Override
    protected void onDestroy() {
        // 停止计时，避免界面销毁后继续刷新
        tvTimer.removeCallbacks(timeRunnable);
        super.onDestroy();
        // Report mode posts no events on exit.
        if (!isReport) {
            if (!alreadySendEvent) {
                EventBus.getDefault().post(new RefreshPreviewDetail());
            }
            // Every non-report exit asks the homework list to update, whether or not anything was
            // submitted.
            EventBus.getDefault().post(new UpdateHomeworkListEvent());
        }
    }

    /**
     * viewPager的页面切换的监听器：监听是否在最后一页继续滑动
     * 如果是：跳转到结算界面
     */
    class AnswerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //当前已经切換成功
            curQuestionIndex = position;
            // The per-question elapsed time starts again whenever another page becomes current.
            curTimeCount = 0;
            setTopProgress();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // On the last page a drag cannot settle onto a new page, so the states go DRAGGING
            // then IDLE with isScrolled still false, and that opens the result panel. A drag that
            // reaches SETTLING sets the flag and does not.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    //开始滑动
                    isScrolled = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    //结束滑动
                    isScrolled = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    // getAdapter is non-null here because this listener is added only after
                    // setAdapter.
                    if (vp.getCurrentItem() == vp.getAdapter().getCount() - 1 && !isScrolled) {
                        //前往结算界面
                        setAnswerResult();
                    }
                    // Set true so a later IDLE without a fresh drag does not reopen the result
                    // panel.
                    isScrolled = true;
                    break;
            }
        }
    }


    /**
     * Serves the prebuilt page views instead of creating views on demand; each page object is the
     * view itself.
     */
    class AnswerLayoutAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return answerLayouts.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AnswerLayout view = answerLayouts.get(position);
            // A page must have no parent when added, which destroyItem ensures by removing it when
            // the pager lets it go.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(answerLayouts.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // page key.
            return view == object;
        }
    }

    /**
     * One question page; as an inner class it reads and writes activity state such as isReport,
     * studentId, answeredNum, curLectureId and the pager.
     */
    public class AnswerLayout extends LinearLayout {
        @BindView(R.id.wv_stem)
        NoTouchWebview wvStem;
        @BindView(R.id.rv_option)
        RecyclerView rvOption;
        @BindView(R.id.tv_difficulty)
        TextView tvDifficulty;
        @BindView(R.id.tv_correct)
        TextView tvCorrect;
        @BindView(R.id.tv_correct_answer)
        TextView tvCorrectAnswer;
        @BindView(R.id.tv_my_answer)
        TextView tvMyAnswer;
        @BindView(R.id.wv_analysis)
        WebView wvAnalysis;
        @BindView(R.id.wv_answerDes)
        WebView wvAnswerDes;
        @BindView(R.id.ll_question_report)
        LinearLayout llQuestionReport;
        @BindView(R.id.ll_question)
        LinearLayout llQuestion;
        @BindView(R.id.nv)
        NestedScrollView nv;

        private QuestionMainInfo curQuestionMainInfo;
        private int curCorrectAnswerIndex;
        private AnswerRecord curAnswerRecord;
        private String curQuestionId;
        private QuestionDetail questionDetail;
        /**
         * -1 means the server holds no answer for this question; chooseIndex is likewise -1 until
         * an option is picked.
         */
        private int serverChooseIndex = -1;
        private int chooseIndex = -1;

        //代码直接new的时候执行
        public AnswerLayout(Context context) {
            // Only this constructor inflates and binds the page layout.
            super(context);
            initView();
        }

        //在xml布局中使用该控件时候执行
        public AnswerLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private void initView() {
            // Inflating with this as root attaches the item layout as a child of this LinearLayout
            // before the fields are bound.
            View view = View.inflate(AnswerActivity.this, R.layout.item_vp_answer, this);
            ButterKnife.bind(this, view);
            if (isReport) {
                llQuestionReport.setVisibility(View.VISIBLE);
            } else {
                llQuestionReport.setVisibility(View.GONE);
            }
            wvStem.setHorizontalScrollBarEnabled(false);
            wvStem.setVerticalScrollBarEnabled(false);
            wvAnswerDes.setHorizontalScrollBarEnabled(false);
            wvAnswerDes.setVerticalScrollBarEnabled(false);
            wvAnalysis.setHorizontalScrollBarEnabled(false);
            wvAnalysis.setVerticalScrollBarEnabled(false);
            // JavaScript is turned on for the stem view only, not for the analysis views.
            wvStem.getSettings().setJavaScriptEnabled(true);
            wvStem.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // HtmlUtil.imgReset is applied to the stem once its HTML has finished loading.
                    HtmlUtil.imgReset(wvStem);
                }
            });
        }

        public void setData(QuestionDetail questionDetail, AnswerRecord answerRecord) {
            this.questionDetail = questionDetail;
            this.curAnswerRecord = answerRecord;
            curQuestionMainInfo = questionDetail.getQuestionListRespVO();
            // Writes the activity-wide lecture id, so after initPager it holds the value from the
            // last page built.
            curLectureId = questionDetail.getLectureSourceId();
            curQuestionId = questionDetail.getQuestionId();
            List<String> answer = questionDetail.getAnswer();
            // Only the first server answer entry is used, parsed to an option index.
            if (answer != null && answer.size() > 0)
                serverChooseIndex = StrUtil.getIntFromStr(answer.get(0));
            List<String> correctAnswer = curQuestionMainInfo.getAnswer();
            if (correctAnswer != null && correctAnswer.size() > 0) {
                curCorrectAnswerIndex = StrUtil.getIntFromStr(correctAnswer.get(0));
            }
            String stemContent = curQuestionMainInfo.getBetterStem();
            HtmlUtil.loadData(wvStem, stemContent);
            setOptions();
        }

        private void setOptions() {
            int questionType = curQuestionMainInfo.getQuestionType();
            List<String> listOptions = null;
            // Only single-choice and judgment questions get options; any other type returns at the
            // size check with an empty option list and no report analysis.
            if (questionType == QuestionTypeEnum.SELECT.getType()) {//单选题
                listOptions = curQuestionMainInfo.getBetterOptions();
            } else if (questionType == QuestionTypeEnum.JUDGMENT.getType()) {//判断题
                listOptions = new ArrayList<>();
                // The order fixes what the index means for true/false: 0 is "正确", 1 is "错误", as
                // in QuestionDetail.makeBetterQuestion and the stored answers.
                listOptions.add("正确 ");
                listOptions.add("错误");
            }
            if (listOptions == null || listOptions.size() <= 0) return;
            OptionAdapter optionAdapter = new OptionAdapter(AnswerActivity.this, listOptions, isReport);
            // Vertical scrolling is disabled so the option list does not scroll on its own inside
            // the page.
            rvOption.setLayoutManager(new LinearLayoutManager(AnswerActivity.this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvOption.setFocusable(false);
            rvOption.setAdapter(optionAdapter);
            // The adapter gets the local and server answer flags, the local and server chosen
            // indexes, and the correct index.
            optionAdapter.setData(curAnswerRecord.getAnswerFlag(), questionDetail.getAnswerFlag(),
                    curAnswerRecord.getChooseIndex(), serverChooseIndex, curCorrectAnswerIndex);
            if (isReport) {
                setReportAnalysis();
            }
            // The tapped option is highlighted at once; counting, upload and page change follow
            // 100 ms later.
            optionAdapter.setSelectListener((chooseIndex) -> {
                setOptionBackground(chooseIndex);
                vp.postDelayed(() -> {
                    // Only the first answer to a question raises the count, because
                    // updateAnswerRecord sets the flag to 1 just after this check.
                    if (curAnswerRecord.getAnswerFlag() == 0) {
                        answeredNum++;
                    }
                    this.chooseIndex = chooseIndex;
                    // chooseIndex is stored just before this call because uploadAnswer reads the
                    // field, not the lambda argument.
                    uploadAnswer();
                    updateAnswerRecord();
                    setBottomProgress();
                    // The record's index is this page's position, whichever page shows now. On the
                    // last question the result page opens instead of advancing.
                    if (curAnswerRecord.getIndex() == questionSize - 1) {
                        //为最后一道题
                        setAnswerResult();
                    } else {
                        // With 5 questions, answering the record at index 2 moves to page 3, while
                        // index 4 opens the result panel.
                        vp.setCurrentItem(curAnswerRecord.getIndex() + 1, true);
                        setTopProgress();
                    }
                }, 100);
            });
        }

        /**
         * 设置回答问题的背景
         */
        private void setOptionBackground(int chooseIndex) {
            // Only attached option rows are styled; row position i is matched against the chosen
            // index.
            int childCount = rvOption.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View itemView = rvOption.getChildAt(i);
                TextView tvIndex = itemView.findViewById(R.id.tv_index);
                if (i == chooseIndex) {
                    tvIndex.setBackground(getResources().getDrawable(R.drawable.bg_oval_51b4ff));
                    tvIndex.setTextColor(getResources().getColor(R.color.col_white));
                } else {
                    tvIndex.setBackground(getResources().getDrawable(R.drawable.bg_oval_option));
                    tvIndex.setTextColor(getResources().getColor(R.color.col_0F92F6));
                }
            }
        }

        /**
         * 设置report的附加数据
         */
        private void setReportAnalysis() {
            tvDifficulty.setText(String.format("难度：%s", curQuestionMainInfo.getDifficultyTypeName()));
            tvCorrect.setText("正确率：" + curQuestionMainInfo.getCorrectRate() + "%");
            // Indexes are turned into option letters; a serverChooseIndex of -1 means no server
            // answer was parsed.
            tvCorrectAnswer.setText(String.format("正确答案：%s", StrUtil.getOptionLetterByIndex(curCorrectAnswerIndex)));
            tvMyAnswer.setText(String.format("您的回答：%s", StrUtil.getOptionLetterByIndex(serverChooseIndex)));
            HtmlUtil.loadData(wvAnalysis, curQuestionMainInfo.getBetterAnalysis());
            HtmlUtil.loadData(wvAnswerDes, curQuestionMainInfo.getBetterAnswerDes());
        }

        /**
         * 更新答题记录
         */
        private void updateAnswerRecord() {
            // Marks the shared record as answered with the chosen index, which the card grids and
            // the submit check read.
            curAnswerRecord.setQuestionId(curQuestionId);
            curAnswerRecord.setAnswerFlag(1);
            curAnswerRecord.setChooseIndex(chooseIndex);
        }

        /**
         * 上传本题答案
         */
        private void uploadAnswer() {
            JSONObject jo = new JSONObject();
            jo.put("lectureId", curLectureId);
            jo.put("questionId", curQuestionId);
            jo.put("studentId", studentId);
            // Reports the seconds spent since this page last became current.
            jo.put("elapsedTime", String.valueOf(curTimeCount));
            jo.put("answer", new String[]{String.valueOf(chooseIndex)});
            StudyProgressManager.getInstance().uploadSingleAnswer(jo);
        }
    }

}
