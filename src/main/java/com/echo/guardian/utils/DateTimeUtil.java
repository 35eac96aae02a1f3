/*
 * Turns second counts into Chinese duration text or zero-padded clock strings, and turns a
 * "yyyy-MM-dd HH:mm:ss" timestamp into relative text such as minutes or hours ago.
 * friendlyTimeFormat relies on GDateUtil for both parsing and formatting, so the two must agree on
 * the pattern.
 */
package com.echo.guardian.utils;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
    /**
     * Indexed from Sunday at 0 through Saturday at 6.
     */
    private final static String[] WEEK = {"天", "一", "二", "三", "四", "五", "六"};

    /**
     * Examples: 125 gives "2分5秒", 120 gives "2分钟", and 3725 gives "1小时2分钟" because seconds are
     * dropped once hours are present, so 3600 gives "1小时". Zero or negative input gives "0秒".
     */
    public static String getTimeString(long seconds) {
        String res = "";
        if (seconds > 0) {
            long min = seconds / 60;
            long hour = min / 60;
            min = min % 60;
            // Whatever hours and minutes leave over: for 3725, min = 62, hour = 1, min becomes 2
            // and sec = 3725 − 3600 − 120 = 5.
            long sec = seconds - hour * 60 * 60 - min * 60;
            res = "";
            if (hour > 0) {
                res = res + hour + "小时";
            }
            if (min > 0) {
                res = res + min + "分";
            }
            if (hour == 0 && sec > 0) {
                res = res + sec + "秒";
            } else if (min > 0) {
                res = res + "钟";
            }
        } else {
            res = "0秒";
        }
        return res;
    }

    /**
     * 时长格式化，不显示秒
     */
    public static String getTimeStringWithoutSecond(long seconds) {
        String res = "";
        if (seconds >= 60) {
            long min = seconds / 60;
            long hour = min / 60;
            min = min % 60;
            res = "";
            if (hour > 0) {
                res = res + hour + "小时";
            }
            if (min > 0) {
                res = res + min + "分钟";
            }
        } else {
            res = seconds + "秒";
        }
        return res;
    }

    /**
     * Gives mm:ss below one hour and hh:mm:ss from one hour up, each part padded to two digits:
     * 605 gives "10:05" and 3725 gives "01:02:05"; hours above 99 print with more digits.
     */
    public static String getTimeFromSecond(int second) {
        StringBuffer result = new StringBuffer();
        String minutes = "";
        String hours = "";
        String seconds = "";
        if (second < 10) {
            result.append("00:0").append(second);
            return result.toString();
        }
        if (second < 60) {
            result.append("00:").append(second);
            return result.toString();
        }
        if (second < 60 * 60) {
            int minute = second / 60;
            // Seconds are kept as a string and parsed back only for the below-10 padding test.
            seconds = "" + (second - minute * 60);
            minutes = "" + minute;
            if (minute < 10) {
                if (Integer.parseInt(seconds) < 10)
                    result.append("0").append(minutes).append(":0").append(seconds);
                else
                    result.append("0").append(minutes).append(":").append(seconds);
            } else {
                if (Integer.parseInt(seconds) < 10) {
                    result.append(minutes).append(":0").append(seconds);
                } else {
                    result.append(minutes).append(":").append(seconds);
                }
            }

        } else {
            int hour = second / 3600;
            hours = "" + hour;
            int minute = (second - hour * 3600) / 60;
            seconds = (second - hour * 3600) % 60 + "";
            minutes = "" + minute;
            if (hour < 10) {
                if (minute < 10) {
                    if (Integer.parseInt(seconds) < 10) {
                        result.append("0").append(hours).append(":0").append(minutes).append(":0").append(seconds);
                    } else {
                        result.append("0").append(hours).append(":0").append(minutes).append(":").append(seconds);
                    }
                } else {
                    if (Integer.parseInt(seconds) < 10) {
                        result.append("0").append(hours).append(":").append(minutes).append(":0").append(seconds);
                    } else {
                        result.append("0").append(hours).append(":").append(minutes).append(":").append(seconds);
                    }
                }
            } else {
                if (minute < 10) {
                    if (Integer.parseInt(seconds) < 10) {
                        result.append(hours).append(":0").append(minutes).append(":0").append(seconds);
                    } else {
                        result.append(hours).append(":0").append(minutes).append(":").append(seconds);
                    }
                } else {
                    if (Integer.parseInt(seconds) < 10) {
                        result.append(hours).append(":").append(minutes).append(":0").append(seconds);
                    } else {
                        result.append(hours).append(":").append(minutes).append(":").append(seconds);
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * Returns "" when dateStr does not parse as "yyyy-MM-dd HH:mm:ss".
     */
    public static String friendlyTimeFormat(String dateStr){
        String strResult = "";
        try {
            Date date = GDateUtil.getDateFromStr(dateStr);
            Calendar calendar = Calendar.getInstance();
            String strCurDateArr[] = GDateUtil.getDateStr(calendar.getTime()).split(" ");
            // Same local calendar day, compared as date strings: 90 seconds ago gives "刚刚", 40
            // minutes ago gives "40分钟前" and 125 minutes ago gives "2小时前".
            if(strCurDateArr[0].equals(dateStr.split(" ")[0])){
                int tempHour = (int) ((calendar.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
                if(tempHour == 0){
                    // At least 1 minute, so a time up to an hour later today also reads "刚刚".
                    long tempMin = Math.max((calendar.getTimeInMillis() - date.getTime()) / (60 * 1000),1);
                    if((tempMin+"").equals("1")){
                        strResult = "刚刚";
                    }else{
                        strResult = tempMin+"分钟前";
                    }
                }else{
                    strResult = tempHour + "小时前";
                }
            }else {
                // These counts are whole days since the epoch in UTC, not local dates, so in UTC+8
                // a time at 23:00 yesterday seen at 01:00 today gives days = 0 and "2小时前".
                long dateDays =  date.getTime() / (60 * 60 * 24 * 1000);
                long nowDays =  calendar.getTimeInMillis() / (60 * 60 * 24 * 1000);
                int days = (int) (nowDays - dateDays);

                // A negative days value, from a time on a later date, matches no branch and leaves
                // the result "".
                if (days == 0) {
                    int hour = (int) ((calendar.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
                    if(hour == 0){
                        long min = Math.max((calendar.getTimeInMillis() - date.getTime()) / (60 * 1000),1);
                        strResult = min + "分钟前";
                    }else{
                        strResult = hour + "小时前";
                    }
                } else if (days == 1) {
                    strResult = "昨天";
                } else if (days >= 2 && days < 360) {
                    strResult = GDateUtil.getDateStrWithoutSecond(date);
                } else if (days >= 360) {
                    strResult = GDateUtil.getDateStrWithoutSecond(date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }

}
