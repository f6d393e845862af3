/*
 * Tracks the file attached to one message item. Own messages show their upload state from the
 * message status. Received ones show their download state from a local file, the download
 * manager's record, and the manager's callbacks, filtered to this item's URL. setMessage comes
 * first: showLayout and getDownloadFile read the message it stores, and it registers the download
 * listener once. destroy unregisters the listener, and a later setMessage registers it again. A
 * failed own message is resent through its conversation; a failed received one is downloaded
 * again.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.Md5TempFileNameStragedy;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.common.helper.CSDownloadLogger;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.viewInterface.chat.chatListItem.IDownloadDisplay;
import com.nd.module_im.viewInterface.chat.chatListItem.IUploadDisplay;

import java.io.File;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 带文件的消息项（图片、语音、视频、文件）：发送中的上传状态，收到后的下载（下载管理器）与本地文件
 */
public class BaseItemFileManager implements DownloadObserver.OnDownloadLisener {
    private final Context mContext;
    private final IDownloadDisplay mDownloadDisplay;
    private final IUploadDisplay mUploadDisplay;
    private final boolean mIsSelf;
    private ISDPMessage mMessage;
    private ISDPFile mFile;
    /**
     * Prevents this listener from being registered twice with the download manager.
     */
    private boolean mRegistered;

    public BaseItemFileManager(Context context, IDownloadDisplay downloadDisplay, IUploadDisplay uploadDisplay, boolean isSelf) {
        mContext = context;
        mDownloadDisplay = downloadDisplay;
        mUploadDisplay = uploadDisplay;
        mIsSelf = isSelf;
    }

    public void setMessage(ISDPMessage message, ISDPFile file) {
        mMessage = message;
        mFile = file;
        // Rebinding to another message keeps the single registration; callbacks are matched by URL
        // through mine, so they follow the new file.
        if (!mRegistered) {
            DownloadManager.INSTANCE.registerDownloadListener(mContext, this);
            mRegistered = true;
        }
    }

    /** 文件在内容服务上的下载地址 */
    public String getDownloadUrl() {
        // The file URL is expanded by getFullImageUrl with 0 as the second argument. It is null
        // when no file is bound, which makes download do nothing.
        return mFile == null ? null : IMStringUtils.getFullImageUrl(mFile.getUrl(), 0);
    }

    /** 下载后存放的文件 */
    public File getDownloadFile() {
        // Only the last segment of the file name is kept, so "a/b/c.png" becomes "c.png". With no
        // file or an empty name, the local message id is used.
        String name = mFile == null || TextUtils.isEmpty(mFile.getName()) ? mMessage.getLocalMsgID() : new File(mFile.getName()).getName();
        // "." or ".." would point at the folder itself or its parent, so these also fall back to
        // the local message id.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = mMessage.getLocalMsgID();
        }
        return new File(FilePathManager.getFileParentPathInSysCache(mContext), name);
    }

    /** 已在本机的文件（自己发的原文件或已下载的），没有时为 null */
    public File getLocalFileIfReady() {
        if (mFile == null) {
            return null;
        }
        // The stored local path takes priority, which covers files that are already on this
        // device.
        if (!TextUtils.isEmpty(mFile.getLocalPath()) && new File(mFile.getLocalPath()).exists()) {
            return new File(mFile.getLocalPath());
        }
        File downloaded = getDownloadFile();
        IDownloadInfo info = getDownloadInfo();
        // A missing record counts as complete, so a cached file with no record is ready. With a
        // record, 40 of 100 bytes gives null, while 100 of 100 gives the file.
        boolean complete = info == null || info.getCurrentSize() >= info.getTotalSize();
        return downloaded.exists() && complete ? downloaded : null;
    }

    public IDownloadInfo getDownloadInfo() {
        String url = getDownloadUrl();
        // The record is looked up by URL, the same key the listener callbacks carry.
        return url == null ? null : DownloadManager.INSTANCE.getDownloadInfo(mContext, BaseDownloadInfo.class, url);
    }

    /** 上传中/失败/完成（自己发的），或下载的当前状态（收到的） */
    public void showLayout(boolean upload) {
        if (upload) {
            MessageStatus status = mMessage.getStatus();
            // Upload progress starts at 0 of the file size, with a total of 0 when no file is
            // bound.
            if (status == MessageStatus.SEND_SENDING) {
                mUploadDisplay.showUploadingLayout(0, mFile == null ? 0 : mFile.getFilesize());
            } else if (status == MessageStatus.SEND_FAIL) {
                mUploadDisplay.showUploadFailLayout();
            } else {
                mUploadDisplay.showUploadSuccessLayout(mFile == null ? null : mFile.getLocalPath());
            }
            return;
        }
        File local = getLocalFileIfReady();
        IDownloadInfo info = getDownloadInfo();
        // A ready local file takes priority. A record without a complete file shows as paused, and
        // no record shows the prepare state.
        if (local != null) {
            mDownloadDisplay.showDownloadSuccessLayout(local.getAbsolutePath());
        } else if (info != null) {
            mDownloadDisplay.showDownloadPauseLayout(getDownloadUrl());
        } else {
            mDownloadDisplay.showDownloadPrepareLayout(getDownloadUrl());
        }
    }

    /** 下载（force 为 false 时已在本机则不再下载） */
    public void download(boolean force) {
        String url = getDownloadUrl();
        // With force set, a file that is already ready is downloaded again, as failedIconClick
        // does.
        if (url == null || (!force && getLocalFileIfReady() != null)) {
            return;
        }
        File file = getDownloadFile();
        // mFile is non-null here, because a null file gives a null URL and returns above.
        mDownloadDisplay.showDownloadingLayout(url, 0, mFile.getFilesize(), 0);
        // Writes into the cache folder under the name from getDownloadFile, overriding any
        // existing file. The temporary name comes from the MD5 strategy using the file's MD5.
        DownloadManager.INSTANCE.start(mContext, url, mFile.getMd5(), new DownloadOptionsBuilder()
                .fileName(file.getName()).parentDirPath(file.getParent())
                .downloadLogger(CSDownloadLogger.INSTANCE).forceOverride(true)
                .tempFileNameStragedy(new Md5TempFileNameStragedy()).build());
    }

    public void downloadPause() {
        // Cancels by URL. If the manager reports the cancel, onCancel shows the paused layout.
        DownloadManager.INSTANCE.cancel(mContext, getDownloadUrl());
    }

    /** 点了失败图标：自己发的重发，收到的重新下载 */
    public void failedIconClick() {
        if (mMessage == null) {
            return;
        }
        // An own message is resent as it is through its conversation; if there is no conversation,
        // nothing happens.
        if (mMessage.isFromSelf()) {
            IConversation conversation = _IMManager.instance.getConversation(mMessage.getConversationId());
            if (conversation != null) {
                conversation.sendMessage(mMessage);
            }
        } else {
            download(true);
        }
    }

    public void destroy() {
        if (mRegistered) {
            DownloadManager.INSTANCE.unregisterDownloadListener(this);
            mRegistered = false;
        }
    }

    /**
     * The listener can receive events for other downloads, so each callback first compares the URL
     * with this item's current file URL.
     */
    private boolean mine(String url) {
        return url != null && url.equals(getDownloadUrl());
    }

    @Override
    public void onPause(String url) {
        if (mine(url)) {
            mDownloadDisplay.showDownloadPauseLayout(url);
        }
    }

    @Override
    public void onComplete(String url) {
        if (mine(url)) {
            // Shows the path from getDownloadFile, which is the same place that download writes
            // to.
            mDownloadDisplay.showDownloadSuccessLayout(getDownloadFile().getAbsolutePath());
        }
    }

    @Override
    public void onProgress(String url, long current, long total) {
        if (mine(url)) {
            // The current and total bytes are passed straight from the manager, with 0 as the last
            // argument.
            mDownloadDisplay.showDownloadingLayout(url, current, total, 0);
        }
    }

    @Override
    public void onCancel(String url) {
        // A cancel shows the same paused layout as a pause.
        onPause(url);
    }

    @Override
    public void onError(String url, int httpState) {
        if (mine(url)) {
            mDownloadDisplay.showDownloadFailLayout(url);
        }
    }
}
