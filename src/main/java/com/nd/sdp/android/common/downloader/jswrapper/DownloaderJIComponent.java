/*
 * Dagger component that fills DownloaderJsInterface's injected fields from DownloaderJIModule.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import dagger.Component;

@Component(modules = DownloaderJIModule.class)
public interface DownloaderJIComponent {
    void inject(DownloaderJsInterface jsInterface);
}
