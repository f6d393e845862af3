/*
 * Turns times into display strings. A Date is formatted with a pattern chosen by the caller. Text
 * of the form "yyyy-MM-dd'T'HH:mm:ss" is reduced to hours and minutes. A count of remaining
 * seconds is written out through string resources. The ISO parser is created once and kept in a
 * static field for every dateToHhmmString call; the other formatters are made fresh on each call.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;

import com.nd.hy.android.e.exam.center.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * Cached ISO parser. getIsoFormat creates it on first use and returns the same instance
     * afterwards.
     */
    private static SimpleDateFormat simpleDateFormat;

    public static final String sdfYMDHM = "yyyy-MM-dd HH:mm";
    public static final String sdfHM = "HH:mm";

    /**
     *
     * @param data 需要转换格式的日期
     * @param formatType 转换的具体格式 如sdfYMDHM或sdfHM
     *
     * @return String
     */
    public static String dateToString(Date data,String formatType ) {
        // A null date gives an empty string instead of an exception.
        String time = "";
        if (data != null) {
            time = new SimpleDateFormat(formatType).format(data);
        }
        return time;
    }

    /**
     * @param time
     * ISO时间转换成HH:mm， time 2016-07-01T10:22:00
     * @return
     */
    public static String dateToHhmmString(String time) {
        String result = "";
        // Any failure, including null input or text that does not fit the ISO pattern, is
        // swallowed and leaves the empty result. For example, "2016-07-01T10:22:00" gives "10:22".
        try {
            Date date = getIsoFormat().parse(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdfHM);
            result = simpleDateFormat.format(date);
        } catch (Exception e) {
        }
        return result;

    }

    private static SimpleDateFormat getIsoFormat() {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        }
        return simpleDateFormat;
    }

    /**
     * 格式化剩余的时间
     * @param second
     * @return
     */
    public static String formatRemain(Context context,long second){
        // Negative counts give an empty string. Zero falls through to the seconds-only format.
        if(second < 0){
            return  "";
        }
        // Splits the count into days, hours within the day, minutes and seconds. For example,
        // 90061 seconds gives d=1, h=1, m=1, s=1.
        int s = (int)(second%60);
        int m = (int)(second/60%60);
        int h = (int)(second/60/60%24);
        int d = (int)(second/60/60/24);

        String time ;

        // Only the largest nonzero unit and the unit below it are shown. For example, 90061 is
        // rendered from d=1 and h=1 only, and 3599 is rendered from m=59 and s=59.
        if(d > 0){
            time = String.format(context.getString(R.string.hyeec_quiz_remain_time_with_day), d, h);
        }else if(h > 0){
            time = String.format(context.getString(R.string.hyeec_quiz_remain_time_no_day), h, m);
        }else if(m > 0){
            time = String.format(context.getString(R.string.hyeec_quiz_remain_time_no_hour), m, s);
        }else{
            time = String.format(context.getString(R.string.hyeec_quiz_second), s);
        }



        return  time;
    }
}
