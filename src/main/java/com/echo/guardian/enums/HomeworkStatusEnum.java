/*
 * Homework lifecycle states from not started through closed, each tied to an int status code (0 to
 * 2) and a Chinese display label, with reverse lookup from code to label.
 */
package com.echo.guardian.enums;

/**
 *@description: 作业状态
 */
public enum HomeworkStatusEnum {
    NOT_STARTED(0,"未开始"),
    IN_PROGRESS(1,"进行中"),
    CLOSED(2,"已结束");
    private int status;
    private String desc;

    HomeworkStatusEnum(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public static String getDescByStatus(int status){
        HomeworkStatusEnum[] hses = HomeworkStatusEnum.values();
        for (HomeworkStatusEnum hse : hses) {
            if (hse.getStatus() == status) {
                return hse.getDesc();
            }
        }
        // Any code outside 0 to 2 falls through to an empty string.
        return "";
    }
}
