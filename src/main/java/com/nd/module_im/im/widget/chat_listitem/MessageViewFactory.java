/*
 * Maps chat messages to integer view types and builds the row view for a given type. getViewType
 * returns a positive type chosen by a fixed order of checks. The type passed to getView is made
 * negative for received messages, and getView reads the sign back as isSelf and the absolute value
 * as the type. When isBurn is set, text, rich, audio, picture and video types get burn-style
 * views, and every other type falls through to the normal views. The single enum constant is how
 * callers reach these methods.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.psp.IMRelevant.ChatListItemView_PspArticle;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Audio;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Picture;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Text;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Video;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * 聊天消息的显示样式：按消息种类给出样式号，按样式号（正为自己发的，负为收到的）生成消息项
 */
public enum MessageViewFactory {
    /**
     * The only enum constant; it holds no state.
     */
    instance;

    /**
     * All codes are nonzero. getView reads the sender side from the sign, and a zero code would
     * always read as received because 0 > 0 is false.
     */
    public static final int TYPE_TIP = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_RICH = 3;
    public static final int TYPE_PICTURE = 4;
    public static final int TYPE_SMILEY = 5;
    public static final int TYPE_AUDIO = 6;
    public static final int TYPE_VIDEO = 7;
    public static final int TYPE_FILE = 8;
    public static final int TYPE_LINK = 9;
    public static final int TYPE_ARTICLE = 10;
    public static final int TYPE_MULTI_FORWARD = 11;
    public static final int TYPE_BOX = 12;
    public static final int TYPE_SYSTEM_P2P = 13;

    /** 消息的样式号（大于 0） */
    public int getViewType(ISDPMessage message) {
        // A recalled message shows as a tip before any content check, whatever its class.
        if (MessageUtils.isRecalledMessage(message)) {
            return TYPE_TIP;
        }
        // Smiley is checked before the picture interface, so a message that passes isSmileyMessage
        // gets TYPE_SMILEY even if it also implements IPictureMessage.
        if (MessageUtils.isSmileyMessage(message)) {
            return TYPE_SMILEY;
        }
        if (message instanceof IPictureMessage) {
            return TYPE_PICTURE;
        }
        if (message instanceof IAudioMessage) {
            return TYPE_AUDIO;
        }
        if (message instanceof IVideoMessage) {
            return TYPE_VIDEO;
        }
        if (message instanceof IFileMessage) {
            return TYPE_FILE;
        }
        // A system message with any other content type skips this branch and goes on down the
        // checks, ending at TYPE_TIP if nothing else matches.
        if (message instanceof ISystemMessage && ContentType.SYSTEM_P2P.getStringValue().equals(message.getContentType())) {
            return TYPE_SYSTEM_P2P;
        }
        if (message instanceof IBoxMessage) {
            return TYPE_BOX;
        }
        if (message instanceof IAssociateMessage) {
            return TYPE_MULTI_FORWARD;
        }
        if (message instanceof IArticleMessage) {
            return TYPE_ARTICLE;
        }
        if (message instanceof ILinkMessage) {
            return TYPE_LINK;
        }
        // Rich is tested before text, so a message that implements both interfaces gets TYPE_RICH.
        if (message instanceof IRichMessage) {
            return TYPE_RICH;
        }
        if (message instanceof ITextMessage) {
            return TYPE_TEXT;
        }
        // Any message that matched none of the checks gets the tip view.
        return TYPE_TIP;
    }

    /**
     * @param viewType 样式号，自己发的为正、收到的为负
     * @param isBurn   阅后即焚消息（文字、语音、图片、视频有焚毁样式）
     */
    public View getView(Context context, int viewType, boolean isBurn) {
        // Positive means sent by the current user; zero or negative reads as received. For
        // example, -4 gives isSelf false and type 4, which is picture.
        boolean isSelf = viewType > 0;
        if (isBurn) {
            // With isBurn set, -4 returns ChatItemViewBurn_Picture(context, false). A burn file
            // message (8) breaks out of this switch and gets the normal file view below.
            switch (Math.abs(viewType)) {
                case TYPE_TEXT:
                // Rich burn messages share the burn text view.
                case TYPE_RICH:
                    return new ChatItemViewBurn_Text(context, isSelf);
                case TYPE_AUDIO:
                    return new ChatItemViewBurn_Audio(context, isSelf);
                case TYPE_PICTURE:
                    return new ChatItemViewBurn_Picture(context, isSelf);
                case TYPE_VIDEO:
                    return new ChatItemViewBurn_Video(context, isSelf);
                default:
                    break;
            }
        }
        switch (Math.abs(viewType)) {
            case TYPE_TEXT:
                return new ChatItemView_Text(context, isSelf);
            case TYPE_RICH:
                return new ChatItemView_Rich(context, isSelf);
            case TYPE_PICTURE:
                return new ChatItemView_Picture(context, isSelf);
            case TYPE_SMILEY:
                return new ChatItemView_Smiley(context, isSelf);
            case TYPE_AUDIO:
                return new ChatItemView_Audio(context, isSelf);
            case TYPE_VIDEO:
                return new ChatItemView_Video(context, isSelf);
            case TYPE_FILE:
                return new ChatItemView_File(context, isSelf);
            case TYPE_LINK:
                return new ChatItemView_Link(context, isSelf);
            case TYPE_MULTI_FORWARD:
                return new ChatItemView_MultiForward(context, isSelf);
            case TYPE_BOX:
                // Box rows get a send or receive layout chosen by side, as well as the side flag.
                return new ChatItemView_Box(context, isSelf ? R.layout.im_chat_list_item_box_send
                        : R.layout.im_chat_list_item_box_receive, isSelf);
            case TYPE_SYSTEM_P2P:
                // The system, article and tip views take no side flag.
                return new ChatListItemView_System_P2P(context);
            case TYPE_ARTICLE:
                return new ChatListItemView_PspArticle(context);
            default:
                // Covers TYPE_TIP and any unknown absolute value.
                return new ChatListItemView_Tip(context);
        }
    }
}
