/*
 * Displays an image file as its own thumbnail through Universal Image Loader, using the caller's
 * display options.
 */
package com.nd.android.sdp.module_file_explorer.iconLoader.impl;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.sdp.module_file_explorer.iconLoader.IconLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.HashMap;

public class ImageIconLoader implements IconLoader {

    @Override
    public void load(Context ctx, boolean isLocalFile, String filePath, String fileName,
            ImageView ivFileIcon, DisplayImageOptions displayImageOptions, HashMap<String, String> requestProertyHashMap) {
        String newPath = filePath;
        if (isLocalFile && ImageDownloader.Scheme.ofUri(filePath) != ImageDownloader.Scheme.FILE) {
            newPath = ImageDownloader.Scheme.FILE.wrap(filePath);
        }
        ImageLoader.getInstance().displayImage(newPath, ivFileIcon, displayImageOptions);
    }

    @Override
    public int getDefaultIconByName(Context pContext, String pFileName) {
        //图片不使用默认图标
        return 0;
    }

}
