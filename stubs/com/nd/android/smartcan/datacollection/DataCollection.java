/* Stand-in for the data collection (analytics) SDK: records nothing. */
package com.nd.android.smartcan.datacollection;

import android.content.Context;

public final class DataCollection {

    private DataCollection() {
    }

    public static void stopMethodTracing(Context context, String category, String name, String value) {
    }
}
