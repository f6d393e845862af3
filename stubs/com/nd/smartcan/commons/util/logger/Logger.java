// Stand-in for the SmartCan commons logger (com.nd.smartcan.commons.util.logger), not served.
package com.nd.smartcan.commons.util.logger;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
