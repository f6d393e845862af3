/*
 * Converts "yyyy-MM-dd'T'HH:mm:ss" strings and epoch milliseconds to Dates and display strings, in
 * the device's default time zone because no formatter sets one. Each method absorbs parse errors
 * and returns a fallback instead: the current time, 0 or an empty string. Two formatters are
 * created on first use and kept in static fields, and the others are built per call.
 * DateFormat.parse reads from the start and ignores trailing text, so "2014-01-14T16:00:00.000Z"
 * parses as 16:00 local time, with the suffix dropped.
 */
package com.nd.hy.android.ele.exam.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 将"2014-01-14T16:00:00"解析ISO8601时间字符串转换成java.util.Date，解析失败时返回当前时间
     *
     * @param isoStr
     * @return
     */
    public static Date isoToDate(String isoStr) {
        Date date;

        // Any exception, including a null or unparseable string, yields the current time rather
        // than an error.
        try {
            date = getIsoFormat().parse(isoStr);
        } catch (Exception e) {
            date = new Date();
        }

        return date;
    }

    /**
     * 将"2014-01-14T16:00:00"解析ISO8601时间字符串转换成时间戳
     *
     * @param serverTime
     * @return
     */
    public static long formatLong(String serverTime) {
        // Stays 0 for null, empty or unparseable input; "2014-01-14T16:00:00" becomes the
        // milliseconds of that local time.
        long l_time = 0;
        if (!TextUtils.isEmpty(serverTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date date = sdf.parse(serverTime);
                l_time = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return l_time;
    }

    /**
     * 获取"2014-01-14 16:00"格式的时间字符串
     *
     * @param time
     * @return
     */
    public static String isoToDateString(long time) {
        // Stays empty if formatting throws.
        String s = "";
        try {
            Date date = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            s = simpleDateFormat.format(date);
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * 获取"2014-01-14 16:00"格式的时间字符串
     *
     * @param isoStr
     * @return
     */
    public static String isoToDateString(String isoStr) {
        String s = "";

        try {
            // Shares the cached ISO parser with isoToDate; input that fails to parse gives an
            // empty string.
            Date date = getIsoFormat().parse(isoStr);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            s = simpleDateFormat.format(date);
        } catch (Exception e) {

        }
        return s;
    }


    /**
     * Lazily created and reused across calls.
     */
    private static SimpleDateFormat simpleDateFormat;

    private static SimpleDateFormat timeStrFormat;

    private static SimpleDateFormat getIsoFormat() {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        }

        return simpleDateFormat;
    }


    /**
     * 获取"yyyy-MM-dd HH:mm:ss"格式的时间字符串
     *
     * @param time long型的时间
     */
    public static String getTimeStr(long time) {
        if (timeStrFormat == null) {
            // The quoted space is a literal, so output is the same as "yyyy-MM-dd HH:mm:ss".
            timeStrFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        }
        return timeStrFormat.format(new Date(time));
    }

}
