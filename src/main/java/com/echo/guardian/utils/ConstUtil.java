/*
 * String key constants gathered in an interface; the first three name the data, message and code
 * fields read from a request result.
 */
package com.echo.guardian.utils;

/**
 * 常量工具类
 */
public interface ConstUtil {
    //接口返回结果解析
    String REQUEST_RESULT_DATA = "data";
    String REQUEST_RESULT_MSG = "msg";
    String REQUEST_RESULT_CODE = "code";
    String REQUEST_RESULT_TOKEN = "token";
    String LECTURE_ID = "lectureId";
    String QUESTION_ID = "questionId";
    String ANSWER = "answer";
    String ID = "id";
    String IS_REPORT = "IS_REPORT";
    String STUDENT_ID = "studentId";
    String ELAPSED_TIME = "elapsedTime";

}
