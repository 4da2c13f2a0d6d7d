/*
 * Parses numbers from text and returns 0 instead of throwing for null, blank or malformed input.
 */
package com.altevia.huanle.util;

import java.math.BigDecimal;

/**
 * 数字解析
 */
public class NumberUtils {

    /** 解析并四舍五入到 scale 位小数；无法解析时为 0 */
    public static double parseDouble(String text, int scale) {
        try {
            // Example: "2.345" with scale 2 rounds half up to 2.35.
            return new BigDecimal(text.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 无法解析时为 0 */
    public static Integer parseInt(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
