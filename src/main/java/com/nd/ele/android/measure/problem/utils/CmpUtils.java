package com.nd.ele.android.measure.problem.utils;

import java.util.Map;

/**
 * Builds component page addresses.
 */
public class CmpUtils {

    /**
     * Appends the parameters to the page address as its query, in the map's order; null values are
     * left out. The values are taken as they are (callers encode what needs it).
     */
    public static String montageCmpParam(String cmpPage, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(cmpPage);
        char separator = cmpPage.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            builder.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = '&';
        }
        return builder.toString();
    }
}
