/*
 * ImageView that decodes a file Uri into mBitmap, shrinking it by a power-of-two sample size so
 * its longer side stays within the maximum, shows it, and tells the listener whether loading
 * worked. Subclasses read mBitmap, and decoding runs on the calling thread.
 */
package com.nd.module_cloudalbum.ui.widget.ImageCrop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * 显示要裁剪的图片（按最大边长采样解码），加载结果告诉 TransformImageListener
 */
public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected TransformImageListener mTransformImageListener;
    protected Bitmap mBitmap;
    protected Uri mOutputUri;
    private int mMaxBitmapSize;

    public TransformImageView(Context context) {
        super(context);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        mTransformImageListener = listener;
    }

    /**
     * @param maxBitmapSize 解码后的最大边长，0 为 2048
     */
    public void setMaxBitmapSize(int maxBitmapSize) {
        mMaxBitmapSize = maxBitmapSize;
    }

    public void setImageUri(@NonNull Uri imageUri, Uri outputUri) throws Exception {
        // Stored before decoding, so it is kept even when decoding fails.
        mOutputUri = outputUri;
        int max = mMaxBitmapSize > 0 ? mMaxBitmapSize : 2048;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUri.getPath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: 5000×3000 with max 2048 tries 5000,
        // 2500, then 1250, so it decodes at 4 into about 1250×750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        mBitmap = BitmapFactory.decodeFile(imageUri.getPath(), options);
        // A decoding failure reaches the caller both ways: onLoadFailure on the listener, then the
        // same IOException thrown.
        if (mBitmap == null) {
            IOException e = new IOException("cannot decode " + imageUri);
            if (mTransformImageListener != null) {
                mTransformImageListener.onLoadFailure(e);
            }
            throw e;
        }
        setImageBitmap(mBitmap);
        if (mTransformImageListener != null) {
            // onLoadComplete fires only after the bitmap is set on the view.
            mTransformImageListener.onLoadComplete();
        }
    }
}
