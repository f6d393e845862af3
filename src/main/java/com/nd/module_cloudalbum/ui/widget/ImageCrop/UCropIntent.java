/*
 * Static helpers that open the UCrop screen for one image. Each helper writes to a file in
 * LocalFileUtil's base path named after the current uid and the source file name. Each one uses a
 * 3:4 aspect ratio, the default compression format and quality 90. The Uri helpers read the path
 * from the Uri, and the Photo helpers parse the photo's image src and also hand the photo to
 * UCrop. The result helpers pass a request code, and the Photo one adds a guard type when called
 * from CloudalbumSelectPhotoActivity.
 */
package com.nd.module_cloudalbum.ui.widget.ImageCrop;

import android.app.Activity;
import android.net.Uri;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.module_cloudalbum.ui.activity.CloudalbumSelectPhotoActivity;
import com.nd.module_cloudalbum.ui.util.LocalFileUtil;

import java.io.File;
import java.io.IOException;

/**
 * UCrop intent api
 *
 */
public class UCropIntent {

    /**
     * Set as the guard type only when the caller is CloudalbumSelectPhotoActivity.
     */
    public static final int TYPE_GUARD = 1111;

    public static void startActivity(Activity context, Uri uri) {
        String filePath = uri.getPath();
        final String UID = CloudalbumGlobalParam.getCurrentUid();
        Uri mFinalImageUri;
        try {
            // The output name is the uid, an underscore and the last path segment: uid 42 with
            // /sdcard/DCIM/a.jpg gives 42_a.jpg. A path without a slash gives lastIndexOf -1, so
            // the whole path is used.
            mFinalImageUri = Uri.fromFile(new File(LocalFileUtil.getBasePath(), UID + "_" + filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length())));
            UCrop uCrop = UCrop.of(uri, mFinalImageUri);
            uCrop.withAspectRatio(3, 4);
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(UCrop.DEFAULT_COMPRESS_FORMAT);
            options.setCompressionQuality(90);
            uCrop.withOptions(options);
            uCrop.start(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void startActivity(Activity context, Photo photo) {
        String filePath = photo.getImage().getSrc();
        final String UID = CloudalbumGlobalParam.getCurrentUid();
        Uri mFinalImageUri;
        try {
            mFinalImageUri = Uri.fromFile(new File(LocalFileUtil.getBasePath(), UID + "_" + filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length())));
            // The image src is parsed as the source Uri, and the photo is passed along with it.
            UCrop uCrop = UCrop.of(Uri.parse(filePath), mFinalImageUri, photo);
            uCrop.withAspectRatio(3, 4);
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(UCrop.DEFAULT_COMPRESS_FORMAT);
            options.setCompressionQuality(90);
            uCrop.withOptions(options);
            uCrop.start(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static void startActivityForResult(Activity context, Uri uri, int requestCode) {
        String filePath = uri.getPath();
        final String UID = CloudalbumGlobalParam.getCurrentUid();
        Uri mFinalImageUri;
        try {
            mFinalImageUri = Uri.fromFile(new File(LocalFileUtil.getBasePath(), UID + "_" + filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length())));
            UCrop uCrop = UCrop.of(uri, mFinalImageUri);
            uCrop.withAspectRatio(3, 4);
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(UCrop.DEFAULT_COMPRESS_FORMAT);
            options.setCompressionQuality(90);
            uCrop.withOptions(options);
            // The request code is handed to UCrop so the caller can match the crop result.
            uCrop.start(context, requestCode);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void startActivityForResult(Activity context, Photo photo, int requestCode) {
        String filePath = photo.getImage().getSrc();
        final String UID = CloudalbumGlobalParam.getCurrentUid();
        Uri mFinalImageUri;
        try {
            mFinalImageUri = Uri.fromFile(new File(LocalFileUtil.getBasePath(), UID + "_" + filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length())));
            UCrop uCrop = UCrop.of(Uri.parse(filePath), mFinalImageUri, photo);
            uCrop.withAspectRatio(3, 4);
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(UCrop.DEFAULT_COMPRESS_FORMAT);
            options.setCompressionQuality(90);
            // The guard type is set only for this caller activity, and every other caller gets
            // plain options.
            if (context instanceof CloudalbumSelectPhotoActivity) {
                options.setTypeForGuard(TYPE_GUARD);
            }
            uCrop.withOptions(options);
            uCrop.start(context, requestCode);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
