/*
 * Shows an APK file's own icon and falls back to a generic icon chosen by file name when the icon
 * cannot be read. The fallback lookup is the overridable getDefaultIconByName, which a subclass
 * can point at another icon table.
 */
package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

public class ApkIconLoader implements IconLoader {

    @Override
    public void load(Context ctx, boolean isLocalFile, String filePath, String fileName,
            ImageView ivFileIcon, DisplayImageOptions displayImageOptions, HashMap<String, String> requestProertyHashMap) {

        Drawable drawable = null;
        try {
            drawable = FileExplorerUtil.getApkIcon(ctx, filePath);
        } catch (Exception e) {

        }
        if (drawable == null) {
            // Local files are matched by their full path and remote ones by their file name.
            int defaultImageId = getDefaultIconByName(ctx, isLocalFile ? filePath : fileName);
            ivFileIcon.setImageResource(defaultImageId);
        } else {
            ivFileIcon.setImageDrawable(drawable);
        }
    }

    @Override
    public int getDefaultIconByName(Context pContext, String pFileName) {
        return FileIconManager.INSTANCE.getIconByFileName(pContext, pFileName);
    }
}
