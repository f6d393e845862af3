package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

/**
 * Box消息项的收发差别：盒子内容中只给发送方或接收方看的部分以 data id 区分
 */
public interface IBoxStragedy {
    String getDataId();
}
