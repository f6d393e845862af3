/*
 * Limits the picker to videos. Its top directory is -2, the same id as the all-videos entry, so no
 * second video directory is offered. The camera tile is never shown.
 */
package com.nd.android.sdp.common.photopicker.strategy;

import android.content.Context;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.entity.PhotoDirectory;

import rx.Observable;

public class OnlyVideoStrategy implements IStrategy {

    @Override
    public String getSelection() {
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }

    @Override
    public boolean showCamera(int parentId) {
        return false;
    }

    @Override
    public int getTopParentId() {
        return -2;
    }

    @Override
    public String getBtnText(Context context) {
        return context.getString(R.string.picker_all_video);
    }

    @Override
    public Observable<PhotoDirectory> getVideoDir(Context context) {
        // The top directory already lists every video, so a single null signals that no extra
        // entry is needed.
        return Observable.just(null);
    }
}
