/*
 * Gives the image viewer its picture messages and tells it whether to show a picture-list button.
 */
package com.nd.module_im.viewInterface.chat.picture;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

/**
 * 提供当前会话中带图片的消息（图片浏览）
 */
public interface IPictureDataSupplier {
    List<PictureKeyMessage> getMessagesWithPicture();

    boolean isNeedPicListButton();
}
