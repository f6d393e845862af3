/*
 * Formats dates as display strings: a minute-precision stamp that throws NullException on null,
 * and a year-month key that returns an empty string for null.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.hy.android.sdp.qa.exception.NullException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** 列表显示的时间 yyyy-MM-dd HH:mm */
    public static String transferDate(Date date) throws NullException {
        if (date == null) {
            throw new NullException("date is null");
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /** 分组用的月份 yyyy-MM */
    public static String toMonth(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(date);
    }
}
