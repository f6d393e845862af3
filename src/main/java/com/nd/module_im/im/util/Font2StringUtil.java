/*
 * Maps a font level to its display name in FontPref's style name array.
 */
package com.nd.module_im.im.util;

import android.content.res.Resources;

import com.nd.sdp.android.common.res.FontPref;

/**
 * 字号级别转为显示名称
 */
public final class Font2StringUtil {

    private Font2StringUtil() {
    }

    public static String fontToString(Resources resources, int level) {
        String[] names = FontPref.getStyleNameArray(resources);
        // Clamps the level into range. With four names, level -1 gives index 0 and level 9 gives
        // index 3.
        return names[Math.max(0, Math.min(level, names.length - 1))];
    }
}
