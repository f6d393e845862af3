/*
 * Holds shared helpers: one-time setup of the picker's image loader, and a GIF check that reads a
 * file's first four bytes.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.PhotoPickerImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    /**
     * Sets up the picker's image loader once.
     */
    public static void initLoader(Context context) {
        // Initialising only when not already done lets every screen call this without
        // reconfiguring a loader in use.
        if (!PhotoPickerImageLoader.getInstance().isInited()) {
            PhotoPickerImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).build());
        }
    }

    /**
     * Whether the file starts as a GIF ("GIF8").
     */
    public static boolean isGifFile(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            // Only one read is made. If it returns fewer than 4 bytes, for example on a file
            // shorter than 4 bytes, the answer is false. A missing or unreadable file is also
            // false.
            return in.read(head) == 4 && "GIF8".equals(new String(head, "US-ASCII"));
        } catch (IOException e) {
            return false;
        }
    }
}
