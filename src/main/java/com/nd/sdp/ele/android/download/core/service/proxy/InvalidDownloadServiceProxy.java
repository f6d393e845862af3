package com.nd.sdp.ele.android.download.core.service.proxy;

import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.download.core.logger.IDownloadLogger;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;

import java.util.List;

public class InvalidDownloadServiceProxy implements IDownloadServiceProxy {
    /**
     * Tag on every error line, so all calls this class rejects can be filtered together in the
     * log.
     */
    private static final String TAG = "InvalidDownloadServiceProxy";

    @Override
    public void setRootDownloadDirectory(String rootPath) {
        // The path is dropped, not stored, so a later getRootDownloadDirectory on this object
        // still returns null.
        Logger.getLogger().error(TAG, "error call setRootDownloadDirectory, service is not ready");
    }

    @Override
    public String getRootDownloadDirectory() {
        Logger.getLogger().error(TAG, "error call getRootDownloadDirectory, service is not ready");
        // Null instead of a path; a caller that joins it into a string with + gets the literal
        // text "null" in the result.
        return null;
    }

    @Override
    public String getBroadcastActionFilter() {
        Logger.getLogger().error(TAG, "error call getBroadcastActionFilter, service is not ready");
        return null;
    }

    @Override
    public void setDefaultRepositoryHandler(AbsRepositoryHandler handler) {
        Logger.getLogger().error(TAG, "error call setDefaultRepositoryHandler, service is not ready");
    }

    @Override
    public void setRepositoryHandler(String repoName, AbsRepositoryHandler handler) {
        Logger.getLogger().error(TAG, "error call setRepositoryHandler, service is not ready");
    }

    @Override
    public boolean hasRepositoryHandler(String repoName) {
        Logger.getLogger().error(TAG, "error call hasRepositoryHandler, service is not ready");
        // Reports every repository name, null included, as having no handler.
        return false;
    }

    @Override
    public void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory) {
        Logger.getLogger().error(TAG, "error call addDownloadThreadFactory, service is not ready");
    }

    @Override
    public void setLogger(IDownloadLogger logger) {
        Logger.getLogger().error(TAG, "error call setLogger, service is not ready");
    }

    @Override
    public void add(long taskId) {
        Logger.getLogger().error(TAG, "error call add, service is not ready");
    }

    @Override
    public void start(long taskId) {
        Logger.getLogger().error(TAG, "error call start, service is not ready");
    }

    @Override
    public void start(@NonNull List<Long> taskIds) {
        // The plural wording "starts" is the only thing that tells this list overload apart from
        // start(long) in the log. The list is never read, so an empty list logs the same line.
        Logger.getLogger().error(TAG, "error call starts, service is not ready");
    }

    @Override
    public void startRightNow(long taskId) {
        Logger.getLogger().error(TAG, "error call startRightNow, service is not ready");
    }

    @Override
    public void startRightNow(@NonNull List<Long> taskIds) {
        Logger.getLogger().error(TAG, "error call startRightNows, service is not ready");
    }

    @Override
    public void pause(long taskId) {
        Logger.getLogger().error(TAG, "error call pause, service is not ready");
    }

    @Override
    public void pause(@NonNull List<Long> taskIds) {
        Logger.getLogger().error(TAG, "error call pauses, service is not ready");
    }

    @Override
    public void pauseAll() {
        Logger.getLogger().error(TAG, "error call pauseAll, service is not ready");
    }

    @Override
    public void reDownload(long taskId) {
        Logger.getLogger().error(TAG, "error call reDownload, service is not ready");
    }

    @Override
    public void reDownload(@NonNull List<Long> taskIds) {
        // Same message as the single-id overload, so the log cannot show which reDownload form was
        // called; both delete overloads below share one message in the same way.
        Logger.getLogger().error(TAG, "error call reDownload, service is not ready");
    }

    @Override
    public void delete(long taskId, boolean deleteFile) {
        Logger.getLogger().error(TAG, "error call delete, service is not ready");
    }

    @Override
    public void delete(@NonNull List<Long> taskIds, boolean deleteFile) {
        Logger.getLogger().error(TAG, "error call delete, service is not ready");
    }

    @Override
    public void setDownloadOnlyWifi(boolean onlyWifi) {
        Logger.getLogger().error(TAG, "error call setDownloadOnlyWifi, service is not ready");
    }

    @Override
    public void setPauseOnNetworkChange(boolean pause) {
        Logger.getLogger().error(TAG, "error call setPauseOnNetworkChange, service is not ready");
    }

    @Override
    public void setAnalyzeDNS(boolean analyzeDNS) {
        Logger.getLogger().error(TAG, "error call setAnalyzeDNS, service is not ready");
    }

    @Override
    public void setCutInLineMode(boolean cutInLine) {
        Logger.getLogger().error(TAG, "error call setCutInLineMode, service is not ready");
    }

    @Override
    public int getDownloadingCount() {
        Logger.getLogger().error(TAG, "error call getDownloadingCount, service is not ready");
        // Zero here and in getWaitingCount looks the same as a ready service with no tasks, so a
        // caller cannot use the count to detect this proxy.
        return 0;
    }

    @Override
    public int getWaitingCount() {
        Logger.getLogger().error(TAG, "error call getWaitingCount, service is not ready");
        return 0;
    }

    @Override
    public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
        Logger.getLogger().error(TAG, "error call setMaxDownloadThreadCount, service is not ready");
    }

    @Override
    public void finish(boolean immediately) {
        // The flag is ignored, and this object holds no state to release, so it behaves the same
        // after finish as before.
        Logger.getLogger().error(TAG, "error call finish, service is not ready");
    }
}
