/*
 * Two fixed lecture kinds, preview and after-class homework; each constant pairs a string code
 * with a Chinese label.
 */
package com.echo.guardian.enums;

/**
 *@description: 课程类型，code 即列表请求发送的 lectureType
 */
public enum LectureTypeEnum {
    PREVIEW("1", "课前预习"),
    AFTER_CLASS("2", "课后作业");
    private String code;
    private String desc;

    LectureTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }
}
