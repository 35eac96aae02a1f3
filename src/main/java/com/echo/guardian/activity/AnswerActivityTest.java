/*
 * Runs a timed answering session over the current homework's questions, which come from
 * StudyProgressManager along with one answer record per question. initData loads that state,
 * counts answered records, starts a one-second timer, picks the first unanswered question and
 * builds a ViewPager whose pages are prebuilt WebView layouts. Choosing an option in a page's
 * script calls back into that page's layout, which uploads the single answer, marks its record and
 * moves on. The last question, or a swipe past the last page, opens a result panel. That panel
 * allows submitting every answer at once only when no record is unanswered, and the activity
 * finishes a second after a successful submit.
 */
package com.echo.guardian.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.echo.guardian.R;
import com.echo.guardian.adapter.AnswerRecordAdapter;
import com.echo.guardian.base.BaseActivity;
import com.echo.guardian.bean.AnswerRecord;
import com.echo.guardian.bean.homework.Homework;
import com.echo.guardian.bean.question.QuestionDetail;
import com.echo.guardian.event.RefreshPreviewDetail;
import com.echo.guardian.event.UpdateHomeworkListEvent;
import com.echo.guardian.module.StudyProgressManager;
import com.echo.guardian.utils.ActionUtil;
import com.echo.guardian.utils.DateTimeUtil;
import com.echo.guardian.utils.HtmlUtil;
import com.echo.guardian.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerActivityTest extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_back_base)
    RelativeLayout rlBackBase;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_card_progress)
    TextView tvCardProgress;
    @BindView(R.id.iv_open_status)
    ImageView ivOpenStatus;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    @BindView(R.id.rv_card)
    RecyclerView rvCard;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rv_answer_record)
    RecyclerView rvAnswerRecord;
    @BindView(R.id.tv_resutl_tip)
    TextView tvResutlTip;
    @BindView(R.id.tv_upload_result)
    TextView tvUploadResult;
    @BindView(R.id.rl_answer_result)
    RelativeLayout rlAnswerResult;

    /**
     * Number of questions, fixed in initData; the page count check on swipe-back and both progress
     * labels use it.
     */
    private int questionSize;
    private String studentId;
    private Homework curHomework;
    private List<QuestionDetail> questionList;
    /**
     * curQuestionIndex is the zero-based page shown; answeredNum counts records with answer flag 1
     * and is raised in clickOption only when a record is answered for the first time.
     */
    private int curQuestionIndex, answeredNum;
    private List<AnswerRecord> answerRecords;
    /**
     * Overwritten by every QuestionLayout.setData, so after initPager it holds the last question's
     * lecture source id, and both upload paths send that value.
     */
    private String curLectureId;
    private List<QuestionLayout> answerLayouts;
    /**
     * timeAmount is the session total shown in the header, seeded from the homework; curTimeCount
     * is seconds spent on the current page, zeroed by onPageSelected and sent as elapsed time.
     */
    private int curTimeCount,timeAmount;
    /**
     * False only between a drag starting and the pager settling; read when scrolling goes idle.
     */
    boolean isScrolled;
    /**
     * Touch-down and touch-up x positions used to detect the swipe back from the result panel.
     */
    private float x1 = 0, x2 = 0;

    /**
     * Reposts itself every second until onDestroy removes it. Each tick advances both counters.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeAmount++;
            curTimeCount++;
            tvTimer.setText(DateTimeUtil.getTimeFromSecond(timeAmount));
            tvTimer.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_test;
    }

    @Override
    public void initData() {
        curHomework = StudyProgressManager.getInstance().getCurrentHomeworkDetail();
        questionList = StudyProgressManager.getInstance().getCurrentQuestionList();
        answerRecords = StudyProgressManager.getInstance().getCurrentAnswerRecord();
        studentId = userInfo.getCurrentStudent().getId();
        questionSize = questionList.size();
        setTimerAndBeginAnswer();
        initPager();
    }

    @OnClick(R.id.rl_back_base)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R.id.rl_card)
    public void onRlCardViewClicked() {
        // Toggles the answer card; a card that is INVISIBLE matches neither branch, so nothing
        // happens. The adapter is rebuilt on each opening so the grid reflects the current
        // records.
        if (rvCard.getVisibility() == View.VISIBLE) {
            rvCard.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            ivOpenStatus.setRotation(360);
        } else if (rvCard.getVisibility() == View.GONE) {
            rvCard.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            ivOpenStatus.setRotation(180);
            setAnswerRecordAdapter(rvCard, false);
        }
    }

    @OnClick(R.id.view)
    public void onViewClicked() {
        view.setVisibility(View.GONE);
        rvCard.setVisibility(View.GONE);
        ivOpenStatus.setRotation(360);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: down at x=100 and up at x=300 gives 200, over the 150-pixel threshold. So a
        // rightward swipe while the result panel shows returns to the pager at the last question.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            if (x2 - x1 > 150 && rlAnswerResult.getVisibility() == View.VISIBLE) {
                rlAnswerResult.setVisibility(View.GONE);
                vp.setVisibility(View.VISIBLE);
                llCard.setVisibility(View.VISIBLE);
                setTopProgress();
                vp.setCurrentItem(questionSize - 1, true);
            }
        }
        return true;
    }

    private void initPager() {
        answerLayouts = new ArrayList<>();
        // Every layout is built up front and kept; the adapter only attaches and detaches them.
        for (int i = 0; i < questionList.size(); i++) {
            QuestionLayout questionLayout = new QuestionLayout(this);
            questionLayout.setData(questionList.get(i), answerRecords.get(i));
            answerLayouts.add(questionLayout);
        }
        vp.setAdapter(new AnswerLayoutAdapter());
        vp.addOnPageChangeListener(new AnswerPageChangeListener());
        vp.setCurrentItem(curQuestionIndex);
    }

    private void setTimerAndBeginAnswer() {
        // Example: a homework with 125 stored seconds resumes the header from 125 and shows 126
        // after the first tick.
        if (curHomework != null) {
            timeAmount = curHomework.getAnswerTimeAmount();
        }
        getAnsweredQuestionCount();
        startTimer();
        jumpSpecificQuestion();
        setTopProgress();
        setBottomProgress();
    }

    private void getAnsweredQuestionCount() {
        // Adds to answeredNum rather than resetting it; it runs once, from initData, while the
        // field is still zero.
        if (answerRecords != null) {
            for (AnswerRecord answerRecord : answerRecords) {
                if (answerRecord.getAnswerFlag() == 1) {
                    answeredNum++;
                }
            }
        }
    }

    private void jumpSpecificQuestion() {
        // Example: flags 1,1,0,0 set curQuestionIndex to the third record's index. If every record
        // is answered, the index stays at 0.
        if (answerRecords != null && answerRecords.size() > 0) {
            for (int i = 0; i < answerRecords.size(); i++) {
                AnswerRecord answerRecord = answerRecords.get(i);
                if (answerRecord.getAnswerFlag() == 0) {
                    curQuestionIndex = answerRecord.getIndex();
                    return;
                }
            }
        }
    }

    private void setAnswerRecordAdapter(RecyclerView recyclerView, boolean isResultPage) {
        // Six-column grid of question numbers. On the result page, a tapped number first hides the
        // panel and restores the pager; then both cases jump to that question.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        AnswerRecordAdapter answerRecordAdapter = new AnswerRecordAdapter(this, answerRecords, false);
        recyclerView.setAdapter(answerRecordAdapter);
        answerRecordAdapter.setListener(index -> {
            if (isResultPage) {
                rlAnswerResult.setVisibility(View.GONE);
                vp.setVisibility(View.VISIBLE);
                llCard.setVisibility(View.VISIBLE);
                setTopProgress();
            }
            curQuestionIndex = index;
            vp.setCurrentItem(curQuestionIndex, true);
        });
    }

    private void startTimer() {
        // The first tick comes one second after start, and the runnable reposts itself after that.
        tvTimer.postDelayed(timeRunnable, 1000);
    }

    private void setTopProgress() {
        // Shows the one-based position: index 2 of 10 questions reads 3/10.
        tvProgress.setText(String.format("%d/%d", curQuestionIndex + 1, questionSize));
    }

    private void setBottomProgress() {
        tvCardProgress.setText(String.format("答题卡 %d/%d", answeredNum, questionSize));
    }

    private void setAnswerResult() {
        vp.setVisibility(View.GONE);
        llCard.setVisibility(View.GONE);
        rlAnswerResult.setVisibility(View.VISIBLE);
        tvProgress.setText("提交预习");
        // Example: with 2 records still at flag 0, the submit button is hidden and the tip gives
        // that count of 2. With none left, the button appears and gets its upload listener.
        int emptyNum = 0;
        for (AnswerRecord answerRecord : answerRecords) {
            if (answerRecord.getAnswerFlag() == 0) {
                emptyNum++;
            }
        }
        if (emptyNum > 0) {
            tvUploadResult.setVisibility(View.GONE);
            tvResutlTip.setText(String.format("还有%d题未作答，全部完成后才能提交哦～", emptyNum));
        } else {
            tvUploadResult.setVisibility(View.VISIBLE);
            tvResutlTip.setText("提交后无法更改答案");
            ActionUtil.setClickListenerNotIgnoreNet(tvUploadResult, () -> uploadAllAnswerRequestBody());
        }
        // A tap in this grid leaves the panel and goes to the chosen question.
        setAnswerRecordAdapter(rvAnswerRecord, true);
    }

    private void uploadAllAnswerRequestBody() {
        List<JSONObject> postList = new ArrayList<>();
        // One body per record, each carrying that record's choice as a one-element string array,
        // all sent in a single upload call.
        for (AnswerRecord answerRecord : answerRecords) {
            JSONObject requestBody = new JSONObject();
            requestBody.put("lectureId", curLectureId);
            requestBody.put("questionId", answerRecord.getQuestionId());
            requestBody.put("studentId", studentId);
            requestBody.put("elapsedTime", "8");
            requestBody.put("answer", new String[]{String.valueOf(answerRecord.getChooseIndex())});
            postList.add(requestBody);
        }
        StudyProgressManager.getInstance().uploadAllAnswer(postList, () -> {
            // On success it marks the refresh event as sent so onDestroy does not post it again,
            // then finishes one second later.
            showToast("提交成功");
            EventBus.getDefault().post(new RefreshPreviewDetail());
            alreadySendEvent = true;
            vp.postDelayed(() -> finish(), 1000);
        });
    }

    private boolean alreadySendEvent = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer reposts. RefreshPreviewDetail is posted once per
        // activity, either here or after a successful submit, while the homework list update is
        // posted on every destroy.
        tvTimer.removeCallbacks(timeRunnable);
        if (!alreadySendEvent) {
            EventBus.getDefault().post(new RefreshPreviewDetail());
        }
        EventBus.getDefault().post(new UpdateHomeworkListEvent());
    }

    /**
     * One page: a WebView showing a question's HTML and exposed to that page's script as
     * AnswerJsInterface, so option clicks reach clickOption. It holds its own answer record and
     * the chosen index, which stays -1 until an option is picked.
     */
    public class QuestionLayout extends RelativeLayout {
        @BindView(R.id.webview)
        WebView webview;
        private String curQuestionId;
        private int chooseIndex=-1;
        private AnswerRecord curAnswerRecord;
        private List<String> myAnswers;

        public QuestionLayout(Context context) {
            super(context);
            initView();
        }

        /**
         * This constructor does not call initView, so nothing is inflated and webview stays unset.
         */
        public QuestionLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private void initView() {
            ButterKnife.bind(this, View.inflate(AnswerActivityTest.this, R.layout.item_question_layout, this));
            initSettings();
            webview.setVerticalScrollBarEnabled(false);
            // Registers this layout with the page's script; only methods marked
            // @JavascriptInterface can be called from it.
            webview.addJavascriptInterface(this, "AnswerJsInterface");
            webview.setWebViewClient(webViewClient);
            webview.setWebChromeClient(new WebChromeClient());
        }

        private void initSettings() {
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        }

        public void setData(QuestionDetail questionDetail, AnswerRecord answerRecord) {
            // Keeps the record this page will update, and also overwrites the activity-wide
            // lecture id.
            HtmlUtil.loadData(webview, questionDetail.getFinalQuestionHtml());
            this.curAnswerRecord = answerRecord;
            curLectureId = questionDetail.getLectureSourceId();
            this.curQuestionId = questionDetail.getQuestionId();
            myAnswers = questionDetail.getAnswer();
        }

        private WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Once the page has loaded, calls its reloadOptions function with the answer list
                // as rendered by StrUtil.
                webView.loadUrl("javascript:reloadOptions(" + StrUtil.getStrByList(myAnswers) + ")");
                super.onPageFinished(webView, url);
            }
        };

        @JavascriptInterface
        public void clickOption(final int chooseIndex) {
            // WebView invokes interface methods off the UI thread, so the work is posted to the
            // pager. The flag test runs before updateAnswerRecord sets the flag to 1, so changing
            // the choice on an answered question does not count it twice.
            vp.postDelayed(() -> {
                if (curAnswerRecord.getAnswerFlag() == 0) {
                    answeredNum++;
                }
                this.chooseIndex = chooseIndex;
                uploadAnswer();
                updateAnswerRecord();
                setBottomProgress();
                // On the last question the result panel opens; otherwise the pager advances to the
                // page after this one, whichever page shows now.
                if (curAnswerRecord.getIndex() == questionSize - 1) {
                    setAnswerResult();
                } else {
                    vp.setCurrentItem(curAnswerRecord.getIndex() + 1, true);
                    setTopProgress();
                }
            }, 100);
        }

        private void updateAnswerRecord() {
            // Writes to this layout's own record, even when the pager has moved on meanwhile.
            curAnswerRecord.setQuestionId(curQuestionId);
            curAnswerRecord.setAnswerFlag(1);
            curAnswerRecord.setChooseIndex(chooseIndex);
        }

        private void uploadAnswer() {
            JSONObject requestBody = new JSONObject();
            requestBody.put("lectureId", curLectureId);
            requestBody.put("questionId", curQuestionId);
            requestBody.put("studentId", studentId);
            // Seconds since this page was last selected, read when the option is clicked.
            requestBody.put("elapsedTime", String.valueOf(curTimeCount));
            requestBody.put("answer", new String[]{String.valueOf(chooseIndex)});
            StudyProgressManager.getInstance().uploadSingleAnswer(requestBody);
        }
    }

    class AnswerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Zeroes the per-question timer, so each upload reports only the time spent on that
            // page.
            curQuestionIndex = position;
            curTimeCount = 0;
            setTopProgress();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At IDLE, isScrolled is false only if no SETTLING came after the last DRAGGING. IDLE
            // resets it to true, so the next check needs a fresh drag.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isScrolled = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    isScrolled = true;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    // A drag on the last page that never settled means the user swiped past the end.
                    if (vp.getCurrentItem() == vp.getAdapter().getCount() - 1 && !isScrolled) {
                        setAnswerResult();
                    }
                    isScrolled = true;
                    break;
            }
        }
    }

     class AnswerLayoutAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Attaches the prebuilt layout instead of creating a new one, so a page keeps its
            // loaded WebView when it is shown again.
            QuestionLayout questionLayout = answerLayouts.get(position);
            container.addView(questionLayout);
            return questionLayout;
        }

        @Override
        public void destroyItem(final ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in answerLayouts for reuse.
            container.removeView(answerLayouts.get(position));
        }

        @Override
        public int getCount() {
            return answerLayouts.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // The page object returned by instantiateItem is the view itself, so an identity check
            // is enough.
            return view == object;
        }
    }
}
