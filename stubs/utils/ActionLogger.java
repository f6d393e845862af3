// Stand-in for the shared top-level utils.ActionLogger (not in the tree): analytics, records nothing.
package utils;

import android.content.Context;

import java.util.Map;

public final class ActionLogger {
    private ActionLogger() {
    }

    public static void logEvent(Context context, String name, Map<String, ?> params) {
    }

    public static void logAction(Context context, String name, Map<String, ?> params) {
    }
}
