/*
 * Shows a video message's size, duration and thumbnail. It keeps the thumbnail URL so the row can
 * tell thumbnail paths from the video's own file. setData and getLocalVideoPath cast the message
 * to IVideoMessage, so they only accept video messages.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.text.TextUtils;
import android.text.format.Formatter;

import com.nd.module_im.IMConst;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * 视频消息：缩略图、大小与时长
 */
public class VideoItemPresenter {
    public interface View {
        void setSizeView(String content);

        void setDurationView(String content);

        void displayImage(String url, DisplayImageOptions options);
    }

    private final View mView;
    /**
     * Thumbnail URL of the last bound message; null when that message had no thumbnail.
     */
    private String mThumbUrl;

    public VideoItemPresenter(View view) {
        mView = view;
    }

    public void setData(ISDPMessage message, IVideoFile videoFile) {
        if (videoFile == null) {
            // A null video file skips everything, and mThumbUrl keeps its previous value.
            return;
        }
        mView.setSizeView(Formatter.formatFileSize(AppContextUtils.getContext(), videoFile.getFilesize()));
        // Duration seconds become milliseconds, and the first three characters are dropped. If the
        // string is HH:mm:ss, 75 s gives "00:01:15", shown as "01:15"; a string shorter than three
        // characters throws.
        mView.setDurationView(TimeUtils.getHHmmssString(videoFile.getDuration() * 1000L, "").substring(3));
        IPictureFile thumb = ((IVideoMessage) message).getThumb();
        // A null thumbnail yields a null URL, which is still passed to displayImage.
        mThumbUrl = thumb == null ? null : IMStringUtils.getFullImageUrl(thumb.getUrl(), IMConst.DEFAULT_THUMB_SIZE);
        mView.displayImage(mThumbUrl, IMGlobalVariable.chatDisplayOptions);
    }

    /** 视频在本机的文件（自己发的原文件），没有时为 null */
    public String getLocalVideoPath(ISDPMessage message) {
        IVideoFile file = ((IVideoMessage) message).getVideoFile();
        // Null when the message has no video file; the local path itself may also be null.
        return file == null ? null : file.getLocalPath();
    }

    /** 该路径是缩略图的（不是视频本身） */
    public boolean isThumbPath(String path) {
        // A null or empty path is never a thumbnail; otherwise it must equal the URL from the last
        // setData.
        return !TextUtils.isEmpty(path) && path.equals(mThumbUrl);
    }
}
