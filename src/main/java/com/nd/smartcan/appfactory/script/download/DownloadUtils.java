/*
 * Works out where downloaded components live on the SD card, fetches a component's package zip and
 * md5 file into a chosen directory, and unpacks zips into it. getRootPath is the single source of
 * directory names. setNewRootPath picks the target directory, and downloadZipAndMd5 passes both
 * URLs through createDownloadTask. unZipFile extracts the package, checking each entry through
 * resolveZipEntry. The synchronized delete helpers lock on the class, so directory removals don't
 * interleave. removeDownloadTask edits the list LightAppClientImpl.runningDownloadTask, which is
 * shared with that class.
 */
package com.nd.smartcan.appfactory.script.download;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.security.LightAppClientImpl;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadUtils {

    private static final String TAG = "DownloadUtils";

    /** 已存在组件目录时，新版本组件文件夹使用此后缀标志 */
    public static final String NEW_VERSION = "_new_version_";

    /** 要删除的组件标识 */
    public static final String DELETE = "_delete_";

    /**
     * Local name the md5 file is saved under inside the component directory. PACKAGE_ZIP plays the
     * same role for the package.
     */
    private static final String MD5_JSON = "md5.json";

    private static final String PACKAGE_ZIP = "package.zip";

    /**
     * JSON keys in versionJson whose values are the download URLs of the md5 file and the zip.
     */
    private static final String MD5 = "md5";

    private static final String ZIP = "zip";

    /**
     * Joins the app's SD-card root, WebViewConst.FILE_STORAGE_RELATIVE_PATH and, when given, comId
     * with File.separator. With root "/r" and comId "c" the result is "/r/<relative>/c". A null
     * comId stops at the shared download directory.
     */
    public static String getRootPath(Context context, String comId) {
        String root = AppFactory.instance().getAppRootSdCardDir(context);
        if (comId == null) {
            return root + File.separator + WebViewConst.FILE_STORAGE_RELATIVE_PATH;
        }
        return root + File.separator + WebViewConst.FILE_STORAGE_RELATIVE_PATH + File.separator + comId;
    }

    /**
     * 获取app的下载目录，在此目录下存放各个下载完的轻应用
     *
     * @param context
     * @return
     */
    public static String getDownloadPath(Context context) {
        return getRootPath(context, null);
    }

    /**
     * 解压zip
     *
     * @param zipFileName zip包路径(绝对路径)
     * @param zipDir 解压后存放路径 (绝对路径) 追加到文件名之前
     * @throws IOException
     */
    public static void unZipFile(String zipFileName, String zipDir) throws IOException {
        // The ZipFile is closed in the outermost finally, so an exception on any entry still
        // releases it.
        ZipFile f = new ZipFile(zipFileName);
        try {
        @SuppressWarnings("unchecked")
        Enumeration<ZipEntry> en = (Enumeration<ZipEntry>) f.entries();
        // One 1024-byte buffer is reused for every entry, and each read copies at most that many
        // bytes.
        byte[] buffer = new byte[1024];
        while (en.hasMoreElements()) {
            ZipEntry zipEntry = en.nextElement();
            if (zipEntry.isDirectory()) {
                // mkdirs for directory
                File dir = resolveZipEntry(zipDir, zipEntry);
                if (!dir.exists()) {
                    // Only the last path level is created here. File entries below build their own
                    // parent chain with mkdirs.
                    dir.mkdir();
                }
            } else {
                // unzip file
                InputStream is = f.getInputStream(zipEntry);
                try {
                File file = resolveZipEntry(zipDir, zipEntry);
                // Parents are created per file because a file entry may come before, or without,
                // an entry for its directory.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // FileOutputStream truncates any existing file at the target, so re-extracting
                // overwrites.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                while (true) {
                    int length = is.read(buffer);
                    // read returns -1 at the end of the current entry's data, which ends the copy
                    // for that entry.
                    if (length == -1) {
                        break;
                    }
                    bos.write(buffer, 0, length);
                }
                } finally {
                    bos.close();
                }
                } finally {
                    is.close();
                }
            }
        }
        } finally {
            f.close();
        }
    }

    /**
     * Checks the entry by canonical paths: the target must equal zipDir or start with zipDir plus
     * a separator. For zipDir "/d/out", the entry "../x" becomes "/d/x" and is rejected. The
     * returned File is the uncanonicalized one.
     */
    private static File resolveZipEntry(String zipDir, ZipEntry zipEntry) throws IOException {
        File file = new File(zipDir, zipEntry.getName());
        String base = new File(zipDir, ".").getCanonicalPath();
        String target = file.getCanonicalPath();
        // The separator is appended so that a sibling like "/d/outer" can't pass as a prefix match
        // of "/d/out". The check is skipped when base already ends in one, as the filesystem root
        // does.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("Zip entry outside of target directory: " + zipEntry.getName());
        }
        return file;
    }

    /**
     * 设置新的根目录
     *
     * @param newRootPath
     * @return String 新的根目录
     */
    public static String setNewRootPath(String newRootPath) {
        String retStr = null;
        // If newRootPath already exists, that directory is kept and the first free sibling
        // newRootPath + NEW_VERSION + index is created. For example, ".../abc" becomes
        // ".../abc_new_version_0", or "_1" if that exists. Null is returned when the required
        // directory cannot be created.
        File compFile = new File(newRootPath);
        if (compFile.exists()) {
            retStr = newRootPath + NEW_VERSION;
            // The loop ends when mkdirs succeeds for an index that does not exist yet, or fails
            // without the directory appearing.
            for (int index = 0;; index++) {
                // retStr keeps the bare NEW_VERSION prefix until a directory is created, so each
                // attempt appends only the current index.
                String tmpDir = retStr + index;
                if (!new File(tmpDir).exists()) {
                    if (new File(tmpDir).mkdirs()) {
                        retStr = tmpDir;
                        Logger.d(TAG, "\u521b\u5efah5\u7ec4\u4ef6\u7684\u76ee\u5f55\u6210\u529f:" + retStr);
                        break;
                    } else if (!new File(tmpDir).exists()) {
                        Logger.e(TAG, "\u521b\u5efah5\u7ec4\u4ef6\u7684\u76ee\u5f55\u5931\u8d25:" + tmpDir);
                        retStr = null;
                        break;
                    }
                }
            }
        } else {
            if (new File(newRootPath).mkdirs()) {
                retStr = newRootPath;
                Logger.d(TAG, "\u521b\u5efah5\u7ec4\u4ef6\u7684\u76ee\u5f55\u6210\u529f:" + retStr);
            } else {
                Logger.e(TAG, "\u521b\u5efah5\u7ec4\u4ef6\u7684\u76ee\u5f55\u5931\u8d25:" + newRootPath);
                retStr = null;
            }
        }
        return retStr;
    }

    /**
     * 下载zip和md5
     *
     * @param path 本地根目录
     * @param versionJson 包含zip和md5下载地址
     */
    public static void downloadZipAndMd5(String path, JSONObject versionJson, IDataProcessListener listener) {
        // The result of mkdirs isn't checked. Downloads are requested even if the directory could
        // not be made.
        File newFileRoot = new File(path);
        if (!newFileRoot.exists()) {
            newFileRoot.mkdirs();
        }
        String zip = null;
        try {
            // getString throws JSONException when the key is absent or its value is null. This is
            // logged and only that download is skipped, so the md5 request is still made when
            // "zip" is missing.
            zip = versionJson.getString(ZIP);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        if (zip != null) {
            // The zip request is issued before the md5 request, and both use the same listener.
            createDownloadTask(zip, path, PACKAGE_ZIP, listener);
        }
        String md5 = null;
        try {
            md5 = versionJson.getString(MD5);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        if (md5 != null) {
            createDownloadTask(md5, path, MD5_JSON, listener);
        }
    }

    /**
     * 创建下载任务
     *
     * @param url 下载地址
     * @param rootPath 根目录
     * @param fileName 根据目录要下载的文件名
     */
    public static void createDownloadTask(String url, String rootPath, String fileName, IDataProcessListener listener) {
        // rootPath is joined with a separator, so it is expected without a trailing one.
        String localSavePath = rootPath + File.separator + fileName;
        DataTransfer.getInstance().downFile(url, localSavePath, listener);
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if all deletions were successful. If a deletion fails, the method stops attempting
     *         to delete and returns "false".
     */
    public synchronized static boolean deleteDir(File dir) {
        // Deletes depth first: a directory's children go before the directory itself, since
        // File.delete only removes empty directories. A plain file skips the loop and is deleted
        // directly.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // The first failure stops the walk, and entries not yet visited are left in place.
                if (!success) {
                    Logger.e(TAG, "\u9012\u5f52\u5220\u9664\u6587\u4ef6\u8fc7\u7a0b\u51fa\u9519-----");
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        Logger.w(TAG, "\u6587\u4ef6\u5939\u5220\u9664\u6210\u529f\uff1a" + dir.getAbsolutePath());
        return dir.delete();
    }

    /**
     * 删除所有相关文件夹文件，因为newversion标识在最后，所以有可能不是最新的传入id,因此删除这个组件的所有版本相关文件夹
     * 
     * @param context
     * @param namespace
     * @param name
     * @return
     */
    public synchronized static boolean deleteAllRelatedDir(Context context, String namespace, String name) {
        // Stays false when the download directory doesn't exist. Otherwise it is true unless a
        // deletion fails.
        boolean flag = false;
        String parentPath = DownloadUtils.getDownloadPath(context);
        File parent = new File(parentPath);
        // 遍历所有有相关id的文件夹，全部删除
        if (parent.exists()) {
            flag = true;
            File[] list = parent.listFiles();
            String deletePath = DownloadUtils.getRootPath(context, ProtocolUtils.getComId(namespace, name));
            // A component at ".../abc" matches its own directory exactly and any sibling whose
            // path contains ".../abc_new_version_", such as ".../abc_new_version_0". This relies
            // on getAbsolutePath giving the same string form getRootPath builds.
            String deletePathNewVersion = deletePath + NEW_VERSION;

            for (File tmpFile : list) {
                if (tmpFile.getAbsolutePath().equals(deletePath)
                        || tmpFile.getAbsolutePath().contains(deletePathNewVersion)) {
                    Logger.w(TAG, "deletePath = " + deletePath);
                    Logger.w(TAG, "deletePathNewVersion = " + deletePathNewVersion);
                    // Returns false at the first directory that can't be fully removed.
                    // Directories matched earlier are already gone.
                    if (!deleteDir(tmpFile)) {
                        Logger.e(TAG, "LightAppClientImpl->downloadLightApp->shouldDownload->deleteAllRelatedDir \u51fa\u9519\uff01");
                        return false;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 判断wifi是否开启并已连接
     *
     * @param context
     * @return
     */
    public static boolean isWifiOnAndConnected(Context context) {
        // True only when Wi-Fi is enabled and the connection info has a network id other than -1,
        // which Android uses for no current network.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getNetworkId() == -1) {
                return false; // 未连接上某个热点
            }
            return true; // 已经连接上某个热点
        }
        return false; // wifi没有开启
    }

    /**
     * 从正在下载的任务列表中移除该组件的任务
     * 
     * @param namespace
     * @param name
     */
    public static void removeDownloadTask(String namespace, String name) {
        String comId = ProtocolUtils.getComId(namespace, name);
        List<Map<String, String>> delList = new ArrayList<Map<String, String>>();
        // Matches are gathered first and removed afterwards, because removing from a standard List
        // during its for-each loop breaks the iteration. Maps without a "componentId" entry are
        // skipped.
        for (Map<String, String> map : LightAppClientImpl.runningDownloadTask) {
            if (map.get("componentId") != null && map.get("componentId").equals(comId)) {
                delList.add(map);
            }
        }
        LightAppClientImpl.runningDownloadTask.removeAll(delList);
    }

}
