/*
 * Holds a question's content and statistics: stem, options, answer list, analysis, solution text,
 * type, difficulty, correct rate, counts and knowledge points. makeBetterQuestionMainInfo fills
 * the four better fields by passing the stem, the solution text, the analysis and each option
 * through HtmlUtil.createHtmlData, and leaves the raw fields untouched. The better fields stay
 * null until that method runs, and the page builder in QuestionDetail reads the raw fields, not
 * these.
 */
package com.echo.guardian.bean.question;

import com.echo.guardian.utils.HtmlUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
public class QuestionMainInfo {
    @Getter
    private String questionId;

    @Getter
    private String betterStem;

    @Getter
    private List<String> betterOptions;

    @Getter
    private String betterAnswerDes;

    @Getter
    private String betterAnalysis;

    @Getter
    private String stem;

    // 选项
    @Getter
    private List<String> options;

    // 答案
    @Getter
    private List<String> answer;

    // 解题
    @Getter
    private String answerDes;

    // 分析
    @Getter
    private String analysis;

    @Getter
    private int questionType;

    @Getter
    private String questionTypeName;

    @Getter
    private double difficultyValue;

    // 难度
    @Getter
    private int difficultyType;

    @Getter
    private String difficultyTypeName;

    // 正确率
    @Getter
    private double correctRate;

    @Getter
    private int refCourseTotal;

    // 收藏次数
    @Getter
    private int collectTotal;

    @Getter
    private List<KnowledgePoint> points;

    @Getter
    private int elapsedTime;

    @Getter
    private long createTime;

    @Getter
    private long updateTime;

    public QuestionMainInfo() {
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public void setAnswerDes(String answerDes) {
        this.answerDes = answerDes;
    }

    public void setBetterAnalysis(String betterAnalysis) {
        this.betterAnalysis = betterAnalysis;
    }

    public void setBetterAnswerDes(String betterAnswerDes) {
        this.betterAnswerDes = betterAnswerDes;
    }

    public void setBetterOptions(List<String> betterOptions) {
        this.betterOptions = betterOptions;
    }

    public void setBetterStem(String betterStem) {
        this.betterStem = betterStem;
    }

    public void setCollectTotal(int collectTotal) {
        this.collectTotal = collectTotal;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDifficultyType(int difficultyType) {
        this.difficultyType = difficultyType;
    }

    public void setDifficultyTypeName(String difficultyTypeName) {
        this.difficultyTypeName = difficultyTypeName;
    }

    public void setDifficultyValue(double difficultyValue) {
        this.difficultyValue = difficultyValue;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setPoints(List<KnowledgePoint> points) {
        this.points = points;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setQuestionTypeName(String questionTypeName) {
        this.questionTypeName = questionTypeName;
    }

    public void setRefCourseTotal(int refCourseTotal) {
        this.refCourseTotal = refCourseTotal;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Must run after options is set. The loop below walks options directly, so a null list throws
     * NullPointerException after the three text fields have already been converted.
     */
    public void makeBetterQuestionMainInfo() {
        betterStem = HtmlUtil.createHtmlData(stem); // HTML标签转换
        betterAnswerDes = HtmlUtil.createHtmlData(answerDes);
        betterAnalysis = HtmlUtil.createHtmlData(analysis);

        // A new list is built on each call, so repeated calls replace the converted options
        // instead of appending to them. It keeps the order and count of options, so three options
        // yield three entries at the same positions.
        betterOptions = new ArrayList<>();
        for (String option : options) {
            betterOptions.add(HtmlUtil.createHtmlData(option));
        }
    }
}
