/*
 * Downloads one DownloadResource over HTTP into a local file. On the first run a naming strategy
 * picks the path, and the path is saved on the resource so that later runs resume the same file.
 * When another resource has already completed a file at that path, the file is reused and no
 * download happens. Later runs send a Range request from the current file length. The download
 * reports progress to the task's delegate after every buffer and stops when the delegate reports
 * that it is stopped. When a full download finishes, the MD5 check runs if the resource has an
 * expected digest.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.base.Config;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDownloadResourceThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.DownloadTaskThreadDelegate;
import com.nd.sdp.ele.android.download.core.service.thread.strategy.DefaultFileNamingStrategy;
import com.nd.sdp.ele.android.download.core.service.thread.strategy.IDownloadFileNamingStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 以 HTTP 下载一个文件；已下载的部分用 Range 续传
 */
public class DownloadFileThread extends AbsDownloadResourceThread {

    protected boolean mEncrypt;
    protected String mEncryptFlag;

    public DownloadFileThread(Context context, DownloadResource resource, DownloadTaskThreadDelegate delegate) {
        super(context, resource, delegate);
    }

    public void setEncrypt(boolean encrypt, String encryptFlag) {
        mEncrypt = encrypt;
        mEncryptFlag = encryptFlag;
    }

    /**
     * Subclasses override this to change the path rules; a new default strategy is created on each
     * call.
     */
    protected IDownloadFileNamingStrategy getFileNamingStrategy() {
        return new DefaultFileNamingStrategy();
    }

    @Override
    public void onDownload() throws Exception {
        // A null local path means the path has not been chosen yet; once it is saved, resumed runs
        // skip this whole block.
        String path = mResource.getLocalPath();
        if (path == null) {
            IDownloadFileNamingStrategy strategy = getFileNamingStrategy();
            path = strategy.getFilePath(mResource);
            // The same uri gives the same path: a file another resource already completed is shared.
            if (new File(path).exists() && DownloadTaskDao.containsOtherCompleteResource(mResource.getResourceId(), path)) {
                mResource.setLocalPath(path);
                mResource.setFileSize(new File(path).length());
                return;
            }
            // When the path is taken by another resource record that has not completed, the
            // strategy may supply a different path if it allows renaming.
            if (strategy.isRenameOnConflict() && DownloadTaskDao.containsOtherResource(mResource.getResourceId(), path)) {
                path = strategy.onConflict(path);
            }
            mResource.setLocalPath(path);
            // The path is saved before any bytes are written, so a paused download resumes into
            // the same file.
            mResource.save();
        }

        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new DownloadException("cannot create " + parent);
        }
        // The existing file length is the resume offset. For example, 4000 bytes already on disk
        // give the request header Range: bytes=4000-.
        long downloaded = file.exists() ? file.length() : 0;
        // A file that already matches the known size is treated as complete and only checked. An
        // unknown size of -1 never matches a positive length.
        if (downloaded > 0 && downloaded == mResource.getFileSize()) {
            checkMd5(file);
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(mResource.getUri()).openConnection();
        connection.setConnectTimeout(Config.CONNECT_TIMEOUT);
        connection.setReadTimeout(Config.CONNECT_TIMEOUT);
        if (downloaded > 0) {
            connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
        }
        try {
            int code = connection.getResponseCode();
            // A 200 response means the server ignored Range and is sending the whole body, so the
            // offset resets to 0. A 206 response keeps the offset; every other code is an error.
            if (code == HttpURLConnection.HTTP_OK) {
                downloaded = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DownloadException(Constants.EXCEPTION_HTTP_ERROR + code);
            }
            long length = connection.getContentLength();
            // The content length covers only the remaining bytes, so the total is offset plus
            // length: 4000 + 6000 gives 10000. When the server sends no length, getContentLength
            // returns -1 and the size stays unknown.
            mResource.setFileSize(length >= 0 ? downloaded + length : -1);
            mResource.setContentType(connection.getContentType());
            mResource.save();

            InputStream input = connection.getInputStream();
            RandomAccessFile output = new RandomAccessFile(file, "rw");
            try {
                // Cuts the file to the offset; after a 200 response this empties the file, so old
                // bytes never mix with the new body.
                output.setLength(downloaded);
                output.seek(downloaded);
                byte[] buffer = new byte[Config.BUFFER_SIZE];
                int read;
                // The stop flag is checked before each read, so a pause takes effect after the
                // current buffer is written.
                while (!mDelegate.isStopped() && (read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    downloaded += read;
                    if (mResource.getFileSize() > 0) {
                        // Integer percent of the total, for example 5000 * 100 / 10000 = 50; with
                        // an unknown size the progress is not updated here.
                        mResource.setProgress((int) (downloaded * 100 / mResource.getFileSize()));
                    }
                    mDelegate.onResourceProgress(mResource, downloaded);
                }
            } finally {
                output.close();
                input.close();
            }
        } finally {
            connection.disconnect();
        }
        // A stopped download keeps its partial file for a later resume. Otherwise the real byte
        // count replaces the size taken from the header, which also fills in a size that was
        // unknown.
        if (!mDelegate.isStopped()) {
            mResource.setFileSize(downloaded);
            checkMd5(file);
        }
    }

    /**
     * Skips the check when no expected digest is set. The digest is formatted as 32 hex digits
     * padded with leading zeros, compared without regard to case. On a mismatch the file is
     * deleted, so the next run starts from zero, and the error is thrown.
     */
    private void checkMd5(File file) throws Exception {
        if (mResource.getMd5() == null) {
            return;
        }
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream input = new FileInputStream(file);
        try {
            byte[] buffer = new byte[Config.BUFFER_SIZE];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            input.close();
        }
        String md5 = String.format("%032x", new BigInteger(1, digest.digest()));
        if (!md5.equalsIgnoreCase(mResource.getMd5())) {
            file.delete();
            throw new DownloadException(Constants.EXCEPTION_MD5_ERROR);
        }
    }
}
