/*
 * Provides a listener for an expandable search menu item. While the item is expanded, every other
 * item in the same menu is hidden, and on collapse they are shown again. After each change, every
 * added listener is told.
 */
package com.nd.module_im.search_v2.utils;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索菜单的工具
 */
public final class SearchUtils {

    /**
     * Callback for extra listeners; the compat listener ignores their return values.
     */
    public interface OnActionExpandListener {
        boolean onMenuItemActionExpand(MenuItem item);

        boolean onMenuItemActionCollapse(MenuItem item);
    }

    /**
     * 展开搜索时隐藏菜单的其他项，收起时再显示；再通知加入的监听
     */
    public static class OnActionExpandListenerCompat implements MenuItemCompat.OnActionExpandListener {
        private final Menu mMenu;
        private final List<OnActionExpandListener> mListeners = new ArrayList<>();

        /**
         * Package-private so instances come from getDismissAllMenuItemListener.
         */
        OnActionExpandListenerCompat(Menu menu) {
            mMenu = menu;
        }

        public void addActionExpandListener(OnActionExpandListener listener) {
            mListeners.add(listener);
        }

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            // Visibility changes before the listeners run, so they see the menu already trimmed.
            setOthersVisible(item, false);
            for (OnActionExpandListener listener : mListeners) {
                listener.onMenuItemActionExpand(item);
            }
            // Returning true lets the item expand; collapse below likewise returns true
            // unconditionally.
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            setOthersVisible(item, true);
            for (OnActionExpandListener listener : mListeners) {
                listener.onMenuItemActionCollapse(item);
            }
            return true;
        }

        private void setOthersVisible(MenuItem item, boolean visible) {
            for (int i = 0; i < mMenu.size(); i++) {
                // Compared by identity, so only the item being expanded or collapsed keeps its
                // visibility.
                if (mMenu.getItem(i) != item) {
                    mMenu.getItem(i).setVisible(visible);
                }
            }
        }
    }

    public static OnActionExpandListenerCompat getDismissAllMenuItemListener(Menu menu) {
        return new OnActionExpandListenerCompat(menu);
    }
}
