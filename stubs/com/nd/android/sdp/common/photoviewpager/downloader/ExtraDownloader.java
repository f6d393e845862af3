// Stand-in for the photo viewer SDK's hook for downloading a video or original picture through the host app.
package com.nd.android.sdp.common.photoviewpager.downloader;

import android.content.Context;

import java.io.File;

public interface ExtraDownloader {
    void startDownload(String url, File file, String md5, PhotoViewDownloaderCallback callback);

    void cancelCallBack(String url);

    /** Asks the user before a download (e.g. away from Wi-Fi); the callback hears the answer. */
    void confirmDownload(Context context, PhotoViewConfirmDownloadCallback callback);
}
