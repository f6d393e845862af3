/*
 * Upload view states: progress as current of total size, failure, and success carrying a path.
 */
package com.nd.module_im.viewInterface.chat.chatListItem;

/**
 * 上传中的消息项：显示上传进度、失败与完成
 */
public interface IUploadDisplay {
    void showUploadingLayout(long currentSize, long totalSize);

    void showUploadFailLayout();

    void showUploadSuccessLayout(String path);
}
