// Stand-in for the data-transfer SDK's DataTransfer: downloads a file over HTTP on a background
// thread, telling the listener its progress and end.
package com.nd.smartcan.datatransfer;

import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import localserver.LocalServer;

public final class DataTransfer {
    private static final DataTransfer INSTANCE = new DataTransfer();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static DataTransfer getInstance() {
        return INSTANCE;
    }

    public void downFile(final String url, final String localPath, final IDataProcessListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onNotifyBeginExecute(url, localPath, true);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(LocalServer.resolve(url)).openConnection();
                    if (conn.getResponseCode() >= 400) {
                        throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
                    }
                    File file = new File(localPath);
                    file.getParentFile().mkdirs();
                    long total = conn.getContentLengthLong();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            listener.onNotifyProgress(url, localPath, true, done, total);
                        }
                    }
                    listener.onNotifyPostExecute(url, localPath, true, localPath);
                } catch (IOException | RuntimeException e) {
                    listener.onNotifyPostFail(url, localPath, true, e);
                }
            }
        });
    }
}
