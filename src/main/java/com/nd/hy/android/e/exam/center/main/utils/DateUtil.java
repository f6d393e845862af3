/*
 * Parses server time strings. Each call builds its own SimpleDateFormat, so no formatter instance
 * is shared between threads.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 服务端时间字符串（ISO 8601）工具
 */
public class DateUtil {

    /**
     * "2016-07-01T10:22:00.000+0800"（不带时区时按本地时区）转成 Date；空串或解析失败返回 null
     */
    public static Date format(String serverTime) {
        if (TextUtils.isEmpty(serverTime)) {
            return null;
        }
        try {
            // The Z pattern reads an RFC 822 offset such as +0800.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(serverTime);
        } catch (ParseException e) {
            try {
                // This fallback has no milliseconds or offset in its pattern, so the time is read
                // in the device's default time zone.
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(serverTime);
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /**
     * 转成毫秒时间戳；空串或解析失败返回 0
     */
    public static long formatLong(String serverTime) {
        Date date = format(serverTime);
        // 0 also stands for failure, so a result of 0 cannot be told apart from the epoch itself.
        return date == null ? 0 : date.getTime();
    }
}
