/*
 * Shows a read-only review of the current homework: the stored answer time, a page counter, an
 * answered count and one swipeable web page per question. initData reads homework, questions and
 * answer records from StudyProgressManager and needs a non-null question list, since its size is
 * read at once. Each QuestionLayout renders its question HTML and, once loaded, calls a script
 * with the correct and chosen answers. The card row opens a six-column record grid whose items
 * jump the pager.
 */
package com.echo.guardian.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.echo.guardian.R;
import com.echo.guardian.adapter.AnswerRecordAdapter;
import com.echo.guardian.base.BaseActivity;
import com.echo.guardian.bean.AnswerRecord;
import com.echo.guardian.bean.homework.Homework;
import com.echo.guardian.bean.question.QuestionDetail;
import com.echo.guardian.module.StudyProgressManager;
import com.echo.guardian.utils.DateTimeUtil;
import com.echo.guardian.utils.HtmlUtil;
import com.echo.guardian.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_card_progress)
    TextView tvCardProgress;
    @BindView(R.id.rv_card)
    RecyclerView rvCard;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv_open_status)
    ImageView ivOpenStatus;

    private List<QuestionDetail> questionList;

    /**
     * Seconds spent answering, formatted into tvTimer.
     */
    private int timeAmount;
    /**
     * Zero-based index of the shown question; the user sees one more than this.
     */
    private int curQuestionIndex;
    private int questionSize;
    /**
     * Counts records whose answer flag is 1; it only grows, starting from zero.
     */
    private int answeredNum;
    private List<QuestionLayout> answerLayouts;
    private Homework curHomework;
    private List<AnswerRecord> answerRecords;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initData() {
        curHomework = StudyProgressManager.getInstance().getCurrentHomeworkDetail();
        questionList = StudyProgressManager.getInstance().getCurrentQuestionList();
        answerRecords = StudyProgressManager.getInstance().getCurrentAnswerRecord();

        // Set before setTimerAndBeginAnswer so both progress texts have the total.
        questionSize = questionList.size();
        setTimerAndBeginAnswer();
        initPager();
    }

    /**
     * 退出按钮
     */
    @OnClick(R.id.rl_back_base)
    public void onBackViewClicked() {
        finish();
    }

    /**
     * 点击展开或收起答题记录
     */
    @OnClick(R.id.rl_card)
    public void onRlCardViewClicked() {
        // Toggles the record grid and the mask view together; 360 degrees points the arrow the
        // same way as 0, while 180 flips it.
        if (rvCard.getVisibility() == View.VISIBLE) {
            rvCard.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            ivOpenStatus.setRotation(360);
        } else if (rvCard.getVisibility() == View.GONE) {
            rvCard.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            ivOpenStatus.setRotation(180);
            // A new adapter is attached on every opening, so the grid reflects the current
            // answerRecords.
            setAnswerRecordAdapter(rvCard);
        }
    }

    @OnClick(R.id.view)
    public void onViewClicked() {
        // Closes the grid in the same way as collapsing it from the card row.
        view.setVisibility(View.GONE);
        rvCard.setVisibility(View.GONE);
        ivOpenStatus.setRotation(360);
    }

    private void initPager() {
        answerLayouts = new ArrayList<>();
        // All question pages are built up front and kept in answerLayouts, so the adapter only
        // attaches and detaches them.
        for (int i = 0; i < questionList.size(); i++) {
            QuestionLayout layout = new QuestionLayout(this);
            layout.setData(questionList.get(i));
            answerLayouts.add(layout);
        }
        vp.setAdapter(new AnswerLayoutAdapter());
        vp.addOnPageChangeListener(new AnswerPageChangeListener());
    }

    /**
     * 显示答题时长及进度
     */
    private void setTimerAndBeginAnswer() {
        // Without homework the timer keeps its layout text, but both progress texts are still set.
        if (curHomework != null) {
            timeAmount = curHomework.getAnswerTimeAmount();
            tvTimer.setText(DateTimeUtil.getTimeFromSecond(timeAmount));
        }
        getAnsweredQuestionCount();
        setTopProgress();
        setBottomProgress();
    }

    //已答题的数目
    private void getAnsweredQuestionCount() {
        if (answerRecords != null) {
            for (AnswerRecord ar : answerRecords) {
                // Records with flags 1, 0, 1 give answeredNum 2, so three questions show a bottom
                // count of 2/3.
                if (ar.getAnswerFlag() == 1) {
                    answeredNum++;
                }
            }
        }
    }

    /**
     * 加载答题记录Adapter
     */
    private void setAnswerRecordAdapter(RecyclerView rvAnswerRecord) {
        // Six cells per row, so 14 records fill three rows with two in the last.
        rvAnswerRecord.setLayoutManager(new GridLayoutManager(this, 6));
        AnswerRecordAdapter recordAdapter = new AnswerRecordAdapter(this, answerRecords, true);
        rvAnswerRecord.setAdapter(recordAdapter);
        // Tapping record p sets the current index and smooth-scrolls the pager; the page listener
        // then refreshes the top counter.
        recordAdapter.setListener(position -> {
            curQuestionIndex = position;
            vp.setCurrentItem(curQuestionIndex, true);
        });
    }

    private void setTopProgress() {
        // Index 0 with 5 questions shows 1/5.
        tvProgress.setText(String.format("%d/%d", curQuestionIndex + 1, questionSize));
    }

    private void setBottomProgress() {
        tvCardProgress.setText(String.format("答题卡 %d/%d", answeredNum, questionSize));
    }

    class AnswerPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the top counter follows the page; the answered count stays fixed.
            curQuestionIndex = position;
            setTopProgress();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    class AnswerLayoutAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return answerLayouts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            QuestionLayout layout = answerLayouts.get(position);
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The layout stays in answerLayouts after removal, so it keeps its loaded page for
            // reuse.
            container.removeView(answerLayouts.get(position));
        }
    }

    public class QuestionLayout extends RelativeLayout {

        @BindView(R.id.webview)
        WebView webview;

        private List<String> myAnswers;
        private List<String> correctAnswers;

        public QuestionLayout(Context context) {
            super(context);
            initView();
        }

        public QuestionLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private void initView() {
            // Inflates the question layout into this view and binds webview, which must happen
            // before the settings and clients below use it.
            ButterKnife.bind(this, View.inflate(ReportActivity.this, R.layout.item_question_layout, this));
            initSettings();
            webview.setVerticalScrollBarEnabled(false);
            webview.setWebViewClient(webViewClient);
            webview.setWebChromeClient(new WebChromeClient());
        }

        private void initSettings() {
            WebSettings websetting = webview.getSettings();
            // 设置WebView属性，能够执行Javascript脚本
            websetting.setJavaScriptEnabled(true);
            // Scripts must run for the reloadOptionStatus call made in onPageFinished to take
            // effect.
            websetting.setJavaScriptCanOpenWindowsAutomatically(true);
        }

        private WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Joins both lists, correct answers first, into the argument text of
                // reloadOptionStatus; its exact format comes from StrUtil.getStrByList.
                String answerStatus = StrUtil.getStrByList(correctAnswers) + "," + StrUtil.getStrByList(myAnswers);
                view.loadUrl("javascript:reloadOptionStatus(" + answerStatus + ")");
                super.onPageFinished(view, url);
            }
        };

        /**
         * 设置题目内容
         */
        public void setData(QuestionDetail qd) {
            // The answer lists are assigned after loading starts; onPageFinished reads them only
            // later, once the page has loaded.
            HtmlUtil.loadData(webview, qd.getFinalQuestionHtml());
            myAnswers = qd.getAnswer();
            correctAnswers = qd.getQuestionListRespVO().getAnswer();
        }
    }
}
