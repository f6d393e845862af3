/*
 * Holds the picker options that PhotoPickerActivity reads, filled only through the nested Builder,
 * which writes the private fields directly. Builder creates one PickerConfig up front, and build
 * returns that same object rather than a copy. Setters called after build therefore change a
 * config that has already been handed out, and repeated build calls return one shared instance.
 */
package com.nd.android.sdp.common.photopicker;

import android.support.annotation.StringRes;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the picker offers; travels to PhotoPickerActivity as a Serializable extra. Defaults as the
 * legacy extras: camera and video shown, original off, 9 photos.
 */
public class PickerConfig implements Serializable {

    private boolean showCamera = true;
    private boolean video = true;
    /**
     * No Builder setter touches onlyVideo or selectImagesOriginal, so a config made through the
     * Builder keeps both false.
     */
    private boolean onlyVideo;
    private boolean needOriginal;
    private boolean selectImagesOriginal;
    private int maxCount = PhotoPickerActivity.DEFAULT_MAX_COUNT;
    private int doneTextRes = R.string.picker_send;
    private ArrayList<String> selectImages;

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isOnlyVideo() {
        return onlyVideo;
    }

    public boolean isNeedOriginal() {
        return needOriginal;
    }

    public boolean isSelectImagesOriginal() {
        return selectImagesOriginal;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getDoneTextRes() {
        return doneTextRes;
    }

    public ArrayList<String> getSelectImages() {
        return selectImages;
    }

    public static class Builder {
        /**
         * Created once per Builder; every setter mutates this instance and build hands it out as
         * is.
         */
        private final PickerConfig mConfig = new PickerConfig();

        public Builder setShowCamera(boolean showCamera) {
            mConfig.showCamera = showCamera;
            return this;
        }

        public Builder setVideo(boolean video) {
            mConfig.video = video;
            return this;
        }

        public Builder setNeedOriginal(boolean needOriginal) {
            mConfig.needOriginal = needOriginal;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            mConfig.maxCount = maxCount;
            return this;
        }

        public Builder setDoneTextRes(@StringRes int doneTextRes) {
            mConfig.doneTextRes = doneTextRes;
            return this;
        }

        /**
         * Paths selected when the picker opens.
         */
        public Builder setChooseImages(ArrayList<String> paths) {
            // The caller's list itself is stored, so later changes to that list show up in the
            // config; null means nothing starts selected.
            mConfig.selectImages = paths;
            return this;
        }

        public PickerConfig build() {
            return mConfig;
        }
    }
}
