package com.nd.android.sdp.common.photopicker.strategy;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.entity.PhotoDirectory;

import rx.Observable;

/**
 * Which media the picker lists (a MediaStore selection), its "all" directory and camera tile.
 */
public interface IStrategy {

    String getSelection();

    /**
     * Whether the camera tile leads the grid of the directory parentId.
     */
    boolean showCamera(int parentId);

    int getTopParentId();

    String getBtnText(Context context);

    /**
     * The "all videos" directory (id -2) to list second, or a single null when there is none.
     */
    Observable<PhotoDirectory> getVideoDir(Context context);
}
