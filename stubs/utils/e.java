// Stand-in for the shared top-level analytics call utils.e.a (its ProGuard name; not in the tree): records nothing.
package utils;

import android.content.Context;

import java.util.Map;

public final class e {
    private e() {
    }

    public static void a(Context context, String name, Map<String, ?> params) {
    }
}
