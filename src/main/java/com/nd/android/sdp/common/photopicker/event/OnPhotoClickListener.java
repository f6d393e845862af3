package com.nd.android.sdp.common.photopicker.event;

import android.view.View;

/**
 * A grid photo was tapped; position is the adapter position (after the camera cell if shown).
 */
public interface OnPhotoClickListener {

    void onClick(View v, int position, boolean showCamera);
}
