package com.nd.android.flower.utils;

import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;

/**
 * Shows a user's avatar in the flower lists, at the size its place in a ranking needs.
 */
public final class RankImageLoader {
    public enum ImageType {
        LARGE(CsManager.CS_FILE_SIZE.SIZE_480),
        MIDIUM(CsManager.CS_FILE_SIZE.SIZE_320),
        DEFAULT(CsManager.CS_FILE_SIZE.SIZE_160);

        private final CsManager.CS_FILE_SIZE size;

        ImageType(CsManager.CS_FILE_SIZE size) {
            this.size = size;
        }
    }

    private RankImageLoader() {
    }

    public static void displayImage(long uid, ImageView view) {
        displayImage(uid, ImageType.DEFAULT, view);
    }

    /** At the nearest size not smaller than size pixels. */
    public static void displayImage(long uid, int size, ImageView view) {
        displayImage(uid, size > 320 ? ImageType.LARGE : size > 160 ? ImageType.MIDIUM : ImageType.DEFAULT, view);
    }

    public static void displayImage(long uid, ImageType type, ImageView view) {
        ContentServiceAvatarManager.displayAvatar(uid, view, type.size);
    }
}
