/*
 * Holds one answer entry for a homework, made of an id, an answer flag and a score, as a
 * Serializable bean whose getters and toString come from Lombok.
 */
package com.echo.guardian.bean.homework;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

@ToString
public class StudentAnswerDetail implements Serializable {
    private static final long serialVersionUID = -1788483826574293404L;

    @Getter
    private String id;

    @Getter
    private int answerFlag;

    @Getter
    private int score;

    public StudentAnswerDetail() {
    }

    public void setAnswerFlag(int answerFlag) {
        this.answerFlag = answerFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
