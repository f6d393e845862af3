/*
 * Callback for a crop-and-save run: onBitmapCropped after the file is written, onCropFailure with
 * the cause otherwise.
 */
package com.nd.module_cloudalbum.ui.widget.ImageCrop.callback;

import android.support.annotation.NonNull;

/**
 * 裁剪并保存完成（或失败）的回调
 */
public interface BitmapCropCallback {
    void onBitmapCropped();

    void onCropFailure(@NonNull Exception bitmapCropException);
}
