package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.nd.module_im.R;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 语音消息：时长、宽度随时长、未读红点；点击时给出可播放的文件（未下载则先下载）
 */
public class AudioPresenter {
    public interface View {
        void unRead();

        void read();

        void resetWidgetWidth(int duration);

        void setDuration(String durationFormat);

        Drawable getAnimationDrawable();

        void setAnimationViewResource(@DrawableRes int drawableRes);
    }

    private final View mView;
    private final boolean mIsSelf;
    private ISDPMessage mMessage;

    public AudioPresenter(View view, boolean isSelf) {
        mView = view;
        mIsSelf = isSelf;
    }

    public void setData(Context context, ISDPMessage message, BaseItemFileManager fileManager, IAudioFile audioFile) {
        mMessage = message;
        int duration = audioFile == null ? 0 : audioFile.getDuration();
        mView.setDuration(duration + "\"");
        mView.resetWidgetWidth(duration);
        mView.setAnimationViewResource(mIsSelf ? R.drawable.im_chat_voice_send : R.drawable.im_chat_voice_receive);
        if (!mIsSelf) {
            fileManager.download(false);
        }
    }

    /** 可播放的语音文件；还没有时开始下载并返回 null */
    public File playClick(BaseItemFileManager fileManager) {
        File file = fileManager.getLocalFileIfReady();
        if (file == null) {
            fileManager.download(true);
            return null;
        }
        if (mMessage != null) {
            mMessage.addExtValue("PLAY", "true", true);
        }
        mView.read();
        return file;
    }
}
