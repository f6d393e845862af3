/*
 * Pairs a Photo with an integer position in one mutable holder.
 */
package com.nd.android.sdp.common.photopicker.entity;

public class PhotoWithPosition {
    public Photo photo;
    public int position;

    public PhotoWithPosition(Photo photo, int position) {
        this.photo = photo;
        this.position = position;
    }
}
