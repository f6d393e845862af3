// Stand-in for the shared top-level utils.LogoutHelper (not in the tree): clears what the shared
// library keeps for the signed-in user (its event filters).
package utils;

import utils.filter.EventFilterHelper;

public final class LogoutHelper {
    private LogoutHelper() {
    }

    public static void clear() {
        EventFilterHelper.getInstance().clear();
    }
}
