/*
 * Holds one lazily created ImageLoader for the picker, separate from the instance that
 * ImageLoader's own getInstance returns.
 */
package com.nd.android.sdp.common.photopicker;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The picker's own image loader instance, set up by Utils.initLoader.
 */
public class PhotoPickerImageLoader extends ImageLoader {

    private static volatile PhotoPickerImageLoader sInstance;

    public static PhotoPickerImageLoader getInstance() {
        // Double-checked locking. The volatile field lets the first check, made without the lock,
        // see a fully built instance, and the second check inside the lock stops two threads from
        // each creating one.
        if (sInstance == null) {
            synchronized (PhotoPickerImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new PhotoPickerImageLoader();
                }
            }
        }
        return sInstance;
    }
}
