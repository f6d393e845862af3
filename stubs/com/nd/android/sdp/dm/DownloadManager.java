// Stand-in for the SDP download manager (com.nd.android.sdp.dm): downloads a URL over HTTP on a
// background thread into a temp file, then the file the options name; listeners hear progress,
// completion, errors and cancels on the main thread. Downloads are remembered for this run.
package com.nd.android.sdp.dm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;

public enum DownloadManager implements IDownloadManager {
    INSTANCE;

    private final List<DownloadObserver.OnDownloadLisener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, BaseDownloadInfo> infos = new ConcurrentHashMap<>();
    private final Map<String, Boolean> cancelled = new ConcurrentHashMap<>();

    public void init(Context context) {
    }

    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener) {
        listeners.add(listener);
    }

    public void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener) {
        listeners.remove(listener);
    }

    public void cancel(Context context, String url) {
        cancelled.put(url, true);
    }

    /** The download of the URL (of the given kind), or null when there was none in this run. */
    public <T extends IDownloadInfo> T getDownloadInfo(Context context, Class<T> clazz, String url) {
        BaseDownloadInfo info = infos.get(url);
        return clazz.isInstance(info) ? clazz.cast(info) : null;
    }

    public void start(Context context, final String url, String md5, final DownloadOptions options) {
        cancelled.remove(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(options.getParentDirPath(), options.getFileName());
                BaseDownloadInfo info = new BaseDownloadInfo();
                infos.put(url, info);
                try {
                    if (target.exists() && !options.isForceOverride()) {
                        info.set(target.getPath(), target.length(), target.length());
                        tell(url, 0, 0, 0);
                        return;
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(LocalServer.resolve(url)).openConnection();
                    if (conn.getResponseCode() >= 400) {
                        tell(url, 2, conn.getResponseCode(), 0);
                        return;
                    }
                    long total = conn.getContentLengthLong();
                    File temp = new File(options.getParentDirPath(), options.getTempFileNameStragedy().getTempFileName(url));
                    temp.getParentFile().mkdirs();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            if (cancelled.remove(url) != null) {
                                temp.delete();
                                tell(url, 3, 0, 0);
                                return;
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            info.set(null, done, total);
                            tell(url, 1, done, total);
                        }
                    }
                    target.delete();
                    if (!temp.renameTo(target)) {
                        tell(url, 2, 0, 0);
                        return;
                    }
                    info.set(target.getPath(), done, done);
                    tell(url, 0, 0, 0);
                } catch (Exception e) {
                    if (options.getDownloadLogger() != null) {
                        options.getDownloadLogger().log(url + ": " + e);
                    }
                    tell(url, 2, 0, 0);
                }
            }
        }, "dm-download").start();
    }

    /** kind: 0 complete, 1 progress (a of b), 2 error (code a), 3 cancel. */
    private void tell(final String url, final int kind, final long a, final long b) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (DownloadObserver.OnDownloadLisener l : listeners) {
                    if (kind == 0) {
                        l.onComplete(url);
                    } else if (kind == 1) {
                        l.onProgress(url, a, b);
                    } else if (kind == 2) {
                        l.onError(url, (int) a);
                    } else {
                        l.onCancel(url);
                    }
                }
            }
        });
    }
}
