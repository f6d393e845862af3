package com.nd.module_im.im.util;

import android.view.MenuItem;

/**
 * 主题：菜单图标取自当前皮肤（只有默认皮肤，即应用自己的图）
 */
public final class ThemeUtils {

    public static void setMenuIconFromSkin(MenuItem item, int drawableId) {
        if (item != null) {
            item.setIcon(drawableId);
        }
    }
}
