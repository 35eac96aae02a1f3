package com.echo.guardian.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class StrUtil {

    /**
     * Text that is not a whole number gives -1, the value for "no answer".
     */
    public static int getIntFromStr(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 0 gives A, 1 gives B and so on; a negative index means no answer.
     */
    public static String getOptionLetterByIndex(int index) {
        if (index < 0) {
            return "未作答";
        }
        return String.valueOf((char) ('A' + index));
    }

    /**
     * Writes the list as a JavaScript array literal of strings, e.g. ["0","2"], so it can be
     * spliced into a javascript: call as one argument. A null or empty list gives [].
     */
    public static String getStrByList(List<String> list) {
        if (list == null) {
            return "[]";
        }
        return JSON.toJSONString(list);
    }

    /**
     * The last path segment without query, with suffix appended when it does not already end
     * with it, e.g. http://host/app/echo-1.0.1.apk?t=1 gives echo-1.0.1.apk.
     */
    public static String getFileNameFromUrl(String url, String suffix) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.endsWith(suffix) ? name : name + suffix;
    }

    /**
     * Whether the number is checked by the mainland rule, i.e. the area code is 86.
     */
    public static boolean checkMainlandMobilePhone(String phone, String areaCode) {
        return "86".equals(areaCode);
    }

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean checkMobilePhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
