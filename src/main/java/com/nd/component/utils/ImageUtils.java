/*
 * Validates an image path, requested size, file readability and extension, then loads the image
 * through ImageHelper with the requested width and height. It writes the bitmap as a PNG into a
 * temp folder under the app's SD card root and returns that new path. Every rejected input, load
 * failure or write failure returns null instead of throwing.
 */
package com.nd.component.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.ImageHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 类:ImageUtils
 * 用于处理图片类接口的工具类方法
 */

public class ImageUtils {
    private static final String TAG = "ImageUtils";
    
    /**
     * 压缩图片，压缩后存放到本地存储sd卡专属目录下，要使用时拷贝走
     * 
     * @param sourceFilePath 待压缩的图片地址
     * @param compressSizeX 压缩宽度
     * @param compressSizeY 压缩高度
     * @return 压缩后的图片地址，失败时返回null
     */
    public static String compressPicture(Context context, String sourceFilePath, int compressSizeX, int compressSizeY) {
        Bitmap bitmap = null;
        String compressedImgPath = null;
        FileOutputStream fileOutputStream = null;
        // A null path or one made only of whitespace returns null without touching the file
        // system.
        if (sourceFilePath == null || sourceFilePath.trim().length() == 0) {
            Logger.i(TAG, "compressPicture：source file path is null ");
            return compressedImgPath;
        }
        // Both dimensions must be positive, so a request of 0 by 200 returns null.
        if (compressSizeX <= 0 || compressSizeY <= 0) {
            Logger.i(TAG, "compressPicture：compress size is invalid 必须大于0 compressSizeX " + compressSizeX + " compressSizeY " + compressSizeY);
            return compressedImgPath;
        }
        File sourceFile = new File(sourceFilePath);
        // A directory, a missing file or an unreadable file is rejected here before any decoding
        // is tried.
        if (!(sourceFile.exists() && sourceFile.isFile() && sourceFile.canRead())) {
            Logger.i(TAG, "compressPicture：source file is not exists or is not a file");
            return compressedImgPath;
        }
        String fileName = sourceFile.getName();
        // The extension runs from the last dot and keeps the dot, and the match is case-sensitive:
        // "photo.tar.png" gives ".png" and passes, "a.JPG" gives ".JPG" and fails, and a name with
        // no dot gives "" and fails.
        int index = fileName.lastIndexOf(".");
        String imgType = index >= 0 ? fileName.substring(index) : "";
        if (!(imgType.equals(".jpg") || imgType.equals(".jpeg") || imgType.equals(".png"))) {
            Logger.i(TAG, "compressPicture：不支持的压缩类型：" + imgType + "(当前支持的压缩类型：.jpg .png .jpeg)");
            return compressedImgPath;
        }

        String workRootFolder = AppFactory.instance().getAppRootSdCardDir(context);
        String compressPicTempFolder = workRootFolder + File.separator + "appfactoryTemp";
        File file = new File(compressPicTempFolder);
        // mkdir creates only the last folder level, so this relies on the app root directory
        // already existing.
        if (!file.exists()) {
            file.mkdir();
        }
        // Output is always a .png whatever the input type, and the random UUID gives each call its
        // own file name.
        String compressPicTempFilePath = compressPicTempFolder +File.separator+"compresstemp"+UUID.randomUUID() + ".png";
        
        try {
            bitmap = ImageHelper.getInstance().getBitmapFromFile(sourceFile, compressSizeX, compressSizeY, 101);
        } catch (FileNotFoundException e) {
           //上次校验了文件存在和可读，此处不应该有问题
            Logger.e(TAG, "compressPicture：File:" + sourceFile.getAbsolutePath() + " not found!" + e.getMessage());
            return compressedImgPath;
        }

        File cFile = new File(compressPicTempFilePath);
        // Clears any leftover file at the same path before a new stream is opened on it.
        if (cFile.exists()) {
            cFile.delete();
        }
        try {
            fileOutputStream = new FileOutputStream(cFile);            
            // A false return is turned into an IOException so it goes through the same catch and
            // the returned path stays null; the quality value of 100 has no effect for PNG.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                throw new IOException("bitmap compress returned false");
            }
            fileOutputStream.flush();
            // The path is set only once compress and flush have both succeeded.
            compressedImgPath = compressPicTempFilePath;
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "compressPicture：File:" + sourceFile.getAbsolutePath() + " not found!" + e.getMessage());
            return compressedImgPath;
        } catch (IOException e) {
            Logger.e(TAG, "compressPicture：Compressed sourceFile save exception" + e.getMessage());
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger.e(TAG, "compressPicture：FileOutputStream close exception " + e.getMessage());
                }
            }
        }  
        return compressedImgPath;
    }
   
}
