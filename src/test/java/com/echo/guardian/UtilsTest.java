/*
 * Tests the utility helpers' formatting, parsing, validation, file and JSON behaviour by asserting
 * fixed inputs against expected outputs. Before each test the default zone and locale are saved
 * and the locale is set to China; after each test both are restored. Tests that depend on the time
 * of day pick their own zone first, and build expected strings with fmt under that same default
 * zone, so the expectations move with the clock and the zone. File tests work only inside a
 * per-test temporary folder.
 */
package com.echo.guardian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.echo.guardian.utils.CommonUtil;
import com.echo.guardian.utils.DateTimeUtil;
import com.echo.guardian.utils.GDateUtil;
import com.echo.guardian.utils.GIntPhoneUtil;
import com.echo.guardian.utils.JsonUtil;
import com.echo.guardian.utils.LocalFileUtil;
import com.google.gson.annotations.Expose;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Job 18: the calls utils/ offers. Plain JUnit: nothing here touches an Android class. Zone and
 * locale are fixed per test and restored afterwards.
 */
public class UtilsTest {
    /**
     * These are millisecond units, so DAY is 86,400,000 and now - 36 * HOUR is a day and a half
     * back.
     */
    private static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    /** 2023-11-14 22:13:20 UTC, 2023-11-15 06:13:20 in Shanghai. */
    private static final long T = 1_700_000_000_000L;

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so the file tests
     * start empty.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * This holds the default zone seen before the test, which restoreZone puts back.
     */
    private TimeZone zone;
    private Locale locale;

    @Before
    public void keepZone() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        // The locale is fixed here, but the zone is not; each test sets the zone it needs, or
        // keeps the one it found.
        Locale.setDefault(Locale.CHINA);
    }

    /**
     * Restoring both defaults keeps a zone set by one test from leaking into later tests in the
     * same JVM.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /** A fixed-offset zone where it is now 12:xx, so now plus or minus three hours is still today. */
    private static void useNoonZone() {
        // This is the current UTC hour. If it is 20, the offset is 12 - 20 = -8, giving "GMT-8"
        // and a local hour of 12. Offsets run from +12 down to -11, all valid, and local time
        // stays between 12:00 and 12:59.
        int utcHour = (int) (System.currentTimeMillis() / HOUR % 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
    }

    /**
     * The pattern is applied under the default zone and locale at call time, so it tracks whatever
     * the test has set.
     */
    private static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    /**
     * The time goes through getDateStr text first, so only whole seconds reach friendlyTimeFormat.
     */
    private static String friendly(long t) {
        return DateTimeUtil.friendlyTimeFormat(GDateUtil.getDateStr(new Date(t)));
    }

    @Test
    public void durationFormats() {
        // the answer timers and the report's time spent
        assertEquals("00:05", DateTimeUtil.getTimeFromSecond(5));
        assertEquals("00:42", DateTimeUtil.getTimeFromSecond(42));
        assertEquals("01:05", DateTimeUtil.getTimeFromSecond(65));
        assertEquals("09:10", DateTimeUtil.getTimeFromSecond(550));
        assertEquals("10:01", DateTimeUtil.getTimeFromSecond(601));
        assertEquals("59:59", DateTimeUtil.getTimeFromSecond(3599));
        // The hour field appears only from 3600 seconds; below that the format is minutes and
        // seconds.
        assertEquals("01:00:00", DateTimeUtil.getTimeFromSecond(3600));
        assertEquals("01:10:10", DateTimeUtil.getTimeFromSecond(4210));
        assertEquals("10:00:05", DateTimeUtil.getTimeFromSecond(36005));
        // Hours are not capped at two digits: 360610 s is 100 h 10 m 10 s.
        assertEquals("100:10:10", DateTimeUtil.getTimeFromSecond(360610));

        // Zero still shows seconds. 120 gives "分钟" with no seconds, 125 gives "分" plus seconds,
        // and 3725 (1 h 2 m 5 s) drops the seconds once hours appear.
        assertEquals("0秒", DateTimeUtil.getTimeString(0));
        assertEquals("59秒", DateTimeUtil.getTimeString(59));
        assertEquals("2分钟", DateTimeUtil.getTimeString(120));
        assertEquals("2分5秒", DateTimeUtil.getTimeString(125));
        assertEquals("1小时2分钟", DateTimeUtil.getTimeString(3725));

        assertEquals("59秒", DateTimeUtil.getTimeStringWithoutSecond(59));
        assertEquals("1分钟", DateTimeUtil.getTimeStringWithoutSecond(60));
        // 7259 s is 2 h 0 m 59 s. The seconds are cut off rather than rounded, and zero minutes
        // are left out.
        assertEquals("2小时", DateTimeUtil.getTimeStringWithoutSecond(7259));
        assertEquals("1小时1分钟", DateTimeUtil.getTimeStringWithoutSecond(3660));
    }

    @Test
    public void dateFormatsAndParsing() throws Exception {
        // Shanghai is UTC+8 with no daylight saving, so T falls at 06:13:20 on the 15th.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Date d = new Date(T);
        assertEquals("2023-11-15 06:13:20", GDateUtil.getDateStr(d));
        assertEquals("2023-11-15 06:13", GDateUtil.getDateStrWithoutSecond(d));
        assertEquals("2023年11月15日 06:13", GDateUtil.getDateStrWithZhUnitNoSecond(d));
        assertEquals("2023-11-15", GDateUtil.getShortDateStr(d));
        assertEquals("2023年11月15日", GDateUtil.getShortDateStrWithZhUnit(d));
        assertEquals("15日", GDateUtil.getDayStr(d));
        assertEquals("2023年11月", GDateUtil.getMonthStr(d));
        assertEquals("11/15 06:13", GDateUtil.getDateStrByTimeStamp(T, GDateUtil.dateFormatWithHour));
        // The round trip is exact because T has no millisecond part.
        assertEquals(T, GDateUtil.getDateFromStr("2023-11-15 06:13:20").getTime());
        assertThrows(ParseException.class, () -> GDateUtil.getDateFromStr("2023/11/15"));
        // The month index is 1-based: February gives 2.
        assertEquals(2, GDateUtil.getMonthIndexByDate("2023.02.28", GDateUtil.shortDateFormatStrPoint));
        assertEquals("2023年01月05日", GDateUtil.getDateWithCnByDateStr("2023-01-05"));
        assertEquals("01.05", GDateUtil.getMonthWithDayByDateStr("2023-01-05"));
        // A date with only two parts is expected to throw rather than return a value.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> GDateUtil.getDateWithCnByDateStr("2023-01"));
        assertTrue(CommonUtil.isUMT8());
        // the UTC stamp is UTC whatever the device zone
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The stamp is parsed as UTC and has to lie within five seconds of the clock.
        assertTrue(Math.abs(utc.parse(GDateUtil.getUTCTime()).getTime() - System.currentTimeMillis()) < 5000);

        // only getOnlyTimeStr stays on Shanghai time in another zone; the exact zone id is needed
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Hong_Kong"));
        assertFalse(CommonUtil.isUMT8());
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Under UTC, getDateStr follows the default zone and gives 22:13:20 on the 14th.
        assertEquals("2023-11-14 22:13:20", GDateUtil.getDateStr(d));
        assertEquals("06:13:20", GDateUtil.getOnlyTimeStr(d));
        // English month and day names parse under the Chinese locale; empty or bad input gives null
        String english = "EEE MMM dd HH:mm:ss yyyy";
        // The default zone is UTC here, so the zone-less text reads back as T.
        assertEquals(T, GDateUtil.stringToDateInEnglish("Tue Nov 14 22:13:20 2023", english).getTime());
        assertNull(GDateUtil.stringToDateInEnglish("", english));
        assertNull(GDateUtil.stringToDateInEnglish("14 Nov", english));
    }

    @Test
    public void dateComparisons() {
        // True only when the first time is strictly earlier; equal times and unparsable text both
        // give false.
        assertTrue(GDateUtil.compareTime("2023-11-15 06:13:19", "2023-11-15 06:13:20"));
        assertFalse(GDateUtil.compareTime("2023-11-15 06:13:20", "2023-11-15 06:13:20"));
        assertFalse(GDateUtil.compareTime("2023-11-15 06:13:21", "2023-11-15 06:13:20"));
        assertFalse(GDateUtil.compareTime("x", "2023-11-15 06:13:20"));

        long now = System.currentTimeMillis();
        // The limit is in seconds: 61 s old is expired against 60, a date of now is not.
        assertTrue(GDateUtil.checkExpired(new Date(now - 61_000), 60));
        assertFalse(GDateUtil.checkExpired(new Date(now), 60));
        // Partial seconds are cut toward zero: 1999 ms gives 1 and -1500 ms gives -1.
        assertEquals(1, (int) GDateUtil.getSecondResult4SubTime(new Date(0), new Date(1999)));
        assertEquals(-1, (int) GDateUtil.getSecondResult4SubTime(new Date(1500), new Date(0)));
        // 36 hours is 1.5 days and gives 1 either way, so the partial day is dropped in both
        // directions.
        assertEquals(1, (int) GDateUtil.getDayResult4SubTime(new Date(now + 36 * HOUR)));
        assertEquals(-1, (int) GDateUtil.getDayResult4SubTime(new Date(now - 36 * HOUR)));
        assertTrue(GDateUtil.compareToday(now - 1000));
        assertFalse(GDateUtil.compareToday(now + MIN));
    }

    @Test
    public void taskTimeWithWeekAndHour() {
        // the task lists' and the detail's lecture time
        useNoonZone();
        long now = System.currentTimeMillis();
        // Under the noon zone, an hour ahead is still today and a day back is not.
        assertTrue(GDateUtil.isToday(now + HOUR));
        assertFalse(GDateUtil.isToday(now - DAY));
        // When both ends are today, each is shown as "今天" plus hours and minutes.
        assertEquals("今天" + fmt(now, "HH:mm") + " - 今天" + fmt(now + HOUR, "HH:mm"),
                GDateUtil.getWithWeekAndHourByTimeStamp(now, now + HOUR));

        // a day of this week other than today and Sunday shows its weekday
        Calendar c = Calendar.getInstance();
        int week = c.get(Calendar.WEEK_OF_YEAR);
        long other = 0;
        // Each day within six either side is tried until one shares this week's number and is
        // neither today nor a Sunday.
        for (int i = -6; i <= 6 && other == 0; i++) {
            c.setTimeInMillis(now + i * DAY);
            if (i != 0 && c.get(Calendar.WEEK_OF_YEAR) == week && c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                other = now + i * DAY;
            }
        }
        // Calendar.SUNDAY is 1, so DAY_OF_WEEK - 1 indexes this array from Sunday.
        String[] cn = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        long old = now - 21 * DAY;
        // A day three weeks back gives -1.
        assertEquals(-1, GDateUtil.getDayOfWeekByTimestamp(old));
        // c still holds other, because the loop stops right after setting it. An older start shows
        // month, day and time; an end in this week shows its weekday.
        assertEquals(fmt(old, "MM/dd HH:mm") + " - " + cn[c.get(Calendar.DAY_OF_WEEK) - 1] + fmt(other, "HH:mm"),
                GDateUtil.getWithWeekAndHourByTimeStamp(old, other));

        // a Sunday still to come is 7 whatever its week, one gone by is -1
        c.setTimeInMillis(now + 35 * DAY);
        // 35 days ahead, moved to the Sunday of that week, is at least 29 days ahead. 70 days
        // before that is at least 29 days back.
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        assertEquals(7, GDateUtil.getDayOfWeekByTimestamp(c.getTimeInMillis()));
        assertEquals(-1, GDateUtil.getDayOfWeekByTimestamp(c.getTimeInMillis() - 70 * DAY));
    }

    @Test
    public void friendlyTime() {
        // The noon zone keeps three hours back on today and one day back on yesterday.
        useNoonZone();
        long now = System.currentTimeMillis();
        // Ninety seconds ago still counts as just now.
        assertEquals("刚刚", friendly(now - 90_000));
        assertEquals("5分钟前", friendly(now - 5 * MIN));
        assertEquals("3小时前", friendly(now - 3 * HOUR));
        assertEquals("昨天", friendly(now - DAY));
        // Three days and 400 days back both show the full date and time, without seconds.
        assertEquals(fmt(now - 3 * DAY, "yyyy-MM-dd HH:mm"), friendly(now - 3 * DAY));
        assertEquals(fmt(now - 400 * DAY, "yyyy-MM-dd HH:mm"), friendly(now - 400 * DAY));
        // Text that does not match the date pattern gives an empty string.
        assertEquals("", DateTimeUtil.friendlyTimeFormat("2023/11/15"));
    }

    @Test
    public void phoneChecks() throws Exception {
        // For area code 86, eleven digits starting with 13 pass. A 12 prefix, ten digits or an
        // inner space fail.
        assertTrue(CommonUtil.regPhoneValidate("13812345678", 86));
        assertFalse(CommonUtil.regPhoneValidate("12812345678", 86));
        assertFalse(CommonUtil.regPhoneValidate("1381234567", 86));
        assertFalse(CommonUtil.regPhoneValidate("138 1234567", 86));
        // other area codes go to libphonenumber; text that is no number is false, not a crash
        assertTrue(CommonUtil.regPhoneValidate("2015550123", 1));
        // A valid Chinese mobile number is rejected under area code 1.
        assertFalse(CommonUtil.regPhoneValidate("13812345678", 1));
        assertFalse(CommonUtil.regPhoneValidate("201-555-0123", 1));
        assertTrue(GIntPhoneUtil.checkPhoneNumber("13812345678", 86));
        assertFalse(GIntPhoneUtil.checkPhoneNumber("12812345678", 86));
    }

    @Test
    public void passwordAndTextChecks() {
        // Letters, digits and the listed punctuation pass; null or a space fails.
        assertTrue(CommonUtil.checkPwdValid("Ab_0.%-+,#/*"));
        assertFalse(CommonUtil.checkPwdValid(null));
        assertFalse(CommonUtil.checkPwdValid("abc 123"));

        // Each Chinese character counts as two bytes: 2 × 2 + 2 = 6.
        assertEquals(6, CommonUtil.getBytesLength("中文ab"));
        assertTrue(CommonUtil.isChinese('\u4E00'));
        assertTrue(CommonUtil.isChinese('\u9FA5'));
        // The Chinese range ends at U+9FA5 inclusive; the next character is outside it.
        assertFalse(CommonUtil.isChinese('\u9FA6'));
        // Letters and spaces pass; a digit fails.
        assertTrue(CommonUtil.isOnlyEnglish("Ab c"));
        assertFalse(CommonUtil.isOnlyEnglish("ab1"));
        assertEquals("3.00", CommonUtil.convertToDoubleAfterPoint(3f));
        // Two decimals are always shown, and the leading zero before the point is dropped.
        assertEquals(".50", CommonUtil.convertToDoubleAfterPoint(0.5f));
    }

    @Test
    public void fileHelpers() throws Exception {
        File root = tmp.getRoot();
        String dir = root.getPath() + "/data/";
        // The data folder and the empty file are both created.
        File f = LocalFileUtil.makeFilePath(dir, "a.txt");
        assertTrue(f.isFile());
        // only the last folder level is made
        assertFalse(LocalFileUtil.makeFilePath(root + "/x/y/", "b.txt").exists());
        LocalFileUtil.writeToFile(f, "a long first line\nsecond");
        // The second write replaces the first rather than appending, and reading drops the line
        // breaks.
        LocalFileUtil.writeToFile(f, "one\ntwo");
        assertEquals("onetwo", LocalFileUtil.readFromFile(f.getPath()));
        // A folder or a missing path reads as an empty string.
        assertEquals("", LocalFileUtil.readFromFile(dir));
        assertEquals("", LocalFileUtil.readFromFile(dir + "none"));

        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            // The cast wraps each value into byte range, so the 3000 bytes cycle through all 256
            // values.
            data[i] = (byte) i;
        }
        File copy = new File(dir, "copy.bin");
        LocalFileUtil.writeInputStreamToFile(new ByteArrayInputStream(data), copy);
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
        LocalFileUtil.writeInputStreamToFile(null, new File(dir, "null.bin"));
        // A null stream creates no file.
        assertFalse(new File(dir, "null.bin").exists());

        // folders, Windows separators, and no entry written outside the target (nor into a sibling)
        File zip = new File(root, "audio.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            // The list holds a folder entry, a file inside it, a backslash-separated name, and a
            // name whose ../ points at root/out2, next to out.
            for (String name : new String[]{"sub/", "sub/a.mp3", "win\\b.mp3", "../out2/evil.mp3"}) {
                zos.putNextEntry(new ZipEntry(name));
                zos.write(name.getBytes());
                zos.closeEntry();
            }
        }
        String out = root + "/out";
        LocalFileUtil.unzipAudioZipFile(zip.getPath(), out);
        // Each entry's bytes are its own name, written at the putNextEntry loop above.
        assertEquals("sub/a.mp3", new String(Files.readAllBytes(new File(out, "sub/a.mp3").toPath())));
        assertTrue(new File(out, "win/b.mp3").isFile());
        assertFalse(new File(root, "out2").exists());
        // A missing zip leaves the target folder uncreated.
        LocalFileUtil.unzipAudioZipFile(root + "/none.zip", root + "/out3");
        assertFalse(new File(root, "out3").exists());

        LocalFileUtil.clearFolder(out);
        assertTrue(new File(out).isDirectory());
        // clearFolder empties the folder but keeps it.
        assertEquals(0, new File(out).list().length);
        LocalFileUtil.clearFolder(f.getPath());
        // Given a file path, clearFolder leaves the file in place.
        assertTrue(f.exists());
        LocalFileUtil.deleteFile(dir);
        // The folder still held a.txt and copy.bin, so deleteFile removes a folder along with its
        // contents.
        assertFalse(new File(dir).exists());

        // A path ending in a named .zip passes; a bare ".zip" or blank text fails.
        assertTrue(LocalFileUtil.checkZipFile("/a/b.zip"));
        assertFalse(LocalFileUtil.checkZipFile(".zip"));
        assertFalse(LocalFileUtil.checkZipFile(" "));
    }

    static class Child {
        @Expose
        String userName;
        @Expose
        Integer childAge;
        String secret = "s";
    }

    @Test
    public void jsonHelpers() {
        assertNull(JsonUtil.fromJson(" ", Child.class));
        // A type mismatch, an array for a string, gives null rather than an exception.
        assertNull(JsonUtil.fromJson("{\"userName\":[1]}", Child.class));
        // A bad element becomes a null entry, so the list keeps both positions.
        List<Child> list = JsonUtil.toObjList("[{\"userName\":\"a\"},\"x\"]", Child.class);
        assertEquals(2, list.size());
        assertEquals("a", list.get(0).userName);
        assertNull(list.get(1));

        Child child = new Child();
        child.childAge = 9;
        Map<String, Object> map = JsonUtil.toMap(child);
        // Keys come out in snake case and values as strings, so Integer 9 becomes "9". A null
        // field keeps its key with a null value.
        assertEquals("9", map.get("child_age"));
        assertTrue(map.containsKey("user_name"));
        assertNull(map.get("user_name"));
        assertFalse(map.containsKey("secret"));

        JSONObject o = JSON.parseObject("{\"a\":[1],\"b\":{\"c\":1}}");
        // An array gives true; an object or a missing key gives false.
        assertTrue(JsonUtil.checkJSONArray(o, "a"));
        assertFalse(JsonUtil.checkJSONArray(o, "b"));
        assertFalse(JsonUtil.checkJSONArray(o, "z"));
        // Null and an empty object both count as null.
        assertTrue(JsonUtil.checkJSONObjectNull(null));
        assertTrue(JsonUtil.checkJSONObjectNull(new JSONObject()));
        assertFalse(JsonUtil.checkJSONObjectNull(o));
    }
}
