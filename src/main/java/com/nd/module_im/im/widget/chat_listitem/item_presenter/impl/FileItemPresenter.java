/*
 * Shows a file message's name, its formatted size and an icon. The icon uses the local file when
 * the manager reports it ready, otherwise the remote URL, with a flag saying which one was passed.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.text.TextUtils;
import android.text.format.Formatter;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

/**
 * 文件消息：名字、大小与图标
 */
public class FileItemPresenter {
    public interface View {
        void setFileSize(String fileSize);

        void setFileName(String fileName);

        void setFileIcon(String filePath, String filename, boolean isLocalPath);
    }

    private final View mView;

    public FileItemPresenter(View view) {
        mView = view;
    }

    public void setData(ISDPFile file, BaseItemFileManager manager) {
        // A null file leaves the view with whatever an earlier binding set.
        if (file == null) {
            return;
        }
        mView.setFileName(file.getName());
        mView.setFileSize(Formatter.formatFileSize(AppContextUtils.getContext(), file.getFilesize()));
        File local = manager.getLocalFileIfReady();
        // isLocalPath is true only when a ready local file was found, matching the path chosen.
        mView.setFileIcon(local != null ? local.getAbsolutePath() : file.getUrl(), file.getName(), local != null);
    }
}
