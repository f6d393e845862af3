/*
 * Shows a video's thumbnail by loading the media store entry for the file through Universal Image
 * Loader.
 */
package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class VideoIconLoader implements IconLoader {

    @Override
    public void load(Context ctx, boolean isLocalFile, String filePath, String fileName,
            ImageView ivFileIcon, DisplayImageOptions displayImageOptions, HashMap<String, String> requestProertyHashMap) {
        String uri = "";
        try {
            uri = "content://media/external/video/media/" + FileExplorerUtil.getDbId(ctx, filePath, true);
        } catch (Exception e) {

        }

        if (!TextUtils.isEmpty(uri)) {
            ImageLoader.getInstance().displayImage(uri, ivFileIcon, displayImageOptions);
        }
    }

    @Override
    public int getDefaultIconByName(Context pContext, String pFileName) {
        // Zero is the null resource id, so no fallback icon is offered.
        return 0;
    }

}
