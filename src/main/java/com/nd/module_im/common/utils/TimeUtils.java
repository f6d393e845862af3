/*
 * Formats message timestamps, builds the weeks/months/years-ago divider value, and turns a
 * duration into hours, minutes and seconds.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间的显示
 */
public final class TimeUtils {
    /** 今天只显示时分，今年显示月日时分，更早显示年月日时分 */
    public static String getMessageTime(Context context, long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // Today is checked first, so a time earlier today still shows only hours and minutes.
        if (DateUtils.isToday(time)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd HH:mm";
        }
        // A new formatter per call, in the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * 分隔线：{0 几周前 / 1 几个月前 / 2 几年前, 数目}；一周内为 null
     */
    public static int[] getTimeDivider(long target, long now) {
        // Whole days, rounded down, with 30-day months and 365-day years: 13 days gives {0, 1}, 45
        // days {1, 1}, 800 days {2, 2}.
        long days = (now - target) / DAY;
        if (days < 7) {
            return null;
        }
        if (days < 30) {
            return new int[]{0, (int) (days / 7)};
        }
        if (days < 365) {
            return new int[]{1, (int) (days / 30)};
        }
        return new int[]{2, (int) (days / 365)};
    }

    /** 时长（毫秒）为 时:分:秒，负数时为 unknown */
    public static String getHHmmssString(long millis, String unknown) {
        if (millis < 0) {
            return unknown;
        }
        long seconds = millis / 1000;
        // Hours are not capped at 24: 3725000 ms is 3725 s, so "01:02:05".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
