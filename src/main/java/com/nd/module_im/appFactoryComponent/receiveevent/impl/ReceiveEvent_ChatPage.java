package com.nd.module_im.appFactoryComponent.receiveevent.impl;

/**
 * 事件名未知，不注册（处理在聊天部分）
 */
public class ReceiveEvent_ChatPage extends ReceiveEvent_Base {

    public ReceiveEvent_ChatPage() {
        super(null, "ChatPage", false);
    }
}
