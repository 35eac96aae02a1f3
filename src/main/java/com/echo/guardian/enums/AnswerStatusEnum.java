/*
 * Answer completion states, each pairing an int status code (1 to 4) with a Chinese display label;
 * getDescByStatus maps a code back to its label.
 */
package com.echo.guardian.enums;

/**
 *@description: 作业完成状态
 */
public enum  AnswerStatusEnum {
    TO_BE_COMPLETED(1,"待完成"),
    COMPLETED(2,"已完成"),
    NOT_COMPLETED(3,"未完成"),
    DOING(4,"进行中");
    private int status;
    private String desc;

    AnswerStatusEnum(int status, String desc) {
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
        AnswerStatusEnum[] ases = AnswerStatusEnum.values();
        for (AnswerStatusEnum ase : ases) {
            if (ase.getStatus() == status) {
                return ase.getDesc();
            }
        }
        // Unknown codes, such as 0 or 5, yield an empty string rather than null.
        return "";
    }
}
