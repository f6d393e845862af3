/*
 * Holds IM-wide values: the chat page size, the display options for chat pictures, lookups of the
 * current user, and the id of the open chat kept in a static field.
 */
package com.nd.module_im;

import com.nd.smartcan.accountclient.UCManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * IM模块的全局变量
 */
public final class IMGlobalVariable {
    /** 聊天界面一页的消息数 */
    public static final int CHAT_PAGE = 20;

    /** 聊天图片的显示参数 */
    public static final DisplayImageOptions chatDisplayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.im_chat_img_loading)
            .showImageOnFail(R.drawable.im_chat_img_loading)
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Static, so the whole process shares one value, and the last call to the setter wins.
     */
    private static String sCurrChatConversationId;

    /**
     * Has no try/catch, so any failure in the account lookup reaches the caller.
     */
    public static long getCurrentUid() {
        return UCManager.getInstance().getCurrentUser().getUser().getUid();
    }

    /**
     * The uid in decimal, e.g. 12345 becomes "12345".
     */
    public static String getCurrentUri() {
        return String.valueOf(getCurrentUid());
    }

    /** 正在打开的聊天（没有时为 null） */
    public static String getCurrChatConversationId() {
        return sCurrChatConversationId;
    }

    public static void setCurrChatConversationId(String conversationId) {
        sCurrChatConversationId = conversationId;
    }
}
