/*
 * Logs the milliseconds elapsed between calls, using static timestamps shared by the whole
 * process. start opens a step and a period, pass logs the step and restarts it, end logs the step
 * and stops it, and endPeriod logs the time since the first start. For example, start at 1000,
 * pass at 1250 and endPeriod at 1600 log 250 and 600.
 */
package com.echo.guardian.utils;

import java.util.Date;

/**
 * 功能模块耗时统计
 */
public class TimerUtil {

    // 记录计时开始的时间戳
    private static long startTimeStamp = 0;
    // 记录计时周期开始的时间戳（连续几次开始计时，但是只结束一次计时的情况）
    private static long periodStartTimeStamp = 0;

    /**
     * 开始计时
     */
    public static void start(){
        startTimeStamp = new Date().getTime();
        // Only the first start after endPeriod resets the period fixes the period start, so later
        // starts move the step but not the period.
        if(0 == periodStartTimeStamp){
            periodStartTimeStamp = startTimeStamp;
        }
    }

    /**
     * 统计一次 并继续计时
     */
    public static void pass(String functionName){
        log(functionName); // 统计
        start(); // 继续计时
    }

    /**
     * 统计并结束计时
     */
    public static void end(String functionName){
        log(functionName); // 统计
        startTimeStamp = 0; // 停止计时
    }

    /**
     * 统计并结束计时周期
     */
    public static void endPeriod(String functionName){
        long endTimeStamp = new Date().getTime(); // 计时结束的时间戳
        int totalTime = (int)(endTimeStamp - periodStartTimeStamp); // 一次周期共计多少毫秒
        LogUtil.i(String.format("%s[阶段耗时：%d 毫秒]", functionName, totalTime));
        startTimeStamp = 0; // 停止计时
        periodStartTimeStamp = 0; // 停止计时周期
    }

    // 统计功能耗时
    private static void log(String functionName){
        long endTimeStamp = new Date().getTime(); // 计时结束的时间戳
        int totalTime = (int)(endTimeStamp - startTimeStamp); // 一次功能耗时多少毫秒
        LogUtil.i(String.format("[功能耗时统计]%s: %d 毫秒", functionName, totalTime));
    }
}
