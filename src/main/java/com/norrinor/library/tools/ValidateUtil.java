/*
 * Accepts an 11-digit mobile number only: matches requires the whole string to be a 1, a digit
 * from 3 to 9, then nine more digits, so a number starting 13 passes and one starting 12 fails.
 */
package com.norrinor.library.tools;

/**
 * 格式校验
 */
public class ValidateUtil {

    /**
     * 11位大陆手机号
     */
    public static boolean isMobilePhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
