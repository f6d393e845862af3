// Stand-in for the photo viewer SDK's display options: the external view (class and its argument) laid over the
// pager, the first page, page and long-click listeners; the preview image, callback, original-picture switch and extra downloader change nothing in the stand-in.
package com.nd.android.sdp.common.photoviewpager;

import android.os.Bundle;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;

public class PhotoViewOptions {
    Class<? extends IExternalView> externalView;
    Bundle externalViewArg;
    int defaultPosition;
    final java.util.List<android.support.v4.view.ViewPager.OnPageChangeListener> pageChangeListeners = new java.util.ArrayList<>();
    com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListenerV2 pictureLongClick;

    public static class Builder {
        private final PhotoViewOptions mOptions = new PhotoViewOptions();

        public Builder imageView(ImageView preview) {
            return this;
        }

        public Builder callback(Callback callback) {
            return this;
        }

        public Builder disableOrigin(boolean disable) {
            return this;
        }

        public Builder extraDownloader(ExtraDownloader downloader) {
            return this;
        }

        public Builder requestCode(int requestCode) {
            return this;
        }

        public Builder defaultPosition(int position) {
            mOptions.defaultPosition = position;
            return this;
        }

        public Builder addOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener) {
            mOptions.pageChangeListeners.add(listener);
            return this;
        }

        public Builder onPictureLongClick(com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListenerV2 listener) {
            mOptions.pictureLongClick = listener;
            return this;
        }

        public Builder externalViewArg(Bundle arg) {
            mOptions.externalViewArg = arg;
            return this;
        }

        public Builder externalView(Class<? extends IExternalView> view) {
            mOptions.externalView = view;
            return this;
        }

        public PhotoViewOptions build() {
            return mOptions;
        }
    }
}
