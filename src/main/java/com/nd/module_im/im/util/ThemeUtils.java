/*
 * Small static helpers for setting a menu icon and looking up a theme attribute; neither keeps
 * state.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.MenuItem;

/**
 * 主题：菜单图标取自当前皮肤（只有默认皮肤，即应用自己的图）
 */
public final class ThemeUtils {

    public static void setMenuIconFromSkin(MenuItem item, int drawableId) {
        // A null item is ignored, so callers can pass a menu item that may not exist.
        if (item != null) {
            item.setIcon(drawableId);
        }
    }

    /** 当前主题中该属性所指的资源，没有时为 0 */
    public static int getAttrResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references through to the final resource; an attribute
        // the theme lacks makes resolveAttribute return false.
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }
}
