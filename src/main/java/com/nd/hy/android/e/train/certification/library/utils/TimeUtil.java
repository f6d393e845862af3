/*
 * Formats dates and epoch milliseconds with a caller-given pattern in the default locale; a null
 * date formats as an empty string.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String dateToString(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String longToString(long time, String format) throws ParseException {
        // The long is taken as epoch milliseconds.
        return dateToString(new Date(time), format);
    }
}
