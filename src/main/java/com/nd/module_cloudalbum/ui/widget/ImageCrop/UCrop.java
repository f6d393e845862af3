/*
 * Builds the launch of CloudalbumUCropActivity: of() checks that the source is an existing file,
 * the constructor stores source, destination and optional Photo in a Bundle, withAspectRatio and
 * withOptions add entries to it, and start copies the Bundle into the Intent and starts the
 * activity for a result. All keys share EXTRA_PREFIX, so renaming it changes every extra the
 * activity receives.
 */
package com.nd.module_cloudalbum.ui.widget.ImageCrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUCropActivity;

import java.io.IOException;

/**
 * 裁剪图片（uCrop 的精简分支）：把输入、输出与选项交给 CloudalbumUCropActivity
 */
public class UCrop {
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    private static final String EXTRA_PREFIX = "com.nd.module_cloudalbum";

    private final Intent mCropIntent = new Intent();
    private final Bundle mCropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination, Photo photo) {
        mCropOptionsBundle.putParcelable(EXTRA_PREFIX + ".InputUri", source);
        mCropOptionsBundle.putParcelable(EXTRA_PREFIX + ".OutputUri", destination);
        mCropOptionsBundle.putParcelable(EXTRA_PREFIX + ".InputUri_entity", photo);
    }

    /**
     * @throws IOException 输入图片不存在时
     */
    public static UCrop of(Uri source, Uri destination) throws IOException {
        return of(source, destination, null);
    }

    public static UCrop of(Uri source, Uri destination, Photo photo) throws IOException {
        // Only file paths are accepted: a null Uri, a Uri with no path, or a path that is not an
        // existing regular file throws; the destination is not checked.
        if (source == null || source.getPath() == null || !new java.io.File(source.getPath()).isFile()) {
            throw new IOException("no image to crop: " + source);
        }
        return new UCrop(source, destination, photo);
    }

    public UCrop withAspectRatio(float x, float y) {
        mCropOptionsBundle.putBoolean(EXTRA_PREFIX + ".AspectRatioSet", true);
        mCropOptionsBundle.putFloat(EXTRA_PREFIX + ".AspectRatioX", x);
        mCropOptionsBundle.putFloat(EXTRA_PREFIX + ".AspectRatioY", y);
        return this;
    }

    public UCrop withOptions(Options options) {
        // putAll overwrites keys already set, so of two calls that set the same option, the later
        // one wins.
        mCropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        // Uses a fixed default request code; callers of this overload compare results against that
        // same value.
        start(activity, 69);
    }

    public void start(Activity activity, int requestCode) {
        mCropIntent.setClass(activity, CloudalbumUCropActivity.class);
        mCropIntent.putExtras(mCropOptionsBundle);
        activity.startActivityForResult(mCropIntent, requestCode);
    }

    /**
     * 裁剪选项
     */
    public static class Options {
        private final Bundle mOptionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            // Stores the enum name, such as "JPEG", rather than the enum itself.
            mOptionBundle.putString(EXTRA_PREFIX + ".CompressionFormatName", format.name());
        }

        public void setCompressionQuality(int quality) {
            mOptionBundle.putInt(EXTRA_PREFIX + ".CompressionQuality", quality);
        }

        /**
         * 为 UCropIntent.TYPE_GUARD 时上传结果以是否成功返回（而不是输出路径）
         */
        public void setTypeForGuard(int type) {
            mOptionBundle.putInt(EXTRA_PREFIX + ".UcropType", type);
        }
    }
}
