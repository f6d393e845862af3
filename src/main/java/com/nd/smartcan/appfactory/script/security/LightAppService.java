/*
 * Runs light-app background jobs one intent at a time on the IntentService worker thread, choosing
 * the job by action. Init deletes directories marked for deletion, and check-security runs
 * LightAppCheckTask on the given path. Check-version and download resolve the component from the
 * path, move its queued tasks to the running list, fetch version.json and, when needed, download
 * and unzip a new package. The download path waits on a latch for the callbacks of the two files.
 * DownloadUtils.removeDownloadTask is called in a finally block whatever the outcome.
 */
package com.nd.smartcan.appfactory.script.security;

import android.app.IntentService;
import android.content.Intent;

import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 轻应用的后台任务(LightAppClientImpl启动): 初始化时清理待删除的目录, 安全校验, 检查更新, 下载
 */
public class LightAppService extends IntentService {

    private static final String TAG = "LightAppService";

    public static final String ACTION_INIT = "appfactory.lightapp.init";
    public static final String ACTION_CHECK_SECURITY = "appfactory.lightapp.checksecurity";
    public static final String ACTION_CHECK_VERSION = "appfactory.lightapp.checkversion";
    public static final String ACTION_DOWNLOAD = "appfactory.lightapp.downloadlightapp";

    /**
     * Upper bound on the wait for both downloaded files; on timeout downloadAndUnzip returns false
     * and update deletes the target directory.
     */
    private static final long DOWNLOAD_TIMEOUT_MINUTES = 5;

    public LightAppService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without an intent or an action no branch applies, so the job ends early.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Read for every action but used only by the security and version/download branches; init
        // ignores it.
        String path = intent.getStringExtra("path");
        String action = intent.getAction();
        if (ACTION_INIT.equals(action)) {
            deleteMarkedDirs();
        } else if (ACTION_CHECK_SECURITY.equals(action)) {
            if (path != null) {
                new LightAppCheckTask(this, path).run();
            }
        } else if (ACTION_CHECK_VERSION.equals(action) || ACTION_DOWNLOAD.equals(action)) {
            String compId = WebViewUtils.getComponentIdByUrl(path);
            String namespace = WebViewUtils.getNameSpaceByComId(compId);
            String name = WebViewUtils.getNameByComId(compId);
            // If namespace or name can't be derived from the path, the job stops before
            // markRunning, so the task lists are left untouched.
            if (namespace == null || name == null) {
                Logger.e(TAG, "路径无效: " + path);
                return;
            }
            markRunning(compId);
            try {
                // Download forces an update even when the stored updatetime matches; check-version
                // updates only when it differs.
                update(compId, namespace, name, ACTION_DOWNLOAD.equals(action));
            } finally {
                // Runs whether update returns normally, returns early or throws.
                DownloadUtils.removeDownloadTask(namespace, name);
            }
        }
    }

    /** 删除上次重命名为 _delete_ 的目录 */
    private void deleteMarkedDirs() {
        // listFiles returns null when the download path is missing or not a directory, and then
        // nothing is deleted.
        File[] files = new File(DownloadUtils.getDownloadPath(this)).listFiles();
        if (files != null) {
            for (File file : files) {
                // Any entry whose name contains the DELETE marker anywhere is removed, not only
                // entries that start with it.
                if (file.getName().contains(DownloadUtils.DELETE)) {
                    DownloadUtils.deleteDir(file);
                }
            }
        }
    }

    /**
     * Moves every queued entry for compId from readyToDownloadTask to runningDownloadTask under
     * the shared lock. Matches are collected first so the list is not changed while it is being
     * iterated. With no match both lists stay as they are.
     */
    private static void markRunning(String compId) {
        synchronized (LightAppClientImpl.getInstance()) {
            List<Map<String, String>> tasks = new ArrayList<Map<String, String>>();
            for (Map<String, String> map : LightAppClientImpl.readyToDownloadTask) {
                if (compId.equals(map.get(LightAppClientImpl.COMPONET_ID))) {
                    tasks.add(map);
                }
            }
            LightAppClientImpl.readyToDownloadTask.removeAll(tasks);
            LightAppClientImpl.runningDownloadTask.addAll(tasks);
        }
    }

    /**
     * 版本信息中的更新时间与本地不同时下载新版本: 组件目录已存在时放到 _new_version_N 目录,
     * 状态置为UPDATETIME_EXPIRED(下次打开时替换), 否则直接放到组件目录
     */
    private void update(String compId, String namespace, String name, boolean download) {
        AnnounceJsonBean bean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(namespace, name);
        JSONObject versionJson = SecurityUtils.getVersionJson(namespace, name);
        // Without stored publish info or a fetched version.json there is nothing to compare, so
        // nothing is downloaded.
        if (bean == null || versionJson == null) {
            return;
        }
        String updatetime = versionJson.optString(SecurityUtils.KEY_UPDATETIME);
        if (!download && updatetime.equals(bean.getUpdatetime())) {
            Logger.w(TAG, compId + " 已是最新版本");
            return;
        }
        String rootPath = DownloadUtils.getRootPath(this, compId);
        // The method later treats a dir equal to rootPath as a direct install and any other dir as
        // a side-by-side new version.
        String dir = DownloadUtils.setNewRootPath(rootPath);
        // On any download or unzip failure the target directory is deleted, so a half-written
        // version is not kept.
        if (dir == null || !downloadAndUnzip(dir, versionJson)) {
            if (dir != null) {
                DownloadUtils.deleteDir(new File(dir));
            }
            return;
        }
        bean.setUpdatetime(updatetime);
        // NORMAL when the package was written straight into the component directory,
        // UPDATETIME_EXPIRED when it went to a separate directory.
        bean.setVersion_status(dir.equals(rootPath) ? AnnounceJsonBean.VERSION_STATUS.NORMAL
                : AnnounceJsonBean.VERSION_STATUS.UPDATETIME_EXPIRED);
        AnnounceJsonBeanOrmDao.updateVersionStatus(bean);
    }

    private boolean downloadAndUnzip(String dir, JSONObject versionJson) {
        // The latch counts to two, one per file, so both keys must be present.
        if (!versionJson.has("zip") || !versionJson.has("md5")) {
            Logger.e(TAG, "版本信息中没有zip或md5地址");
            return false;
        }
        // Each file's completion or failure callback counts down once.
        final CountDownLatch latch = new CountDownLatch(2);
        // An array so the anonymous listener can set it; a single failure fails the whole update
        // even though the latch still reaches zero.
        final boolean[] failed = {false};
        DownloadUtils.downloadZipAndMd5(dir, versionJson, new IDataProcessListener() {
            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
            }

            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object data) {
                latch.countDown();
            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                Logger.e(TAG, "下载失败: " + remoteUrl + " " + e.getMessage());
                failed[0] = true;
                latch.countDown();
            }
        });
        try {
            // await returns false on timeout, and either a timeout or a recorded failure abandons
            // the package.
            if (!latch.await(DOWNLOAD_TIMEOUT_MINUTES, TimeUnit.MINUTES) || failed[0]) {
                return false;
            }
            File zip = new File(dir, "package.zip");
            DownloadUtils.unZipFile(zip.getPath(), dir);
            // Success depends on removing the zip after extraction; if the delete fails, update
            // deletes the whole directory.
            return zip.delete();
        } catch (IOException | InterruptedException e) {
            Logger.e(TAG, "解压失败: " + e.getMessage());
            return false;
        }
    }
}
