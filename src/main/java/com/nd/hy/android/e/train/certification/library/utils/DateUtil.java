/*
 * Parses server ISO timestamps into dates, returning null for null or unparsable input.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** 服务端的 ISO 时间（yyyy-MM-dd'T'HH:mm:ss.SSSZ），无法解析时为 null */
    public static Date format(String isoTime) {
        if (isoTime == null) {
            return null;
        }
        try {
            // A new formatter per call means no SimpleDateFormat is shared across threads, and
            // Locale.US keeps parsing independent of the device locale.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(isoTime);
        } catch (ParseException e) {
            return null;
        }
    }
}
