package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.DownloadManager;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/** The web downloader gets its download manager and file strategy injected by its Dagger component. */
public class DownloaderJsInterfaceTest {

    @Test
    public void injectsItsDependencies() {
        DownloaderJsInterface first = new DownloaderJsInterface();
        assertSame(DownloadManager.INSTANCE, first.mJsDownloadManager);
        assertNotNull(first.mFileStragedy);
        // each interface builds its own component, so each has its own strategy
        assertNotSame(first.mFileStragedy, new DownloaderJsInterface().mFileStragedy);
    }
}
