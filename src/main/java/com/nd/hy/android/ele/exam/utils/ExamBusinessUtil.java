package com.nd.hy.android.ele.exam.utils;

import android.content.Context;

import com.nd.hy.android.ele.exam.R;

import java.util.Locale;

/**
 * Time texts of the exam pages.
 */
public class ExamBusinessUtil {

    /**
     * A remaining or spent time by its two largest units (1 day 1 h, 1 h 2 min, 2 min 5 s, 5 s);
     * "" for a negative time.
     */
    public static String formatRemainTime(Context context, long second) {
        if (second < 0) {
            return "";
        }
        long s = second % 60;
        long m = second / 60 % 60;
        long h = second / 3600 % 24;
        long d = second / 86400;
        if (d > 0) {
            return context.getString(R.string.hyee_remain_time_with_day, d, h);
        } else if (h > 0) {
            return context.getString(R.string.hyee_remain_time_no_day, h, m);
        } else if (m > 0) {
            return context.getString(R.string.hyee_remain_time_no_hour, m, s);
        }
        return context.getString(R.string.hyee_remain_second, s);
    }

    /** A ranking's cost time (seconds) as h:mm:ss. */
    public static String calculateCostTime(long costSeconds) {
        return String.format(Locale.US, "%d:%02d:%02d", costSeconds / 3600, costSeconds / 60 % 60, costSeconds % 60);
    }
}
