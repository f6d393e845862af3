package com.nd.module_im.viewInterface.chat.chatListItem;

/**
 * One callback per download state of a file shown in a chat item. Success receives the local file
 * path, not the url.
 */
public interface IDownloadDisplay {

    /**
     * 准备下载中
     * @param url:要下载的文件url
     */
    void showDownloadPrepareLayout(String url);

    /**
     * 显示下载中的界面
     * @param url:要下载的文件url
     * @param downSize:已下载大小
     * @param totalSize：文件总大小
     * @param rate:下载速率
     */
    void showDownloadingLayout(String url, long downSize, long totalSize, long rate);

    void showDownloadPauseLayout(String url);

    void showDownloadFailLayout(String url);

    void showDownloadSuccessLayout(String filePath);


}
