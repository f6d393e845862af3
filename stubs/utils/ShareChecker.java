// Stand-in for the shared top-level utils.ShareChecker (not in the tree): sharing is possible when the
// share menu has an item.
package utils;

import android.content.Context;

public final class ShareChecker {
    private ShareChecker() {
    }

    public static boolean canShare(Context context) {
        return !ShareMenuHelper.getMenus().isEmpty();
    }
}
