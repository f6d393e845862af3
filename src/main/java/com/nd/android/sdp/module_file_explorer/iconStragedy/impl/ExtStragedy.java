/*
 * Finds the full-size icon by name at runtime, so ext "zip" resolves clouddisk_icon_zip in this
 * app's package, or 0 if absent.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.iconStragedy.IconStragedy;

public class ExtStragedy implements IconStragedy {
    @Override
    public int getIcon(Context context, String ext) {
        String icon = "clouddisk_icon_" + ext;
        return context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
    }
}
