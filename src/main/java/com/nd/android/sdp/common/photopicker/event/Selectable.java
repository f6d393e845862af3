/*
 * Reports whether a photo is chosen and lists the current selection.
 */
package com.nd.android.sdp.common.photopicker.event;

import com.nd.android.sdp.common.photopicker.entity.Photo;

import java.util.List;

public interface Selectable {

    boolean isSelected(Photo photo);

    List<Photo> getSelectedPhotos();
}
