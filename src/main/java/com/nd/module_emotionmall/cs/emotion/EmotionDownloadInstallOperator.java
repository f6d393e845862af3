/*
 * Downloads an emotion package as pkgId.zip through DownloadManager, then installs it on the
 * download thread. The install unzips into the package's folder, reads package.json, records the
 * install in the installed-emotion table and sends a local broadcast with the package id. The
 * download URL is derived from the package id both when starting and when looking up a task, so
 * the two refer to the same DownloadManager entry. A package counts as installed only while its
 * record exists and its package.json is still on disk.
 */
package com.nd.module_emotionmall.cs.emotion;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_emotionmall.cs.download.DownloadInfo;
import com.nd.module_emotionmall.cs.download.DownloadManager;
import com.nd.module_emotionmall.cs.emotion.db.installed.InstalledEmotionDao;
import com.nd.module_emotionmall.cs.emotion.db.result.InstalledEmotionRecord;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.constants.CommonConstants;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.enunn.PackageStatus;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil;
import com.nd.module_emotionmall.utils.ImUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 表情包的下载与安装：下载 zip 到下载目录，解压到安装目录（含 package.json 与各表情文件），
 * 记入 t_Installed_emotion，再广播 com.nd.social.emotionmall.updated。
 */
public final class EmotionDownloadInstallOperator {
    private static final String TAG = "EmotionDownloadInstall";
    private static final String PACKAGE_INFO_FILE = "package.json";

    private EmotionDownloadInstallOperator() {
    }

    public static void downloadEmotion(String pkgId) {
        DownloadManager manager = DownloadManager.getInstance();
        // Sets the shared manager's single pre-complete listener on every call, replacing any
        // other listener set on it.
        manager.setOnPreCompleteListener(new DownloadManager.OnPreCompleteListener() {
            @Override
            public void onPreComplete(DownloadInfo info) {
                installEmotion(info);
            }
        });
        Map<String, String> addition = new HashMap<>();
        addition.put(CommonConstants.EMOTION_PKG_ID, pkgId);
        addition.put(CommonConstants.EMOTION_ENV, LocalPathUtil.getInstance().getEnv());
        // Package id, environment and user id are captured at request time, so the install is
        // recorded for the user who started it.
        addition.put("uid", String.valueOf(ImUtil.getCurrentUid()));
        // A package already downloading is not started twice, because addTask ignores a repeated
        // URL.
        manager.addTask(getDownloadUrl(pkgId), LocalPathUtil.getInstance().getEmotionDownloadFolder(), pkgId + ".zip", addition);
    }

    private static String getDownloadUrl(String pkgId) {
        // The same helper is used both to start and to look up a download, so both use the URL
        // built from this Package, which holds only the id.
        Package pkg = new Package();
        pkg.setPkgId(pkgId);
        return EmotionMallHttpCom.getDownloadImageUrl(pkg, PackageFileType.ZIP);
    }

    /** 下载中或已安装时的记录，否则为 null */
    public static EmotionDownloadRecord findEmotionDownloadTaskRecord(Context context, String pkgId, long uid, String env) {
        EmotionDownloadRecord record = null;
        // Installed is checked first, so a finished package reports progress 1 even if a download
        // for it is still tracked.
        if (hasEmotionInstalled(context, pkgId, uid, env)) {
            record = new EmotionDownloadRecord();
            record.status = PackageStatus.StatusDownloaded;
            record.progress = 1;
        } else if (!TextUtils.isEmpty(pkgId)) {
            DownloadInfo info = DownloadManager.getInstance().findTask(getDownloadUrl(pkgId));
            if (info != null) {
                record = new EmotionDownloadRecord();
                record.status = PackageStatus.StatusDownloading;
                // Progress comes from the live task. A package that is neither installed nor
                // tracked gets no record, so null means neither.
                record.progress = info.getDownloadProgress();
            }
        }
        if (record != null) {
            record.pkgId = pkgId;
        }
        return record;
    }

    /** 有安装记录且安装目录中有 package.json */
    public static boolean hasEmotionInstalled(Context context, String pkgId, long uid, String env) {
        InstalledEmotionRecord record = InstalledEmotionDao.getInstalledEmotion(context, pkgId, uid, env);
        // A record whose folder or package.json has been deleted counts as not installed.
        return record != null && !TextUtils.isEmpty(record.path) && new File(record.path, PACKAGE_INFO_FILE).exists();
    }

    /** 读取安装目录中的 package.json，失败时为 null */
    public static PackageWrap parserSimpleInstallEmotion(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            // Any read or mapping failure is logged and returns null instead of throwing.
            return new ObjectMapper().readValue(new File(path, PACKAGE_INFO_FILE), PackageWrap.class);
        } catch (Exception e) {
            Log.e(TAG, "parserSimpleInstallEmotion", e);
            return null;
        }
    }

    private static void installEmotion(DownloadInfo info) {
        Map<String, String> addition = info.getAdditionInfo();
        // Without extra info there is no package id or user to install for, so nothing happens.
        if (addition == null) {
            return;
        }
        String pkgId = addition.get(CommonConstants.EMOTION_PKG_ID);
        File zip = new File(info.getFilePath(), info.getFileName());
        String installDir = LocalPathUtil.getInstance().getEmotionInstallFolderByPkgId(pkgId);
        try {
            unzip(zip, new File(installDir));
            PackageWrap wrap = parserSimpleInstallEmotion(installDir);
            // If package.json is missing or unreadable, the unzipped files and the zip stay, but
            // no record is written and no broadcast is sent.
            if (wrap == null) {
                return;
            }
            Context context = DownloadManager.getInstance().getContext();
            // uid is parsed back from the string stored in downloadEmotion.
            InstalledEmotionDao.insertOrUpdateInstalledEmotion(context, pkgId, wrap.getCategoryId(), wrap.getVersion(),
                    installDir, Long.parseLong(addition.get("uid")), addition.get(CommonConstants.EMOTION_ENV));
            // The zip is deleted only after the record is written.
            zip.delete();
            Intent intent = new Intent(CommonConstants.EVENT_ND_SOCIAL_EMOTIONMALL_UPDATED);
            intent.putExtra(CommonConstants.EMOTION_PKG_ID, pkgId);
            // A local broadcast, so only receivers inside this app get the update.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (IOException e) {
            // Unzip or read errors are only logged; the manager still posts its pre-complete event
            // afterwards.
            Log.e(TAG, "installEmotion", e);
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            byte[] buf = new byte[4096];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Entries whose canonical path does not lie inside the install folder, for example
                // ../x, are skipped, as are directory entries. Folders are created from each
                // file's parent instead.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) || entry.isDirectory()) {
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    // read returns -1 at the end of the current entry, so each file gets only its
                    // own bytes; existing files are overwritten.
                    while ((n = in.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
