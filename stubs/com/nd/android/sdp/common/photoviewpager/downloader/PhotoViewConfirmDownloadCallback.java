// Stand-in for the photo viewer SDK's download confirmation callback.
package com.nd.android.sdp.common.photoviewpager.downloader;

public interface PhotoViewConfirmDownloadCallback {
    void confirm();

    void dismiss();
}
