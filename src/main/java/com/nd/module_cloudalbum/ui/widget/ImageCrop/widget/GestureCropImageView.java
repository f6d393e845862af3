/*
 * Extends TransformImageView, which supplies the decoded mBitmap, and turns it into the saved
 * result: cropAndSaveImage cuts a centred region of the target aspect ratio, scales it down when
 * both size limits are set, compresses it to the output path and reports through
 * BitmapCropCallback on the calling thread.
 */
package com.nd.module_cloudalbum.ui.widget.ImageCrop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.nd.module_cloudalbum.ui.widget.ImageCrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 要裁剪的图片：按目标宽高比从中间裁出最大的一块，缩到最大尺寸以内后保存到输出文件。
 * 精简分支不做手势缩放与旋转（开关只记下）。
 */
public class GestureCropImageView extends TransformImageView {
    /**
     * Width divided by height; 0, the field default, keeps the whole bitmap.
     */
    private float mTargetAspectRatio;
    private int mMaxResultImageSizeX;
    private int mMaxResultImageSizeY;
    private boolean mScaleEnabled = true;
    private boolean mRotateEnabled = true;

    public GestureCropImageView(Context context) {
        super(context);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param targetAspectRatio 宽/高，0 为原图比例
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, Uri outputUri, BitmapCropCallback callback) {
        // setImageUri must have succeeded first; otherwise the callback gets an
        // IllegalStateException and nothing is written.
        if (mBitmap == null) {
            callback.onCropFailure(new IllegalStateException("no image loaded"));
            return;
        }
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        if (mTargetAspectRatio > 0) {
            // The side that is too long is cut: 4000×3000 with ratio 1 gives 3000×3000, offset 500
            // from the left; 1000×2000 with ratio 0.75 gives 1000×1333, offset 333 from the top.
            if (w > h * mTargetAspectRatio) {
                w = Math.round(h * mTargetAspectRatio);
            } else {
                h = Math.round(w / mTargetAspectRatio);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - w) / 2, (mBitmap.getHeight() - h) / 2, w, h);
        float scale = 1f;
        if (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0) {
            // Only shrinks: 3000×3000 with limits 1000×1000 gives scale 1/3 and a 1000×1000
            // result, while a smaller crop keeps scale 1.
            scale = Math.min(1f, Math.min(mMaxResultImageSizeX / (float) w, mMaxResultImageSizeY / (float) h));
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(w * scale), Math.round(h * scale), true);
        }
        try {
            // The Uri path is opened as a plain file, so the output must be a file Uri; an
            // IOException from opening, writing or closing goes to onCropFailure.
            OutputStream out = new FileOutputStream(outputUri.getPath());
            try {
                cropped.compress(format, quality, out);
            } finally {
                out.close();
            }
            callback.onBitmapCropped();
        } catch (IOException e) {
            callback.onCropFailure(e);
        }
    }
}
