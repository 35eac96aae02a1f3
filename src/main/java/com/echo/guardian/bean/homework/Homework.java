/*
 * Carries one homework record as a Serializable data holder. Lombok generates a getter for each
 * field and a toString over all of them, while the setters below are written out by hand. Besides
 * scalar details such as title, subject and lecture times, it holds a list of ResourceDetail items
 * and a list of StudentAnswerDetail items. No field has a default beyond Java's, so unset strings
 * and lists read as null and numbers read as zero.
 */
package com.echo.guardian.bean.homework;

import com.echo.guardian.bean.resource.ResourceDetail;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
public class Homework implements Serializable {
    /**
     * Kept constant so the serialization runtime does not compute its own version from the class
     * shape. Instances written earlier still deserialize after compatible field changes, with any
     * new fields left at their defaults.
     */
    private static final long serialVersionUID = -7043108106523278642L;

    @Getter
    private String answerByStudentId;

    @Getter
    private String title;

    @Getter
    private String content;

    @Getter
    private long lectureStartTime;

    @Getter
    private long lectureEndTime;

    @Getter
    private int status;

    @Getter
    private int answeredStatus;

    @Getter
    private int questionTotal;

    @Getter
    private int questionAnswerTotal;

    @Getter
    private int resourceTotal;

    @Getter
    private int readResourceTotal;

    @Getter
    private int subjectId;

    @Getter
    private String subjectName;

    @Getter
    private String correct;

    @Getter
    private String lectureId;

    @Getter
    private int answerTimeAmount;

    @Getter
    private String answerSubmitFlag;

    /**
     * Serializing a Homework also serializes each element of this list, so every element must
     * itself be Serializable; a null list serializes without trouble.
     */
    @Getter
    private List<ResourceDetail> otherResourceForDetailVos;

    @Getter
    private List<StudentAnswerDetail> answerDetailsByStudentVos;

    public Homework() {
    }

    public void setAnswerByStudentId(String answerByStudentId) {
        this.answerByStudentId = answerByStudentId;
    }

    public void setAnswerDetailsByStudentVos(List<StudentAnswerDetail> answerDetailsByStudentVos) {
        this.answerDetailsByStudentVos = answerDetailsByStudentVos;
    }

    public void setAnswerSubmitFlag(String answerSubmitFlag) {
        this.answerSubmitFlag = answerSubmitFlag;
    }

    public void setAnswerTimeAmount(int answerTimeAmount) {
        this.answerTimeAmount = answerTimeAmount;
    }

    public void setAnsweredStatus(int answeredStatus) {
        this.answeredStatus = answeredStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public void setLectureEndTime(long lectureEndTime) {
        this.lectureEndTime = lectureEndTime;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public void setLectureStartTime(long lectureStartTime) {
        this.lectureStartTime = lectureStartTime;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes through
     * that reference show up in this object; setAnswerDetailsByStudentVos behaves the same way.
     */
    public void setOtherResourceForDetailVos(List<ResourceDetail> otherResourceForDetailVos) {
        this.otherResourceForDetailVos = otherResourceForDetailVos;
    }

    public void setQuestionAnswerTotal(int questionAnswerTotal) {
        this.questionAnswerTotal = questionAnswerTotal;
    }

    public void setQuestionTotal(int questionTotal) {
        this.questionTotal = questionTotal;
    }

    public void setReadResourceTotal(int readResourceTotal) {
        this.readResourceTotal = readResourceTotal;
    }

    public void setResourceTotal(int resourceTotal) {
        this.resourceTotal = resourceTotal;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
