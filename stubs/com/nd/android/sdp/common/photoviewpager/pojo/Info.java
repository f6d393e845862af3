// Stand-in for the photo viewer SDK: one page of the viewer; getUrl() is the image it shows.
package com.nd.android.sdp.common.photoviewpager.pojo;

import java.io.Serializable;

public abstract class Info implements Serializable {

    public abstract String getUrl();

    /** The small picture shown before the page loads. */
    public abstract String getPreviewUrl();
}
