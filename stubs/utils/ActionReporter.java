// Stand-in for the shared top-level utils.ActionReporter (not in the tree): analytics, records nothing.
package utils;

import android.content.Context;

import java.util.Map;

public final class ActionReporter {
    private ActionReporter() {
    }

    public static void report(Context context, String name, Map<String, ?> params) {
    }
}
