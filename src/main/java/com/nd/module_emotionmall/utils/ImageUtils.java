/*
 * Loads images into views through the shared Universal Image Loader, using one options object that
 * caches each image in memory and on disk.
 */
package com.nd.module_emotionmall.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageUtils {
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    private ImageUtils() {
    }

    public static void displayImage(ImageView imageView, String uri) {
        // A null view is ignored here instead of being passed to the loader.
        if (imageView != null) {
            ImageLoader.getInstance().displayImage(uri, imageView, OPTIONS);
        }
    }
}
