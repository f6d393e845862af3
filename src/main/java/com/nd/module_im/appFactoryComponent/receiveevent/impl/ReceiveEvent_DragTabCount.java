/*
 * Handles the platform event that marks every conversation as read, acting only when the caller
 * names one of the two chat-list pages.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 接收事件，在聊天列表页面将所有会话置为已读
 * 
 */
public class ReceiveEvent_DragTabCount extends ReceiveEvent_Base {
    private static final String EVENT_SEND_DRAG_TAB_COUNT = "event_send_drag_tab_count";
    private static final String DISPOSE_SET_ALL_MSG_READ = "setAllMsgRead";

    public ReceiveEvent_DragTabCount() {
        // setAllMsgRead is the method name that ReceiveEventFactory uses as this handler's key.
        super(EVENT_SEND_DRAG_TAB_COUNT, DISPOSE_SET_ALL_MSG_READ, true);
    }

    /**
     * 消息全部已读
     */
    private MapScriptable setAllMsgRead(MapScriptable par) {
        // A null or empty parameter map does nothing.
        if (par != null && !par.isEmpty()) {
            // The analytics event fires for any non-empty parameter map, before the page name is
            // checked.
            EventAspect.triggerEvent("IM_home_tab", "全部已阅");
            String page_name = (String) par.get("page_name");
            // Only "chat_list" or "pad_chat_list" marks conversations read; any other value or a
            // missing page_name leaves them unchanged.
            if (!TextUtils.isEmpty(page_name) && (PAGE_CHAT_LIST.equals(page_name) || PAGE_PAD_CHAT_LIST.equals(page_name))) {
                ConversationUtils.setAllConversationRead();
            }
        }
        // The caller never gets a result back.
        return null;
    }

    private static final String PAGE_CHAT_LIST = "chat_list";
    private static final String PAGE_PAD_CHAT_LIST = "pad_chat_list";

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return setAllMsgRead(par);
    }

}
