// Stand-in for the shared top-level utils.EmptyChecker (not in the tree): null-or-empty checks.
package utils;

import java.util.Collection;
import java.util.Map;

public final class EmptyChecker {
    private EmptyChecker() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
