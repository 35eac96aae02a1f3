/*
 * Two question kinds, single choice and true/false, each constant pairing an int type with a
 * Chinese label.
 */
package com.echo.guardian.enums;

/**
 *@description: 题目类型，type 与 QuestionMainInfo.questionType 比较
 */
public enum QuestionTypeEnum {
    SELECT(1, "单选题"),
    JUDGMENT(2, "判断题");
    private int type;
    private String desc;

    QuestionTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }
}
