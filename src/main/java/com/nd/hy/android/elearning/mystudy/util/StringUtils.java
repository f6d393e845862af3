/*
 * Counts null, empty and whitespace-only strings alike as empty.
 */
package com.nd.hy.android.elearning.mystudy.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
