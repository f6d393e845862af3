/*
 * Gives callers a path to a photo ready for upload, checking its EXIF orientation. If
 * readPictureDegree reports a rotation above zero and the file is not a GIF, Utils.scaleImage
 * writes a processed copy into a "cloudAlbumTemp" folder under the app cache, and that copy's path
 * is returned. On every other case or failure, the original path comes back unchanged.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;

import java.io.File;
import java.io.IOException;

import utils.StorageUtils;

public class BitmapUtils {

    /**
     * Uses the external cache when storage is available and the directory exists, otherwise the
     * internal cache. If mkdirs fails this is only logged, and the path is still returned.
     */
    private static String getUploadTempDirPath(Context ctx) {
        StringBuilder sb = new StringBuilder();
        if (StorageUtils.isExternalStorageAvailable() && ctx.getExternalCacheDir() != null) {
            sb.append(ctx.getExternalCacheDir().getAbsolutePath());
        } else {
            sb.append(ctx.getCacheDir().getAbsolutePath());
        }

        if (TextUtils.isEmpty(sb.toString())) {
            return null;
        }
        sb.append("/cloudAlbumTemp");
        File fileNew = new File(sb.toString());
        if (!fileNew.exists()) {
            if (!fileNew.mkdirs()) {
                Log.e("cloudAlbumTemp", "mkdirs failed dir:" + fileNew.getAbsolutePath());
            }
        }

        return fileNew.getAbsolutePath();
    }
    
    /**
     * Returns the input path when it is empty, has no rotation, ends with "gif", when no temp
     * directory is found, when creating the file fails, or when scaling throws ScaleException.
     */
    public static String checkImageDegree(Context context, String path) {
        String newFilePath = path;
        if (TextUtils.isEmpty(newFilePath)) {
            return newFilePath;
        }

        if (readPictureDegree(newFilePath) <= 0) {
            return newFilePath;
        }

        File inFile = new File(newFilePath);
        if (inFile.getName().toLowerCase().endsWith("gif")) {
            return newFilePath;
        }

        String dirPath = getUploadTempDirPath(context);
        if (TextUtils.isEmpty(dirPath)) {
            return newFilePath;
        }

        // The output keeps the input's file name, so an existing file of that name in the temp
        // folder is reused as the target.
        File out = new File(dirPath + File.separator + inFile.getName());
        if (!out.exists()) {
            try {
                out.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return newFilePath;
            }
        }

        try {
            Utils.scaleImage(context, newFilePath, out.getAbsolutePath());
            Log.e("checkImageDegree", "file.getAbsolutePath()=" + out.getAbsolutePath());
        } catch (ScaleException e1) {
            // A partial output is removed so that a failed copy is not left in the temp folder.
            if (!out.delete()) {
                Log.e("checkImageDegree", "delete file failed filepath:" + out.getAbsolutePath());
            }
            return newFilePath;
        }

        return out.getAbsolutePath();
    }

    /**
     * 读取照片exif信息中的旋转角度
     *
     * @param filePath
     *            照片路径
     * @return 角度
     */
    public static int readPictureDegree(String filePath) {
        // Stays 0 for a normal orientation, for any other value such as mirrored ones, and when
        // reading the EXIF data throws IOException.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
