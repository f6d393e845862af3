/*
 * Parses server time strings into epoch milliseconds by trying two SimpleDateFormat patterns in
 * order.
 */
package com.nd.hy.android.ele.exam.data.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 服务端时间字符串工具
 */
public class DateUtil {

    /**
     * 将 ISO8601 时间（"2014-01-14T16:00:00.000+0800"，不带时区时按本地时区）转换成时间戳；空串或解析失败返回 0
     */
    public static long formatLong(String serverTime) {
        if (TextUtils.isEmpty(serverTime)) {
            return 0;
        }
        try {
            // A new formatter is built on each call, so concurrent calls never share
            // SimpleDateFormat's parse state; this first pattern needs millis and a zone.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(serverTime).getTime();
        } catch (ParseException e) {
            try {
                // The fallback reads the time in the default zone and ignores any text after the
                // seconds, so a string such as 2014-01-14T16:00:00Z also parses here.
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(serverTime).getTime();
            } catch (ParseException e1) {
                return 0;
            }
        }
    }
}
