/*
 * Long-press menu entry that deletes a chat message. onClick removes the message from its
 * conversation, then cleans up by message kind: it stops playback if the deleted message is the
 * voice clip now playing, and for file messages in a group it removes the matching upload record
 * from the chat file store. isEnable hides the entry for messages opened from search results.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.ChatFileSdk;
import com.nd.module_im.chatfilelist.bean.UploadDentry;
import com.nd.module_im.common.helper.AudioPlayInfo;
import com.nd.module_im.common.helper.MultiAudioPlayerHelper;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 删除
 *
 */
public class MenuItemDelete implements IChatListLongClickMenu {

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_delete);
    }

    @Override
    public void onClick(Context mContext, ISDPMessage message) {
        // Any exception from the steps below is caught and only logged, so a failure during
        // deletion also skips the playback and upload cleanup that follow it.
        try {
            EventAspect.triggerEvent("IM_talk_news", "删除");
            IConversation c = _IMManager.instance.getConversation(message.getConversationId());
            c.deleteMessage(message);

            if(message instanceof IAudioMessage) {//如果删除的是正在播放的语音消息,则停止
                //拿到语音文件地址
                String bizKey = message.getLocalMsgID();
                String path = ((IAudioMessage) message).getAudioFile().getPath();
                //构造语音播放信息单元
                AudioPlayInfo info = new AudioPlayInfo(bizKey,path);
                // Playback is matched on the pair of local message ID and audio file path; the
                // shared player is stopped only when that exact pair is playing, so deleting some
                // other voice message leaves playback running.
                if(MultiAudioPlayerHelper.isPlaying(info)){
                    AudioRecordPlayer.stop();
                }
            }

            if (message instanceof IFileMessage && MessageUtils.isGroupMessage(message)){
                String messageId = message.getLocalMsgID();
                // Without a local message ID there is no key for looking up the upload record, so
                // that cleanup is skipped.
                if (!TextUtils.isEmpty(messageId)){
                    UploadDentry uploadDentry = ChatFileSdk.getInstance().getUpload(2)
                            .getDbOperator().dbGetUploadDentryByMsgId(messageId);
                    if (uploadDentry != null){
                        ChatFileSdk.getInstance().getUpload(2).getDbOperator().dbDelete(uploadDentry);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("MenuItemDelete"," delete error "+e.toString());
        }
    }

    @Override
    public boolean isEnable(ISDPMessage message) {
        return ((message != null) && !message.isSearch());// 点击搜索结果返回这条消息时不建议能删除
    }

    @Override
    public boolean equals(Object o) {
        // Any two MenuItemDelete instances are equal, and hashCode depends only on the class name,
        // so collections treat every instance as the same menu entry.
        boolean b = o != null &&  o instanceof MenuItemDelete;

        return b || super.equals(o);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

}
