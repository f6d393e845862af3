/*
 * Formats byte counts as B, KB, MB or GB with one decimal.
 */
package com.nd.module_im.common.utils;

import java.util.Locale;

/**
 * 通用工具
 */
public final class Util {

    private Util() {
    }

    /**
     * 字节数转为可读大小，如 1536 → "1.5KB"
     */
    public static String getSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes;
        int unit = -1;
        // Divides by 1024 until below 1024 or at GB: 1048576 gives "1.0MB", and 2 TB stays in GB
        // as "2048.0GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
