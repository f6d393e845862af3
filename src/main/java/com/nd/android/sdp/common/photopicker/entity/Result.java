package com.nd.android.sdp.common.photopicker.entity;

import java.io.Serializable;

/**
 * One chosen path of the deprecated result list (extra SELECTED_PHOTOS).
 */
public class Result implements Serializable {

    private String path;
    private boolean isOriginal;

    public Result(String path, boolean isOriginal) {
        this.path = path;
        this.isOriginal = isOriginal;
    }

    public String getPath() {
        return path;
    }

    public boolean isOriginal() {
        return isOriginal;
    }
}
