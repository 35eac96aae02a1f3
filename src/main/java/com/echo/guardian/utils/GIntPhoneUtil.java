/*
 * Validates a phone number against a numeric country calling code. When StrUtil accepts the number
 * and code as mainland, StrUtil.checkMobilePhone gives the answer; otherwise libphonenumber's
 * isValidNumber decides.
 */
package com.echo.guardian.utils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class GIntPhoneUtil {

    private static PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    public static boolean checkPhoneNumber(String strPhone, int intAreaCode) throws Exception {
        String strCheckAreaCode = "" + intAreaCode;
        if (StrUtil.checkMainlandMobilePhone(strPhone, strCheckAreaCode)) {
            return StrUtil.checkMobilePhone(strPhone);
        } else {
            // Long.parseLong throws on any non-digit such as "+" or a space, and the exception
            // reaches the caller.
            long nationalNumber = Long.parseLong(strPhone);
            Phonenumber.PhoneNumber phoneNumber = new Phonenumber.PhoneNumber();
            phoneNumber.setCountryCode(intAreaCode).setNationalNumber(nationalNumber);
            return phoneNumberUtil.isValidNumber(phoneNumber);
        }
    }
}
