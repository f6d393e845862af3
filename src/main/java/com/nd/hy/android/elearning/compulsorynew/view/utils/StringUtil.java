package com.nd.hy.android.elearning.compulsorynew.view.utils;

public class StringUtil {

    /**
     * null, empty or only white space.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
