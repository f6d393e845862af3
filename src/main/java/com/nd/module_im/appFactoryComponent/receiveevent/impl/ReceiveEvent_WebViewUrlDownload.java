/*
 * Sets method name WebViewUrlDownload with a null event name; the inherited handler replies null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

/**
 * 事件名未知，不注册（处理在聊天部分）
 */
public class ReceiveEvent_WebViewUrlDownload extends ReceiveEvent_Base {

    public ReceiveEvent_WebViewUrlDownload() {
        super(null, "WebViewUrlDownload", false);
    }
}
