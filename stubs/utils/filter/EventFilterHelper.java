// Stand-in for the shared top-level utils.filter.EventFilterHelper (not in the tree): the named
// event filters a module turns on (the weibo module adds "weibo_login_filter" on login).
package utils.filter;

import java.util.LinkedHashSet;
import java.util.Set;

public final class EventFilterHelper {
    private static final EventFilterHelper INSTANCE = new EventFilterHelper();
    private final Set<String> filters = new LinkedHashSet<>();

    private EventFilterHelper() {
    }

    public static EventFilterHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addFilter(String name) {
        filters.add(name);
    }

    public synchronized boolean hasFilter(String name) {
        return filters.contains(name);
    }

    public synchronized void clear() {
        filters.clear();
    }
}
