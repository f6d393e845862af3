/*
 * Declares the commands that a download manager sends to the download service. Some calls
 * configure the service: the root directory, the repository handlers (a default one and ones keyed
 * by repository name), the thread factories, the logger, the network and queue options and the
 * maximum thread count. The other calls act on tasks by id: add, start, start right now, pause,
 * re-download and delete, each with a single-id and a list form. The interface also declares queue
 * counts and a finish call that takes an immediately flag.
 */
package com.nd.sdp.ele.android.download.core.service.proxy;

import com.nd.sdp.ele.android.download.core.logger.IDownloadLogger;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;

import java.util.List;

/**
 * 下载服务提供给 DownloadManager 的操作
 */
public interface IDownloadServiceProxy {

    void setRootDownloadDirectory(String rootPath);

    String getRootDownloadDirectory();

    String getBroadcastActionFilter();

    void setDefaultRepositoryHandler(AbsRepositoryHandler handler);

    void setRepositoryHandler(String repoName, AbsRepositoryHandler handler);

    boolean hasRepositoryHandler(String repoName);

    void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory);

    void setLogger(IDownloadLogger logger);

    /**
     * Each task command that has a List overload takes a list of task ids in that form.
     */
    void add(long taskId);

    void start(long taskId);

    void start(List<Long> taskIds);

    void startRightNow(long taskId);

    void startRightNow(List<Long> taskIds);

    void pause(long taskId);

    void pause(List<Long> taskIds);

    void pauseAll();

    void reDownload(long taskId);

    void reDownload(List<Long> taskIds);

    void delete(long taskId, boolean deleteFile);

    void delete(List<Long> taskIds, boolean deleteFile);

    void setDownloadOnlyWifi(boolean onlyWifi);

    void setPauseOnNetworkChange(boolean pause);

    void setAnalyzeDNS(boolean analyzeDNS);

    void setCutInLineMode(boolean cutInLine);

    int getDownloadingCount();

    int getWaitingCount();

    void setMaxDownloadThreadCount(int maxDownloadThreadCount);

    void finish(boolean immediately);
}
