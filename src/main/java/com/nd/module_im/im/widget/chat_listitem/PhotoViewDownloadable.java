/*
 * Lets an item that opens the photo viewer be handed the downloader that the viewer uses for its
 * extra downloads.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.module_im.im.util.PhotoViewExtraDownloader;

/**
 * 点开后进入图片/视频查看器的消息项，查看器的下载交给 PhotoViewExtraDownloader
 */
public interface PhotoViewDownloadable {
    void setPhotoViewExtraDownloader(PhotoViewExtraDownloader downloader);
}
