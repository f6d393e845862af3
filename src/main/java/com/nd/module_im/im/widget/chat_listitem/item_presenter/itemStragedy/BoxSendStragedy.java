/*
 * Supplies "send" as the data id, which picks the sender's part of a box message.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

/**
 * 自己发出的Box消息：显示给发送方的部分
 */
public class BoxSendStragedy implements IBoxStragedy {
    @Override
    public String getDataId() {
        return "send";
    }
}
