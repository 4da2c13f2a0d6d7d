/*
 * Checks user input: mobile numbers, passwords and bank card numbers by pattern, and the card
 * number also by the Luhn check.
 */
package com.altevia.huanle.util;

import android.text.TextUtils;

/**
 * 输入校验
 */
public class ValidateUtils {

    /** 11 位手机号 */
    public static boolean isMobile(String mobile) {
        // Example: "13800138000" passes, while a number that starts with 12 or has only 10 digits
        // fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 6-16 位字母或数字 */
    public static boolean isPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /** 13-19 位数字，末位为 Luhn 校验位 */
    public static boolean isBankCardNo(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                // Every second digit from the right is doubled, and 9 is taken off any double
                // above 9, so a 7 counts as 5.
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        // Example: "4111111111111111" sums to 30 and passes.
        return sum % 10 == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
