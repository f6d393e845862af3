package com.nd.android.weiboui.utils.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Image helpers of the weibo module.
 */
public final class ImageUtils {
    private static final String GIF = ".gif";

    private ImageUtils() {
    }

    /** A GIF by its extension, else by the end of its uri. */
    public static boolean isGifForWeibo(String ext, String uri) {
        if (!TextUtils.isEmpty(ext)) {
            return GIF.equalsIgnoreCase(ext);
        }
        return uri != null && uri.toLowerCase().endsWith(GIF);
    }

    public static boolean isGifPicture(String path) {
        return path != null && path.toLowerCase().endsWith(GIF);
    }

    /** The file of a content or file uri. */
    public static String getImgLocalPathByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    /** The bitmap scaled to the given height, keeping its proportions. */
    public static Bitmap bitmapZoomByHeight(Bitmap bitmap, float height) {
        if (bitmap == null || bitmap.getHeight() == 0 || height <= 0) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, Math.round(height)), true);
    }
}
