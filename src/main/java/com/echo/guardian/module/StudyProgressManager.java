/*
 * Holds the homework being worked on, its questions and one answer record per question, and sends
 * answers to the server. All callers share the state of one lazily created instance.
 * getHomeworkDetail fetches and caches the homework. loadQuestionList fetches its questions and
 * builds the matching answer records. Both getters for the lists return the live lists, so callers
 * see them change when a response arrives. Single answers are uploaded with only a log of the
 * reply. The full answer set reports success through a callback.
 */
package com.echo.guardian.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.echo.guardian.bean.AnswerRecord;
import com.echo.guardian.bean.homework.Homework;
import com.echo.guardian.bean.question.QuestionDetail;
import com.echo.guardian.callback.CallbackWithObject;
import com.echo.guardian.callback.CommonCallback;
import com.echo.guardian.net.ApiFactory;
import com.echo.guardian.utils.JsonUtil;
import com.echo.guardian.utils.LogUtil;
import com.echo.guardian.utils.StrUtil;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.SingleSubscriber;

public class StudyProgressManager {
    /**
     * Set to null when a detail request starts and set again only after a successful, parsed
     * response, so it stays null after a failure.
     */
    private Homework curHomework;
    /**
     * After a load, entry i here and entry i of currentAnswerRecord describe the same question.
     */
    private List<QuestionDetail> currentQuestionList = new ArrayList<>();
    private List<AnswerRecord> currentAnswerRecord = new ArrayList<>();

    private StudyProgressManager() {
    }

    public static StudyProgressManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final StudyProgressManager INSTANCE = new StudyProgressManager();
    }

    /**
     * Returns null until a getHomeworkDetail response has been parsed.
     */
    public Homework getCurrentHomeworkDetail() {
        return curHomework;
    }

    /**
     * Returns the internal list itself, so callers must not keep it expecting a fixed snapshot.
     */
    public List<QuestionDetail> getCurrentQuestionList() {
        return currentQuestionList;
    }

    public List<AnswerRecord> getCurrentAnswerRecord() {
        return currentAnswerRecord;
    }

    /**
     * The homework must be non-null, because its getAnswerByStudentId value is the request key.
     * The callback runs only when code is 0, data is present and parsing gives a non-null
     * Homework.
     */
    public void getHomeworkDetail(Homework homework, CallbackWithObject callback) {
        this.curHomework = null;
        ApiFactory.getInstance().getHomeworkDetail(homework.getAnswerByStudentId(), new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String value) {
                LogUtil.i(value);
                JSONObject jsonObject = JSON.parseObject(value);
                // A reply with no "code" reads as 0 through getIntValue and is treated as success.
                if (jsonObject.getIntValue("code") == 0) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    if (dataObj != null) {
                        Homework homeworkDetail = JsonUtil.fromJson(dataObj.toString(), Homework.class);
                        if (homeworkDetail != null) {
                            curHomework = homeworkDetail;
                            if (callback != null) {
                                callback.with(homeworkDetail);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtil.e(error.getMessage());
            }
        });
    }

    /**
     * The parameter curHomework hides the field, so the submit flag checked below comes from this
     * argument, not from getHomeworkDetail's result.
     */
    public void loadQuestionList(String studentId, Homework curHomework) {
        // Both lists are emptied right away but refilled only when the response arrives. Until
        // then the getters return empty lists. Each response empties them again, so an earlier
        // call's answer is replaced, not added to.
        currentQuestionList.clear();
        currentAnswerRecord.clear();
        ApiFactory.getInstance().getQuestionList(studentId, curHomework.getLectureId(), new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String value) {
                LogUtil.i(value);
                JSONObject jsonObject = JSON.parseObject(value);
                if (jsonObject.getIntValue("code") == 0) {
                    JSONArray questionList = jsonObject.getJSONArray("data");
                    if (questionList != null) {
                        // The Gson TypeToken keeps the generic element type, so JsonUtil can build
                        // a List of QuestionDetail.
                        List<QuestionDetail> list = JsonUtil.fromJson(questionList.toString(), new TypeToken<List<QuestionDetail>>() {
                        }.getType());
                        if (list != null) {
                            currentQuestionList.clear();
                            currentAnswerRecord.clear();
                            for (int i = 0; i < list.size(); i++) {
                                QuestionDetail question = list.get(i);
                                AnswerRecord answerRecord = new AnswerRecord();
                                // The record's index is the question's position in the list, which
                                // keeps the two lists aligned.
                                answerRecord.setIndex(i);
                                answerRecord.setQuestionId(question.getQuestionId());
                                answerRecord.setAnswerFlag(question.getAnswerFlag());

                                List<String> answer = question.getAnswer();
                                if (answer != null && answer.size() > 0) {
                                    // Only the first answer string is used, converted by StrUtil.
                                    // With no answers, chooseIndex keeps AnswerRecord's default.
                                    answerRecord.setChooseIndex(StrUtil.getIntFromStr(answer.get(0)));
                                }
                                // Score and elapsed time are copied so each record matches what
                                // the server already holds for that question.
                                answerRecord.setScore(question.getScore());
                                answerRecord.setCostTime(question.getElapsedTime());
                                currentAnswerRecord.add(answerRecord);

                                // Fills the better stem and options that AnswerActivity shows,
                                // before makeBetterQuestion appends the judgment choices.
                                question.getQuestionListRespVO().makeBetterQuestionMainInfo();
                                // With a null homework argument, makeBetterQuestion is skipped for
                                // every question.
                                if (curHomework != null) {
                                    // For example, "1" gives true. "0", any other text or a null
                                    // flag gives false, since equalsIgnoreCase(null) returns
                                    // false.
                                    if ("1".equalsIgnoreCase(curHomework.getAnswerSubmitFlag())) {
                                        question.makeBetterQuestion(true);
                                    } else {
                                        question.makeBetterQuestion(false);
                                    }
                                }
                            }
                            // The questions are published only after every record is built, and in
                            // the same order.
                            currentQuestionList.addAll(list);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtil.e(error.getMessage());
            }
        });
    }

    /**
     * Nothing is returned to the caller: both success and error are only logged.
     */
    public void uploadSingleAnswer(JSONObject singleAnswer) {
        ApiFactory.getInstance().uploadSingleAnswer(singleAnswer, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String value) {
                LogUtil.i(value);
            }

            @Override
            public void onError(Throwable error) {
                LogUtil.e(error.getMessage());
            }
        });
    }

    /**
     * finish is called only for code 0. Another code shows a submit-failed toast. A network error
     * is only logged and calls nothing back.
     */
    public void uploadAllAnswer(List<JSONObject> allAnswer, CommonCallback callback) {
        ApiFactory.getInstance().uploadAllAnswer(allAnswer, new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String value) {
                LogUtil.i(value);
                JSONObject jsonObject = JSON.parseObject(value);
                if (jsonObject.getIntValue("code") == 0) {
                    if (callback != null) {
                        callback.finish();
                    }
                } else {
                    ToastUtils.show("提交失败");
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtil.e(error.getMessage());
            }
        });
    }
}
