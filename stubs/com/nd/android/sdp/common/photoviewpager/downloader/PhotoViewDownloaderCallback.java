// Stand-in for the photo viewer SDK's download progress callback.
package com.nd.android.sdp.common.photoviewpager.downloader;

public interface PhotoViewDownloaderCallback {
    void updateProgress(String url, long current, long total);

    void onComplete(String url);

    void onPause(String url);

    void onError(String url, int code);
}
