/*
 * Builds an Intent for PhotoPickerActivity where each setter stores one legacy extra under the
 * activity's own key. An option that is never set stays absent from the intent.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;

/**
 * Intent of PhotoPickerActivity with the legacy extras.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    public void setIsOriginal(boolean isOriginal) {
        putExtra(PhotoPickerActivity.KEY_IS_ORIGINAL, isOriginal);
    }

    public void setShowVideo(boolean showVideo) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_VIDEO, showVideo);
    }
}
