/*
 * One question's answer record with Lombok getters, setters and toString; fields start at
 * unanswered defaults.
 */
package com.echo.guardian.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class AnswerRecord {
    private String questionId = "";
    private int index;
    //答题记录(-1:错误，0:未答，1:正确),默认值为0
    private int answerFlag = 0;
    //选择的答案索引
    private int chooseIndex = -1;
    //本次答题得分
    private int score = 0;
    //答题耗时(单位:秒)
    private int costTime = 0;
}
