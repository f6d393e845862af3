/*
 * Converts server time text to Date and formats a Date for display, both with Locale.US patterns.
 */
package com.nd.hy.android.course.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间：服务端的 ISO 时间与显示的日期
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** "2026-03-01T08:00:00.000+0800" or without the zone; null when it can't be read. */
    public static Date isoToDate(String iso) {
        // Text longer than 23 characters is read with milliseconds and zone; shorter text is read
        // to the second in the default time zone.
        String pattern = iso.length() > 23 ? "yyyy-MM-dd'T'HH:mm:ss.SSSZ" : "yyyy-MM-dd'T'HH:mm:ss";
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(iso);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getDateStr(Date date) {
        // A null date gives an empty string.
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }
}
