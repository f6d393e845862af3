/*
 * Downloads one URL into a file on its own thread, resuming from a ".tmp" partial file through an
 * HTTP Range request and reporting each stage to a DownloadDispatcher. run calls preDownloadStart,
 * which creates the folder and fixes the absolute target path, then startDownload, which returns
 * at once if the final file exists. Otherwise startDownload opens the temp file, connects with
 * retries, streams bytes into it and renames it once the stream ends. Callbacks go start,
 * pre-working, throttled working, then either complete or cancel with an error string; cancel is
 * also reported with an invalid path if startDownload runs before preDownloadStart.
 */
package com.nd.module_emotionmall.cs.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nd.module_emotionmall.sdk.util.http.AuthorizationUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * @describe 下载线程主要工作：
 * 1 创建下载路径，并且约定下载文件路径（相同名字的，加后缀.tmp）
 * 2 下载路径连接，确定写入的开始位置
 * 3 下载工作
 * 4 下载成功或者失败通知调度者dispatcher
 * 5 检测下载路径，发现正常文件则已经下载成功，清理下载线程。
 */
public class DownloadThread extends Thread implements AbstractDownloadWorker {

    public static final String TAG = "DownloadThread";

    /**
     * 下载对象的URL地址
     */
    protected String mURL = "";
    /**
     * 对象所下载到的SDCARD的路径
     */
    protected String mFilePath;
    /**
     * 对象文件的名称
     */
    protected String mFileName;
    /**
     * 当前下载的进度:0~1
     */
    protected float mDownloadProgress = 0;
    /**
     * 上下文
     */
    protected Context mContext;

    //下载工作进行中，规定时间内，更新时间
    private long mLastNotifyDownloadingTime = 0;

    //下载调度者，统一调度下载任务，并且精确控制异常情况
    protected DownloadDispatcher mDownloadDispatcher;

    /**
     * 绝对的路径地址，用来定位下载的文件 如：/mnt/sdcard/EmotionPackage/abc/cfg.xml
     */
    protected String mAbsDownloadPath;

    /**
     * The dispatcher must not be null here, because its context is read at once; the null checks
     * in the callbacks do not cover construction.
     */
    public DownloadThread(DownloadDispatcher downloadDispatcher,
                          String url, String filePath, String fileName) {
        this.mDownloadDispatcher = downloadDispatcher;
        this.mContext = downloadDispatcher.getContext();
        this.mURL = url;
        this.mFilePath = filePath;
        this.mFileName = fileName;
    }


    @Override
    public int getIdentification() {
        // The id is the URL's hash code, so two workers for the same URL share an id and different
        // URLs can collide.
        return this.mURL.hashCode();
    }

    @Override
    public String getURL() {
        return this.mURL;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public String getFileName() {
        return mFileName;
    }

    @Override
    public float getDownloadProgress() {
        return mDownloadProgress;
    }

    @Override
    public String getTmpPostfix() {
        // Appended to the absolute path, so "/mnt/sdcard/EmotionPackage/abc/cfg.xml" downloads
        // into "cfg.xml.tmp" beside it.
        return ".tmp";
    }

    @Override
    public int getMaxConnectionRetryCounts() {
        // The retry loop runs i from 0 to this value inclusive, so 3 means up to four connection
        // attempts.
        return 3;
    }

    @Override
    public void run() {
        performDownload();
    }

    /**
     * 下载文件开始，创建文件，下载连接中，下载工作中
     */
    protected void performDownload() {
        preDownloadStart();
        startDownload();
    }

    @Override
    public void preDownloadStart() {
        // 创建文件夹和文件
        File sdFilePath = new File(mFilePath);
        // The result of mkdirs is not checked; if the folder cannot be made, creating the temp
        // file later throws and is reported as access_file_failure.
        if (!sdFilePath.exists()) {
            sdFilePath.mkdirs();
        }
        File file = new File(mFilePath, mFileName);
        mAbsDownloadPath = file.getAbsolutePath();
    }

    @Override
    public HttpURLConnection getConnection(String specialURL) {
        try {
            String token = "";
            // Fetched on every call, so each retry asks for its own authorization value.
            String authorization = AuthorizationUtil.getAuthorizationSync(specialURL);
            if (!TextUtils.isEmpty(authorization)) {
                // The CRLF flag makes the Base64 output contain line breaks, which are removed
                // before the URL is built.
                token = Base64.encodeToString(authorization.getBytes(), Base64.CRLF);
            }
            StringBuffer sb = new StringBuffer(specialURL);
            if (!TextUtils.isEmpty(token)) {
                // The token is a query parameter, joined with "&" when the URL already has a query
                // string and with "?" otherwise.
                if (specialURL.contains("?")) {
                    sb.append("&token=").append(token);
                } else {
                    sb.append("?token=").append(token);
                }
            }
            // Strips the "\r\n" breaks that Base64.CRLF added, then URL-encodes the whole address.
            URL url = new URL(DownloadUtil.utf8URLencode(sb.toString().replaceAll("\r\n", "")));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // With a 10 second read timeout, a stalled stream throws inside the read loop and
            // takes the retry path in startDownload.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
            return conn;
        } catch (Exception e) {
            Log.e(TAG, "Exception : ", e);
        }
        return null;
    }

    /**
     * 开始整个下载过程中的文件开启和连接操作。
     */
    @Override
    public void startDownload() {
        int id = getIdentification();
        long downloadedSize = 0, totalSize = 0;
        RandomAccessFile randomAccessFile = null; //主要为了resume下载操作，随机读写
        InputStream httpInput = null; //输入流
        HttpURLConnection conn = null;

        if (mAbsDownloadPath != null) {
            boolean connectionExceptionFinal = false; //是否是最后一次，需要关闭文件
            final String path = mAbsDownloadPath + getTmpPostfix();
            File tempFile = null;
            try {
                // 若已经下载过了，标志成功
                File realFile = new File(mAbsDownloadPath);
                // An existing final file counts as success, with its length as the total; nothing
                // is fetched.
                if (realFile.exists()) {
                    totalSize = realFile.length();
                    mDownloadProgress = 1;
                    preDownloadComplete(id, totalSize);
                    return;
                }

                //若没下载过，以文件方式创建输出流
                tempFile = new File(path);
                if (!tempFile.exists()) {
                    tempFile.createNewFile();
                }

                randomAccessFile = new RandomAccessFile(path, "rw");
                // The temp file's length is the resume offset: a 4096-byte temp file leads to the
                // header "Range: bytes=4096-".
                downloadedSize = tempFile.length();// 已经下载过的本地文件长度
                onDownloadStart(id, downloadedSize);
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
                // Failing to open the temp file cancels before any connection is made, closing the
                // file if it was already opened.
                onDownloadCancel(id, downloadedSize, totalSize, "ERROR.access_file_failure");
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException ex) {
                        Log.e(TAG, "IOException", ex);
                    }
                }
                return;
            }

            //重连机制　for循环
            for (int i = 0; i <= this.getMaxConnectionRetryCounts(); i++) {
                if (i > 0) {
                    Log.i(TAG, "Download retry [ " + i + " ] -->" + mURL);
                }
                try {
                    // Each attempt opens a new connection, so any auth token is fetched again.
                    conn = this.getConnection(mURL);
                    if (conn == null) {
                        onDownloadCancel(id, downloadedSize, totalSize, "ERROR.bad_connection");
                        connectionExceptionFinal = true;
                        break;
                    }

                    // 从已下载的位置请求到文件结尾
                    final String property = "bytes=" + downloadedSize + "-";
                    conn.setRequestProperty("Range", property);
                    conn.connect();
                    // A 200 reply to a ranged request means the server sent the whole body instead
                    // of the range, so earlier bytes are discarded by cutting the file to zero and
                    // restarting the count.
                    if (downloadedSize > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        downloadedSize = 0;
                        randomAccessFile.setLength(0);
                    }
                    // For a 206 reply this is the remaining length, not the full size; -1 means
                    // the server gave no length.
                    totalSize = conn.getContentLength();
                    if (totalSize == -1) {
                        String errorMsg = "ERROR.connection_content_empty";
                        int responseCode = conn.getResponseCode();
                        // Only a 403 error body is parsed as JSON, and only the five listed codes
                        // replace the generic message; a parse failure keeps the generic one.
                        if (responseCode == 403) {
                            try {
                                String content = DownloadUtil.readInputStream(conn.getErrorStream(), "utf-8");
                                JSONObject json = new JSONObject(content);
                                if (json.has("code")) {
                                    String code = String.valueOf(json.get("code"));
                                    if (code.equals("IME/PACKAGE_NOT_FOUND")
                                            || code.equals("IME/BILL_REQUIRED")
                                            || code.equals("IME/VIP_REQUIRED")
                                            || code.equals("IME/VIP_RANK_REQUIRED")
                                            || code.equals("IME/RANK_REQUIRED")) {
                                        errorMsg = code;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        onDownloadCancel(id, downloadedSize, totalSize, errorMsg);
                        connectionExceptionFinal = true;
                        break;
                    }

                    // 避免文件已经下载完却再次写入（不仅浪费流量，而且容易破坏已经下载完的文件）
                    if (totalSize == 0) {
                        DownloadUtil.renameFile(tempFile, mAbsDownloadPath);
                        mDownloadProgress = 1;
                        preDownloadComplete(id, downloadedSize);
                        connectionExceptionFinal = true;
                        return;
                    }

                    // Turns the remaining length into the full size: 4096 bytes already saved plus
                    // 6000 remaining gives 10096.
                    totalSize += downloadedSize;
                    preDownloadWorking(id, downloadedSize, totalSize);
                    // 设置RandomAccessFile
                    randomAccessFile.seek(downloadedSize);

                    //获取inputStream　开始下载
                    httpInput = conn.getInputStream();
                    int numread, n = 0;
                    byte[] readBuf = new byte[1024 * 2]; // 2KB
                    while ((numread = httpInput.read(readBuf)) != -1) {
                        // 用户取消下载
                        if (isInterrupted()) {
                            onDownloadCancel(id, downloadedSize, totalSize, "ERROR.user_cancel");
                            connectionExceptionFinal = true;
                            return;
                        }

                        try {
                            randomAccessFile.write(readBuf, 0, numread);
                        } catch (Exception ex) {
                            onDownloadCancel(id, downloadedSize, totalSize, "ERROR.write_file_failure");
                            connectionExceptionFinal = true;
                            return;
                        }

                        downloadedSize += numread;
                        // Progress is recomputed every 50th chunk, about 100KB, and the dispatcher
                        // hears of it at most once per 333 ms.
                        if (n % 50 == 0) {
                            // For example, 5120 of 10240 bytes gives 0.5.
                            mDownloadProgress = downloadedSize * 1.0f / totalSize;
                            long nowTime = System.currentTimeMillis();
                            if (nowTime - mLastNotifyDownloadingTime > 333) {
                                onDownloadWorking(id, downloadedSize, totalSize);
                                mLastNotifyDownloadingTime = nowTime;
                            }
                        }
                        n++;
                    }

                    // Set before renaming so that the finally block closes the file for good.
                    connectionExceptionFinal = true;
                    DownloadUtil.renameFile(tempFile, mAbsDownloadPath);
                    mDownloadProgress = 1;
                    preDownloadComplete(id, totalSize);
                    return;
                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                    // True only when i is 3, the fourth attempt, because i + 1 must exceed the
                    // limit of 3.
                    connectionExceptionFinal = (i + 1 > getMaxConnectionRetryCounts());
                    // 重试次数用完依然失败
                    if (connectionExceptionFinal) {
                        onDownloadCancel(id, downloadedSize, totalSize, "ERROR.connection_retry_overcount");
                        return;
                    }

                    //重试间隔
                    try {
                        // Waits 2 seconds between attempts; an interrupt during the wait is
                        // reported as a user cancel.
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException ex) {
                        onDownloadCancel(id, downloadedSize, totalSize, "ERROR.user_cancel");
                        connectionExceptionFinal = true;
                        return;
                    }
                } finally {
                    // Runs on every exit from an attempt, including break and return. It always
                    // closes the stream and disconnects, but closes the file only when the attempt
                    // is final, so a retry keeps writing through the same RandomAccessFile.
                    doSomeClean(connectionExceptionFinal, httpInput, randomAccessFile, conn);
                    Log.i(TAG, "onDownloadSafeQuit");
                }
            }
        } else {
            // Reached when preDownloadStart has not set the absolute path.
            onDownloadCancel(id, downloadedSize, totalSize, "ERROR.Invalid_download_path");
            return;
        }
    }

    @Override
    public void onDownloadStart(int id, long downloadedSize) {
        if (null != mDownloadDispatcher) {
            mDownloadDispatcher.notifyWhenDownloadStart(this, downloadedSize);
        }
    }

    @Override
    public void preDownloadWorking(int id, long downloadedSize, long totalSize) {
        if (null != mDownloadDispatcher) {
            mDownloadDispatcher.notifyPreDownloading(this, downloadedSize, totalSize);
        }
    }

    @Override
    public void onDownloadWorking(int id, long downloadedSize, long totalSize) {
        if (null != mDownloadDispatcher) {
            mDownloadDispatcher.notifyWhenDownloading(this, downloadedSize, totalSize);
        }
    }

    @Override
    public void preDownloadComplete(int id, long totalSize) {
        if (null != mDownloadDispatcher) {
            mDownloadDispatcher.notifyPreDownloadComplete(this, totalSize);
        }

        // The dispatcher gets two notifications in order: the pre-complete one, then the completed
        // one.
        onDownloadCompleted(id, totalSize);
    }

    @Override
    public void onDownloadCompleted(int id, long totalSize) {
        if (null != mDownloadDispatcher) {
            mDownloadDispatcher.notifyWhenDownloadCompleted(this, totalSize);
        }
    }

    @Override
    public void onDownloadCancel(int id, long downloadedSize, long totalSize, String error) {
        if (null != mDownloadDispatcher) {
            mDownloadDispatcher.notifyWhenDownloadCancel(this, downloadedSize, totalSize, error);
        }
    }

    /**
     * The flag decides whether the file is closed; passing false keeps the RandomAccessFile open
     * for the next retry while the stream and connection are always released.
     */
    private void doSomeClean(boolean isLastRetryCount, InputStream in, RandomAccessFile raf, HttpURLConnection conn) {
        Log.i(TAG, "doSomeClean :: [ " + isLastRetryCount + " ] -->" + mURL);
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isLastRetryCount) {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (conn != null) {
            try {
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
