// Stand-in for the shared top-level utils.ShareMenuHelper (not in the tree): the items modules add
// to the share menu; clicking one fires its event.
package utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ShareMenuHelper {
    private static final List<MenuItem> MENUS = new ArrayList<>();

    private ShareMenuHelper() {
    }

    /** Adds the item, or replaces the item with the same id. */
    public static synchronized void addMenu(Context context, String menuId, int nameResId, String text, int icon,
                                            String eventName) {
        removeMenu(menuId);
        MENUS.add(new MenuItem(menuId, nameResId, text, icon, eventName));
    }

    public static synchronized void removeMenu(String menuId) {
        for (int i = MENUS.size() - 1; i >= 0; i--) {
            if (MENUS.get(i).id.equals(menuId)) {
                MENUS.remove(i);
            }
        }
    }

    public static synchronized List<MenuItem> getMenus() {
        return new ArrayList<>(MENUS);
    }

    public static final class MenuItem {
        public final String id;
        public final int nameResId;
        public final String text;
        public final int icon;
        public final String eventName;

        MenuItem(String id, int nameResId, String text, int icon, String eventName) {
            this.id = id;
            this.nameResId = nameResId;
            this.text = text;
            this.icon = icon;
            this.eventName = eventName;
        }
    }
}
