// Stand-in for the IM SDK's crash/log report: reported exceptions go to the log.
package nd.sdp.android.im.core.utils;

import android.util.Log;

public class CustomerLogReportUtils {

    public static void reportException(Exception e) {
        Log.w("CustomerLogReport", e);
    }
}
