/*
 * Static helpers for Android screens: the soft keyboard, the app version name, phone and password
 * checks, display-length counting, money formatting, navigation-bar visibility, time-zone queries
 * and saving a bitmap into the public DCIM folder. Mainland numbers (area code 86) are checked
 * with a local pattern, and every other area code goes through GIntPhoneUtil. The methods keep no
 * state of their own.
 */
package com.echo.guardian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class CommonUtil {

    /**
     * 显示软键盘 并把焦点锁定至输入框
     *
     * @param editText
     * @param context
     */
    public static void showSoftKeyboard(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        // Focus and the keyboard request run 500 ms later on the view's queue, so the view can
        // finish attaching before the keyboard is asked for.
        editText.postDelayed(() -> {
            editText.setFocusable(true);
            editText.requestFocus();
            ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 500);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        if (activity == null) {
            return;
        }
        ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 获取App版本名
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName.substring(0,5);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean regPhoneValidate(String strPhone, int intAreaCode) {
        if (intAreaCode == 86) {
            // For code 86 the number must be exactly 11 characters, with no spaces, matching 1
            // followed by 3–9 and eight more digits.
            if (strPhone.length() != 11) return false;
            if (strPhone.contains(" ")) return false;
            Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
            Matcher matcher = pattern.matcher(strPhone);
            return matcher.find();
        }
        try {
            // Any exception from the international check, such as non-digit input failing to
            // parse, ends in false.
            return GIntPhoneUtil.checkPhoneNumber(strPhone, intAreaCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 密码校验
     * 英文字母，数字，_.%-+,#/*
     * @param strPwd
     * @return
     */
    public static boolean checkPwdValid(String strPwd) {
        if (StringUtils.isNotBlank(strPwd)) {
            // Blank input never reaches the pattern and returns false; "ab_1#" passes, while a
            // space or "@" anywhere fails it.
            Pattern pattern = Pattern.compile("^[a-zA-Z_0-9.%\\-\\+,#/\\*]+$");
            return pattern.matcher(strPwd).find();
        }
        return false;
    }

    /**
     * 中文为两个字长度单位，英文为一个字长度单位
     *
     * @param strCon
     * @return
     */
    public static int getBytesLength(String strCon) {
        int chineseCount = 0;
        int noChinaCount = 0;
        // Each character in isChinese's range counts 2 and any other counts 1, so "ab中" gives 2 +
        // 2 = 4.
        for (int intIndex = 0; intIndex < strCon.length(); intIndex++) {
            if (isChinese(strCon.charAt(intIndex))) {
                chineseCount++;
            } else {
                noChinaCount++;
            }
        }
        return chineseCount * 2 + noChinaCount;
    }

    /**
     * 是否全部为英文(包含大小写)
     *
     * @param strText
     * @return
     */
    public static boolean isOnlyEnglish(String strText) {
        // Spaces are removed and the pattern allows zero letters, so "" and "   " both return
        // true, as does "Hello World".
        strText = strText.replace(" ", "");
        Pattern pattern = Pattern.compile("^[a-zA-Z]*$");
        Matcher matcher = pattern.matcher(strText);
        return matcher.find();
    }

    public static boolean isChinese(char c) {
        // Covers the basic CJK unified ideographs block only; full-width punctuation such as "，"
        // falls outside and counts as non-Chinese.
        return c >= 0x4E00 && c <= 0x9FA5;// 根据字符编码范围判断
    }

    public static String convertToDoubleAfterPoint(float floatMoney){
        // "#.00" always prints two decimals but drops a zero integer part: 3.5f gives "3.50" and
        // 0.5f gives ".50".
        DecimalFormat decimalFormat=new DecimalFormat("#.00");
        return decimalFormat.format(floatMoney);
    }

    public static void showNavigation(Activity activity){
        // Both branches set the same visible flag; devices at or below API 11 (HONEYCOMB) get no
        // call.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            final View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 获取当前时区标准
     *
     * @return
     */
    public static String getTimeZone(){
        return TimeZone.getDefault().getID();
    }

    /**
     * 是否是UMT+8时区，中国标准
     *
     * @return
     */
    public static boolean isUMT8(){
        // Only the exact ID "Asia/Shanghai" counts, so other UTC+8 zones such as "Asia/Hong_Kong"
        // return false.
        if(TimeZone.getDefault().getID().equals("Asia/Shanghai")){
            return true;
        }
        return false;
    }

    public static void saveBitmapToLocal(Bitmap bitmap, Activity activity) {
        try {
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            File dirFile = new File(filePath);
            // The name uses whole seconds, so two saves within the same second write to the same
            // file.
            File file = new File(dirFile, "echo_" + System.currentTimeMillis()/1000 + ".jpg");
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // The stream is closed before the file is handed to MediaStore.insertImage, and the
            // scan broadcast then announces the same path to the gallery.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getPath(), file.getName(), null);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
            // The toast appears only when every earlier step succeeded; any exception is printed
            // and the user sees nothing.
            Toast.makeText(activity, "图片已保存到相册", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
