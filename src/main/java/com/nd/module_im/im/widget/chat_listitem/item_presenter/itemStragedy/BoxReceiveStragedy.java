/*
 * Supplies "receive" as the data id, which picks the receiver's part of a box message.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

/**
 * 收到的Box消息：显示给接收方的部分
 */
public class BoxReceiveStragedy implements IBoxStragedy {
    @Override
    public String getDataId() {
        return "receive";
    }
}
