/*
 * Parses ISO 8601 timestamps into Date by trying two SimpleDateFormat patterns in turn, first with
 * milliseconds and then without, returning null for null or unparseable input.
 */
package com.nd.hy.android.elearning.mystudy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * ISO 8601 时间 (如 2017-03-01T10:00:00.000+0800) 转 Date, 无法解析时返回 null
     */
    public static Date isoToDate(String iso) {
        if (iso == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ"};
        for (String pattern : patterns) {
            try {
                // Removes the colon from a trailing offset, e.g. +08:00 becomes +0800, because the
                // Z pattern letter reads offsets without a colon.
                return new SimpleDateFormat(pattern, Locale.US).parse(iso.replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2"));
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
