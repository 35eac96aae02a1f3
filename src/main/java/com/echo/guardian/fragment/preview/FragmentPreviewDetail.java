/*
 * Shows one homework or preview task in detail. The Homework given to newInstance is read back in
 * onCreate, then getHomeworkDetail asks StudyProgressManager for fresh data and setContentView
 * fills the status, schedule, resource, question and report views from it. The same callback also
 * loads the question list into StudyProgressManager, and the question and report cards read that
 * list before opening AnswerActivityTest or ReportActivity. A RefreshPreviewDetail event repeats
 * the fetch. The tab index read in setTitle picks both the title and the report heading, and
 * mediaPlayer holds the audio attachment's player until a new one starts or the fragment leaves
 * view.
 */
package com.echo.guardian.fragment.preview;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.echo.guardian.R;
import com.echo.guardian.activity.AnswerActivityTest;
import com.echo.guardian.activity.ReportActivity;
import com.echo.guardian.adapter.AnswerResultAdapter;
import com.echo.guardian.adapter.OtherResPictureAdapter;
import com.echo.guardian.base.BaseFragment;
import com.echo.guardian.bean.homework.Homework;
import com.echo.guardian.bean.homework.StudentAnswerDetail;
import com.echo.guardian.bean.question.QuestionDetail;
import com.echo.guardian.bean.resource.ResourceDetail;
import com.echo.guardian.bean.user.StudentVos;
import com.echo.guardian.callback.CallbackWithObject;
import com.echo.guardian.callback.SelectListener;
import com.echo.guardian.enums.HomeworkStatusEnum;
import com.echo.guardian.enums.ResourceTypeEnum;
import com.echo.guardian.event.RefreshPreviewDetail;
import com.echo.guardian.module.StudyProgressManager;
import com.echo.guardian.utils.ActionUtil;
import com.echo.guardian.utils.DateTimeUtil;
import com.echo.guardian.utils.GDateUtil;
import com.echo.guardian.utils.IconicData;
import com.echo.guardian.utils.LogUtil;
import com.echo.guardian.views.DonutProgress;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业预览详情
 */
public class FragmentPreviewDetail extends BaseFragment {

    private static final String HOMEWORK = "homework";
    /**
     * Holds only the most recently started player; it is replaced on each play click and stopped
     * and released by releaseMediaplayer.
     */
    private MediaPlayer mediaPlayer;

    @BindView(R.id.tv_homework_time) TextView tvHomeworkTime;
    @BindView(R.id.tv_status) TextView tvStatus;
    @BindView(R.id.tv_subject) TextView tvSubject;
    @BindView(R.id.tv_homework_title) TextView tvHomeworkTitle;
    @BindView(R.id.tv_resource) TextView tvResource;
    @BindView(R.id.pb_res) ProgressBar pbRes;
    @BindView(R.id.rl_res) RelativeLayout cardRes;
    @BindView(R.id.tv_question) TextView tvQuestion;
    @BindView(R.id.pb_question) ProgressBar pbQuestion;
    @BindView(R.id.rl_question) RelativeLayout cardQuestion;
    @BindView(R.id.ll_report) LinearLayout cardReport;//预览报告
    @BindView(R.id.rl_look_report) RelativeLayout rlLookReport;//查看报告
    @BindView(R.id.tv_cost_time) TextView tvCostTime;//耗时
    @BindView(R.id.pg_correct_rate) DonutProgress pgCorrectRate;//正确率
    @BindView(R.id.tv_correct_rate) TextView tvCorrectRate;//学习任务-正确率
    @BindView(R.id.tv_right_count) TextView tvRightCount;//学习任务-正确题数
    @BindView(R.id.tv_error_count) TextView tvErrorCount;//学习任务-错误题数
    @BindView(R.id.tv_not_answer_count) TextView tvNotAnswerCount;//学习任务-未答题数
    @BindView(R.id.rv_answer_record) RecyclerView rvAnswerRecord;//答题记录
    @BindView(R.id.rv_pic) RecyclerView rvPic;//其他资源
    @BindView(R.id.iv_voice) ImageView ivVoice;//语音
    @BindView(R.id.rl_audio) LinearLayout rlAudio;//其他资源-语音
    @BindView(R.id.rl_play_audio) RelativeLayout rlPlayAudio;//语音播放
    @BindView(R.id.tv_remark) TextView tvRemark;//备注
    @BindView(R.id.iv_res) ImageView ivRes;//资料图标
    @BindView(R.id.iv_question) ImageView ivQuestion;//作业图标
    @BindView(R.id.tv_report_type) TextView tvReportType;//报告类型

    private Homework homework;//作业实体
    /**
     * Stays null until the first detail arrives, so the resource card ignores clicks before then.
     */
    private String lectureId;//课程id
    /**
     * Set in setTitle from the current tab and read again when the report heading is chosen; a
     * value other than 0 or 1 leaves the heading text as it was.
     */
    private int index;//0-预习 1-作业

    /**
     * Stores the Homework as a Serializable under HOMEWORK, and onCreate reads it back with the
     * same key.
     */
    public static FragmentPreviewDetail newInstance(Homework homework) {
        FragmentPreviewDetail fragment = new FragmentPreviewDetail();
        Bundle args = new Bundle();
        args.putSerializable(HOMEWORK, homework);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview_detail;
    }

    @Override
    protected int setTitle() {
        // Returns the preview title for tab 0 and the homework title for any other index.
        index = IconicData.getInstance().getCurTabIndex();
        if (index == 0) {
            return R.string.preview_detail;
        } else {
            return R.string.homework_detail;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be built through
        // newInstance or otherwise given an arguments Bundle.
        homework = (Homework) getArguments().getSerializable(HOMEWORK);
    }

    @Override
    public void onSafeActivityCreated() {
        // With no Homework in the arguments nothing is fetched, and the views keep their layout
        // defaults.
        if (homework != null) {
            getHomeworkDetail();
        }
    }

    /**
     * Runs on the main thread because it touches views, and it fetches the detail again only when
     * a Homework is held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAllAnswerEvent(RefreshPreviewDetail event) {
        if (homework == null) {
            return;
        }
        getHomeworkDetail();
    }

    /**
     * 获取作业详情
     */
    private void getHomeworkDetail() {
        // The callback renders the Homework it receives and builds the question list from it, so a
        // submit made since the list was loaded shows as the report.
        StudyProgressManager.getInstance().getHomeworkDetail(homework, new CallbackWithObject() {
            @Override
            public void with(Object obj) {
                // The callback's object is cast to Homework, so StudyProgressManager must deliver
                // a Homework here.
                setContentView((Homework) obj);
                StudentVos studentBean = userInfo.getCurrentStudent();
                // With no current student the question list is not loaded, and the answer and
                // report cards then find an empty list.
                if (studentBean != null) {
                    StudyProgressManager.getInstance().loadQuestionList(studentBean.getId(), (Homework) obj);
                }
            }
        });
    }

    private void setContentView(Homework homework) {
        //答题时，上传答案需要用到
        lectureId = homework.getLectureId();
        //作业状态
        tvStatus.setText(HomeworkStatusEnum.getDescByStatus(homework.getStatus()));
        //资料
        List<ResourceDetail> otherResourceForDetailVos = homework.getOtherResourceForDetailVos();
        // Attachments are laid out only when the list is non-empty; otherwise the audio and
        // picture areas keep their layout visibility.
        if (otherResourceForDetailVos != null && otherResourceForDetailVos.size() > 0) {
            setOtherResourceView(otherResourceForDetailVos);
        }
        //备注
        String content = homework.getContent();
        if (StringUtils.isNotBlank(content)) {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(content);
        } else {
            tvRemark.setVisibility(View.GONE);
        }
        //上课时间
        String timeStr = GDateUtil.getWithWeekAndHourByTimeStamp(homework.getLectureStartTime(),
                homework.getLectureEndTime());
        tvHomeworkTime.setText(timeStr);

        //科目
        tvSubject.setText(homework.getSubjectName());

        //作业名称
        tvHomeworkTitle.setText(homework.getTitle());

        //资料
        int totalResourceCount = homework.getResourceTotal();
        int completeResourceCount = homework.getReadResourceTotal();
        // The total check guards the division below. Progress is a whole percent by integer
        // division, for example 1 of 3 read gives 1 * 100 / 3 = 33.
        if (totalResourceCount > 0) {
            cardRes.setVisibility(View.VISIBLE);
            tvResource.setText(String.format("资料：%d/%d", completeResourceCount, totalResourceCount));
            pbRes.setProgress(completeResourceCount * 100 / totalResourceCount);
        } else {
            cardRes.setVisibility(View.GONE);
        }
        //作业
        int totalQuestionCount = homework.getQuestionTotal();
        int completeQuestionCount = homework.getQuestionAnswerTotal();
        // A submit flag of "1", in any letter case, switches from the progress card to the report;
        // any other value, null included, shows progress instead.
        if ("1".equalsIgnoreCase(homework.getAnswerSubmitFlag())) {
            //已完成, 如果有题目，显示报告（作业评语，答题记录）
            cardQuestion.setVisibility(View.GONE);
            if (totalQuestionCount > 0) {
                cardReport.setVisibility(View.VISIBLE);
            } else {
                cardReport.setVisibility(View.GONE);
            }
            int notDoQuestionCount = 0;
            int rightQuestionCount = 0;
            int errorQuestionCount = 0;
            List<StudentAnswerDetail> answerDetailsByStudentVos = homework.getAnswerDetailsByStudentVos();
            // The answer grid, the counts and their labels are set only when answer details exist;
            // otherwise the labels keep their previous text. The grid shows six cells per row.
            if (answerDetailsByStudentVos != null && answerDetailsByStudentVos.size() > 0) {
                AnswerResultAdapter answerResultAdapter = new AnswerResultAdapter(getContext(), answerDetailsByStudentVos);
                rvAnswerRecord.setAdapter(answerResultAdapter);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
                rvAnswerRecord.setLayoutManager(gridLayoutManager);
                for (StudentAnswerDetail bean : answerDetailsByStudentVos) {
                    // A flag of 0 counts as unanswered. Among answered items, score 0 counts as
                    // wrong and 100 as right, and any other score is counted in neither, so the
                    // three totals can sum to less than the list size.
                    if (bean.getAnswerFlag() == 0) {
                        //未答
                        notDoQuestionCount++;
                    } else {
                        //0:回答错误， 100：回答正确
                        if (bean.getScore() == 0) {
                            errorQuestionCount++;
                        } else if (bean.getScore() == 100) {
                            rightQuestionCount++;
                        }
                    }
                }
                tvRightCount.setText(String.format("正确：%d题", rightQuestionCount));
                tvErrorCount.setText(String.format("错误：%d题", errorQuestionCount));
                tvNotAnswerCount.setText(String.format("未答：%d题", notDoQuestionCount));
            }
            //根据 index 展示标题
            //0-预习 1-作业
            if (index == 0) {
                //预习
                tvReportType.setText("预习报告");
            } else if (index == 1) {
                tvReportType.setText("作业报告");
            }
            //耗时
            int timeSpending = homework.getAnswerTimeAmount();
            String costTimeStr = DateTimeUtil.getTimeFromSecond(timeSpending);
            tvCostTime.setText(costTimeStr);
            //正确率
            String correctString = homework.getCorrect();
            if (StringUtils.isNotBlank(correctString)) {
                // Takes the text before the first "%" and rounds it, for example "66.7%" gives 67,
                // which then sets both the label and the donut.
                int correct = Math.round(Float.parseFloat(correctString.substring(0, correctString.indexOf("%"))));
                tvCorrectRate.setText(correct + "%");
                pgCorrectRate.setProgress(correct);
            }

        } else {
            //未完成，报告隐藏
            cardReport.setVisibility(View.GONE);

            //如果有题目
            if (totalQuestionCount > 0) {
                cardQuestion.setVisibility(View.VISIBLE);
                tvQuestion.setText(String.format("题目：%d/%d", completeQuestionCount, totalQuestionCount));
                // Same whole-percent rule as for resources: 2 of 5 answered gives 40.
                pbQuestion.setProgress(completeQuestionCount * 100 / totalQuestionCount);
            } else {
                cardQuestion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits attachments by file type. Each audio item shows the audio row and sets the play
     * button's listener again, so with several audio items a click plays the last one's URL. Every
     * other item adds its icon to picList and its URL to largePicList at the same index, so a
     * tapped thumbnail's position opens the matching full picture.
     */
    private void setOtherResourceView(List<ResourceDetail> otherResourceForDetailVos) {
        final ArrayList<String> picList = new ArrayList<>();
        final ArrayList<String> largePicList = new ArrayList<>();
        for (ResourceDetail resource : otherResourceForDetailVos) {
            //区分语音和图片
            if (ResourceTypeEnum.AUDIO.getType().equalsIgnoreCase(resource.getFileType())) {
                //语音播放
                rlAudio.setVisibility(View.VISIBLE);
                rlPlayAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The field holds only the newest player, so an earlier one is stopped
                            // and released first.
                            releaseMediaplayer();
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(resource.getUrl());
                            // Errors from setDataSource land in the catch below and are only
                            // logged; playback starts only when the asynchronous preparation calls
                            // onPrepared.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
            } else {
                //图片
                rvPic.setVisibility(View.VISIBLE);

                picList.add(resource.getSourceIcon());
                largePicList.add(resource.getUrl());
            }
        }
        //展示图片
        if (picList.size() > 0) {
            // Tapping a thumbnail opens FragmentReviewPicture with all full-size URLs and the
            // tapped position; the thumbnails show two per row.
            OtherResPictureAdapter adapter = new OtherResPictureAdapter(picList, new SelectListener() {
                @Override
                public void select(int pos) {
                    start(FragmentReviewPicture.newInstance(largePicList, pos));
                }
            });
            rvPic.setAdapter(adapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            rvPic.setLayoutManager(gridLayoutManager);
        }
    }

    /**
     * 作业资料
     */
    @OnClick(R.id.rl_res)
    public void onCardResClicked() {
        // A click that ActionUtil.fastClick(300) reports as a repeat is dropped; the answer and
        // report cards use 4000 instead.
        if (ActionUtil.fastClick(300)) {
            return;
        }
        if (StringUtils.isNotBlank(lectureId)) {
            start(FragmentResource.newInstance(lectureId));
        }
    }

    /**
     * 作业答题
     */
    @OnClick(R.id.rl_question)
    public void onCardQuestionClicked() {
        // A click that ActionUtil.fastClick(4000) reports as a repeat is dropped; otherwise the
        // answer screen opens once questions are loaded.
        if (ActionUtil.fastClick(4000)) {
            return;
        }
        checkDataAndStartAnswer(false);
    }

    /**
     * 查看报告
     */
    @OnClick(R.id.rl_look_report)
    public void onViewClicked() {
        if (ActionUtil.fastClick(4000)) {
            return;
        }
        checkDataAndStartAnswer(true);
    }

    /**
     * Shows loading, then needs StudyProgressManager's current question list to be non-empty. If
     * the list is empty, it checks once more after 1500 ms and, if it is still empty, closes
     * loading without opening anything. Once questions exist, it opens the screen and closes
     * loading 2000 ms later. The delays are posted on tvRemark, so they run on the UI thread.
     */
    private void checkDataAndStartAnswer(boolean isReport) {
        List<QuestionDetail> currentQuestionList = StudyProgressManager.getInstance().getCurrentQuestionList();
        openLoading();
        if (currentQuestionList == null || currentQuestionList.size() == 0) {
            //题目尚未加载，1.5秒后重新检查
            tvRemark.postDelayed(() -> {
                List<QuestionDetail> retriedQuestionList = StudyProgressManager.getInstance().getCurrentQuestionList();
                if (retriedQuestionList == null || retriedQuestionList.size() == 0) {
                    closeLoading();
                } else {
                    startAnswer(isReport);
                    tvRemark.postDelayed(() -> closeLoading(), 2000);
                }
            }, 1500);
        } else {
            startAnswer(isReport);
            tvRemark.postDelayed(() -> closeLoading(), 2000);
        }
    }

    /**
     * The Intent carries no extras; only the target class differs between the report and
     * answering.
     */
    public void startAnswer(boolean isReport) {
        Intent intent = new Intent();
        if (isReport) {
            intent.setClass(getContext(), ReportActivity.class);
        } else {
            intent.setClass(getContext(), AnswerActivityTest.class);
        }
        startActivity(intent);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops any playing audio when the fragment leaves view.
        releaseMediaplayer();
    }

    private void releaseMediaplayer() {
        // The catch covers stop() on a player that has not reached a playable state, which
        // MediaPlayer rejects with an exception; that player is still released.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            mediaPlayer.release();
        }
    }
}
