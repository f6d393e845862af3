package com.nd.android.sdp.common.photopicker.event;

import com.nd.android.sdp.common.photopicker.entity.Photo;

/**
 * The close mark of a photo in the selection strip was tapped.
 */
public interface OnPreviewCloseListener {

    void onClose(Photo photo);
}
