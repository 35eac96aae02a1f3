/*
 * Formats and parses dates with SimpleDateFormat patterns, shifts the current time by days, months
 * or seconds, and answers calendar questions such as whether a timestamp falls today or this week.
 * Every method builds its own formatter, mostly with the device's default locale and time zone.
 * getWithWeekAndHourByTimeStamp chains getDayOfWeekByTimestamp, getFinalTime, isToday and
 * getWeekCnByWeekIndex to label a time range.
 */
package com.echo.guardian.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;

public class GDateUtil {

    //yyyy.MM.dd
    public static String dateFormatSimple = "yyyy.MM.dd";

    public static String getDateFormatSimple(){
        // A new formatter per call, with the default locale and zone, so no formatter instance is
        // shared between callers.
        SimpleDateFormat format = new SimpleDateFormat(dateFormatSimple);
        return format.format(new Date());
    }

    public static String dateFormatStr = "yyyy-MM-dd HH:mm:ss";

    public static String dateFormatWithHour = "MM/dd HH:mm";

    public static String dateFormatStrWithoutSec = "yyyy-MM-dd HH:mm";

    public static String dateFormatStrWithZhUnitNoSec = "yyyy年MM月dd日 HH:mm";

    public static String getDateStr(Date theDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatStr);
        return simpleDateFormat.format(theDate);
    }

    public static String getDateStrWithoutSecond(Date theDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatStrWithoutSec);
        return simpleDateFormat.format(theDate);
    }

    public static String getDateStrWithZhUnitNoSecond(Date theDate){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatStrWithZhUnitNoSec);
        return simpleDateFormat.format(theDate);
    }

    public static String timeFormatStr = "HH:mm:ss";

    public static String getOnlyTimeStr(Date theDate) {
        // Unlike the other formatters this one is fixed to Asia/Shanghai, so the result ignores
        // the device zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormatStr, Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return simpleDateFormat.format(theDate);
    }

    public static String shortDateFormatStr = "yyyy-MM-dd";

    //yyyy.MM.dd
    public static String shortDateFormatStrPoint = "yyyy.MM.dd";

    public static String shortDateFormatStrWithZhUnit = "yyyy年MM月dd日";

    public static String getShortDateStr(Date theDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(shortDateFormatStr);
        return simpleDateFormat.format(theDate);
    }

    public static String getShortDateStrWithZhUnit(Date theDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(shortDateFormatStrWithZhUnit);
        return simpleDateFormat.format(theDate);
    }

    public static String getDayStr(Date theDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd日");
        return simpleDateFormat.format(theDate);
    }

    public static String monthDateFormatStr = "yyyy年MM月";

    public static String getMonthStr(Date theDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(monthDateFormatStr);
        return simpleDateFormat.format(theDate);
    }

    public static Date getDateByDayIndex(int index) {
        Calendar calendar = new GregorianCalendar();
        // Keeps the current time of day; a negative index moves back that many days.
        calendar.setTime(new Date());
        calendar.add(calendar.DATE, index);
        return calendar.getTime();
    }

    public static Date getDateByMonthIndex(int index) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // Calendar clamps the day: adding a month to day 31 when the next month is shorter lands
        // on that month's last day.
        calendar.add(calendar.MONTH, index);
        return calendar.getTime();
    }

    public static Date getDateBySpecialDateAndIndex(Date baseDate, int index) {
        // A null baseDate gives null rather than a shifted date.
        if (baseDate != null) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(baseDate);
            calendar.add(calendar.DATE, index);
            return calendar.getTime();
        }
        return null;
    }

    public static String getDateStr(int year, int month, int day) {
        Date curDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // Order matters: from day 30 of a 31-day month followed by a 28-day month, month 1 then
        // day 1 clamps to day 28 and then moves to day 1 of the month after, while adding the day
        // first would reach day 31 and clamp to day 28.
        calendar.add(calendar.YEAR,year);
        calendar.add(calendar.MONTH, month);
        calendar.add(calendar.DAY_OF_YEAR,day);
        Date resultDate = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(shortDateFormatStr);
        return simpleDateFormat.format(resultDate);
    }

    public static Date getDateFromStr(String dateStr) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatStr);
        // Expects "yyyy-MM-dd HH:mm:ss"; text that does not fit throws ParseException, and lenient
        // parsing rolls an out-of-range field such as month 13 into the next year.
        return simpleDateFormat.parse(dateStr);
    }

    public static String shortTimeFormatStr = "yyyyMMddHHmmss";

    public static String getCurShortDateStr() {
        Date theDate = new Date();
        // Fourteen digits with no separators, in the default zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(shortTimeFormatStr);
        return simpleDateFormat.format(theDate);
    }

    public static Boolean checkExpired(Date theDate, int timeInterval) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(theDate);
        gc.add(Calendar.SECOND, timeInterval);
        // True only when theDate plus timeInterval seconds is strictly before now: a date ten
        // minutes old with 300 seconds has expired.
        return (gc.getTime().getTime() < new Date().getTime());
    }

    public static Integer getSecondResult4SubTime(Date startDate, Date endDate) {
        // Gives endDate minus startDate in whole seconds, truncated toward zero. The int cast
        // wraps for gaps beyond about 68 years.
        return (int) ((endDate.getTime() - startDate.getTime()) / 1000);
    }

    public static Integer getDayResult4SubTime(Date targetDate) {
        // Days from now until targetDate, truncated, so 36 hours gives 1. Past dates give negative
        // values.
        return (int) (getSecondResult4SubTime(new Date(), targetDate) / 60 / 60 / 24);
    }

    public static Date getFutureDate(int seconds) {
        // A negative count gives a past instant.
        return DateUtils.addSeconds(new Date(), seconds);
    }

    public static String getCurStandardShortDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(shortDateFormatStr);
        return simpleDateFormat.format(new Date());
    }

    public  static int getCurMonthIndex(){
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the result runs 1 to 12.
        int month = c.get(Calendar.MONTH) + 1;
        return month;
    }

    public  static int getCurWeekIndex(){
        Calendar c = Calendar.getInstance();
        int week = c.get(Calendar.WEEK_OF_YEAR);
        // Week numbers follow the locale's first day of week; under a locale whose weeks start on
        // Sunday, this makes a Sunday count with the week before it, except in week 1.
        if(week > 1 && c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            week --;
        }
        return week;
    }

    public static Date getDateFromShortDateStr(String dateStr,String formatType) throws ParseException {
        // The caller supplies the pattern; a mismatch throws ParseException to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatType);
        return simpleDateFormat.parse(dateStr);
    }

    public static Date getDateFromShortDateStrPoint(String dateStr) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(shortDateFormatStrPoint);
        return simpleDateFormat.parse(dateStr);
    }

    public static int getMonthIndexByDate(String dateStr,String formatType) throws Exception{
        Date date = getDateFromShortDateStr(dateStr,formatType);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Month counted 1 to 12, from a date parsed with the caller's pattern.
        return  calendar.get(calendar.MONTH) + 1;
    }


    public static String getDateStrByTimeStamp(long timeStamp,String formatType){
        Date date=new Date(timeStamp);
        // timeStamp is in epoch milliseconds and is shown in the default zone.
        SimpleDateFormat sdf=new SimpleDateFormat(formatType);
        return sdf.format(date);
    }

    /**
     * @param str         时间
     * @param format    时间格式
     * @return
     */
    public static Date stringToDateInEnglish(String str, String format) {
        // Empty input and parse failures both give null; the English locale lets names such as
        // "Jan" or "Mon" parse whatever the device language.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Date date = null;
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        try {
            date = dateFormat.parse(str);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     *
     * 方法用途: 比较两个时间<br>
     * 输入参数: beginTime  开始时间<br>
     *          endTime             结束时间<br>
     *          true：beginTime 小于  endTime<br>
     *          false：beginTime 大于  endTime<br>
     */
    public static boolean compareTime(String beginTime,String endTime)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatStr);
        try
        {
            Date beginDate = sdf.parse(beginTime);
            Date endDate = sdf.parse(endTime);
            // Equal times give false, as does text that fails to parse.
            if (beginDate.before(endDate))
            {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean compareToday(long time){
        Date date = new Date(time);
        Date today = new Date();
        // Compares against the current instant, not the calendar day: an earlier time today also
        // counts as before.
        return date.before(today);
    }


    public static String getDateWithCnByDateStr(String dateStr) {
        String arr[] = dateStr.split("-");
        // Input in yyyy-MM-dd form becomes yyyy年MM月dd日 with the same digits and zeros; fewer than
        // three "-" parts throws.
        return String.format("%s年%s月%s日", arr[0], arr[1], arr[2]);
    }

    public static String getMonthWithDayByDateStr(String dateStr) {
        String arr[] = dateStr.split("-");
        return String.format("%s.%s", arr[1], arr[2]);
    }

    /**
     * 获取UTC时间
     */
    public static String getUTCTime(){
        Date currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The zone is set to GMT, so the literal 'Z' suffix matches the printed time.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(currentTime);
    }

    public static String getWithWeekAndHourByTimeStamp(long startTime,long endTime){
        String strResult = "";
        try {
            // Each end is formatted as "MM/dd HH:mm", and the text after the space is the time
            // used in the label; any failure is logged and leaves "".
            String strStartDate = GDateUtil.getDateStrByTimeStamp(startTime,GDateUtil.dateFormatWithHour);
            String strEndDate = GDateUtil.getDateStrByTimeStamp(endTime,GDateUtil.dateFormatWithHour);
            String strStartTime = strStartDate.split(" ")[1];
            String strEndTime = strEndDate.split(" ")[1];
            int startWeekIndex = getDayOfWeekByTimestamp(startTime);
            int endWeekIndex = getDayOfWeekByTimestamp(endTime);
            String startCn = getFinalTime(startTime,strStartDate,strStartTime,startWeekIndex);
            String endCn = getFinalTime(endTime,strEndDate,strEndTime,endWeekIndex);
            strResult = startCn + " - " + endCn;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return strResult;
    }

    public static int getDayOfWeekByTimestamp(long timestamp){
        int dayOfWeek = -1;
        Date date = new  Date(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers Sunday 1 through Saturday 7 and is remapped below to Monday 1 through
        // Sunday 7.
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // 周日为1，周一为2，...，周六为7
        if(dayOfWeek == Calendar.SUNDAY){
            // A Sunday already past gives -1 and a Sunday later than now gives 7, with no check of
            // the week.
            if(compareToday(timestamp)){
                return -1;
            }else{
                return 7;
            }
        }
        // Monday to Saturday keep an index only when they share the current week number.
        if(isThisWeek(timestamp)){
            return dayOfWeek - 1;   // 周一为1，周二为2，...，周日为7
        }
        return -1;
    }

    private static String getFinalTime(long time,String strDate,String strTime,int weekIndex){
        String strResult = strDate;
        // Today takes priority: "今天HH:mm", then a weekday name for an index from 1 to 7, otherwise
        // the full "MM/dd HH:mm" text.
        if(isToday(time)){
            strResult = "今天" + strTime;
        }else if (weekIndex >= 1 && weekIndex <= 7){
            strResult = getWeekCnByWeekIndex(weekIndex) + strTime;
        }
        return strResult;
    }

    /**
     * 判断是否是今天
     */
    public static boolean isToday(long time){
        // Same day in the default zone, found by comparing formatted strings.
        return isThisTime(time, "yyyy-MM-dd");
    }

    /**
     * 判断是否是本周
     */
    public static boolean isThisWeek(long time){
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        Date date = new Date(time);
        calendar.setTime(date);
        // The same Calendar is reused after the current week number is read, so the locale's week
        // rules apply to both values.
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        return paramWeek == currentWeek;
    }

    /**
     * 判断是否是这个月
     */
    public static boolean isThisMonth(long time){
        return isThisTime(time,"yyyy-MM");
    }

    /**
     * 判断是不是同一日期
     * @param time
     * @param pattern  yyyy        yyyy-MM      yyyy-MM-dd
     * @return
     */
    public static boolean isThisTime(long time,String pattern){
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Both instants pass through the same pattern, so equal strings mean the same period: with
        // "yyyy-MM" that is the same month of the same year.
        String param = format.format(date);
        String now = format.format(new Date());
        if(param.equals(now)){
            return true;
        }
        return false;
    }

    public static String getWeekCnByWeekIndex(int weekIndex){
        // Numbering runs Monday 1 through Sunday 7, as getDayOfWeekByTimestamp returns; anything
        // else, including -1, gives "".
        switch (weekIndex){
            case 1:
                return "周一";
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";
            case 7:
                return "周日";
            default:
                return "";
        }

    }
}
