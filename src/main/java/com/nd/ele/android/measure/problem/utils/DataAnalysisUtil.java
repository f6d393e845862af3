package com.nd.ele.android.measure.problem.utils;

import android.content.Context;

import com.nd.hy.android.commons.util.Ln;

/**
 * Usage events of the exam pages. No analytics service is joined, so they go to the log.
 */
public class DataAnalysisUtil {

    public static void onAnalyticsEvent(Context context, String eventId) {
        Ln.d("analytics event: %1$s", eventId);
    }

    public static void onAnalyticsEvent(Context context, String eventId, String value) {
        Ln.d("analytics event: %1$s %2$s", eventId, value);
    }
}
