/*
 * Formats a number with at most one fractional digit, treating null as zero, using the default
 * locale's decimal separator.
 */
package com.nd.hy.android.elearning.mystudy.util;

import java.text.DecimalFormat;

public class HourUtil {

    /**
     * 数值格式化, 最多一位小数 (2.0 -> "2", 1.25 -> "1.3"), null 为 "0"
     */
    public static String doubleFormat(Number value) {
        return new DecimalFormat("0.#").format(value == null ? 0 : value.doubleValue());
    }
}
