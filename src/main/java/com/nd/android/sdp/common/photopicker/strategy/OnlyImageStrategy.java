/*
 * Limits the picker to images. Its selection filters media_type to images, and its top directory
 * id is -1. The camera tile appears only in that top directory, and only when the constructor flag
 * was true. getVideoDir emits a single null because images-only mode has no separate video entry.
 */
package com.nd.android.sdp.common.photopicker.strategy;

import android.content.Context;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoDirectory;

import rx.Observable;

public class OnlyImageStrategy implements IStrategy {

    private final boolean mShowCamera;

    public OnlyImageStrategy(boolean showCamera) {
        mShowCamera = showCamera;
    }

    @Override
    public String getSelection() {
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    }

    @Override
    public boolean showCamera(int parentId) {
        // For example, showCamera(-1) is true only when constructed with true, and any other
        // parent id is always false.
        return mShowCamera && parentId == getTopParentId();
    }

    @Override
    public int getTopParentId() {
        return -1;
    }

    @Override
    public String getBtnText(Context context) {
        return context.getString(R.string.picker_all_image);
    }

    @Override
    public Observable<PhotoDirectory> getVideoDir(Context context) {
        // Emits exactly one null item rather than completing empty, as the IStrategy contract for
        // "no video directory" requires.
        return Observable.just(null);
    }
}
