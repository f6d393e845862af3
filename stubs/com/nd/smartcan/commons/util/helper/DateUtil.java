// Stand-in for the smartcan commons DateUtil.
package com.nd.smartcan.commons.util.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    public static final SimpleDateFormat NOW_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat NOW_TIME_MIN = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private DateUtil() {
    }

    public static String getDateStringFromMillisecond(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /** The date the text gives in the format, or null when it does not match. */
    public static Date stringToDate(String text, SimpleDateFormat format) {
        try {
            return text == null ? null : format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getDateString(Date date, SimpleDateFormat format) {
        return format.format(date);
    }
}
