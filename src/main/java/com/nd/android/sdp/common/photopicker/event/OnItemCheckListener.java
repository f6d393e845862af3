package com.nd.android.sdp.common.photopicker.event;

/**
 * Called when the selection changes.
 */
public interface OnItemCheckListener {

    boolean OnItemCheck();
}
