// Stand-in for the SDP download manager's DownloadObserver: what a listener of downloads hears, by URL.
package com.nd.android.sdp.dm.observer;

public final class DownloadObserver {
    private DownloadObserver() {
    }

    public interface OnDownloadLisener {
        void onPause(String url);

        void onComplete(String url);

        void onProgress(String url, long current, long total);

        void onCancel(String url);

        void onError(String url, int httpState);
    }
}
