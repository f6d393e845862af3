package com.nd.android.weiboui.business.analyze;

import android.content.Context;

/**
 * Counts of the module's actions for analytics; this app collects none.
 */
public final class EventStatistics {
    private EventStatistics() {
    }

    public static void onEventValue(Context context, String eventId) {
    }
}
