package com.nd.smartcan.appfactory.script.webkit.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItemWithIcon;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.download.dao.LocalFileMd5BeanOrmDao;
import com.nd.smartcan.appfactory.script.security.LightAppClientImpl;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivityHelper;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.AppFactoryJsClassMap;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds only static members and is final, so it is used purely through the class name.
 */
public final class WebViewUtils {
    private static final String TAG = "WebViewUtils";

    protected static final String JSONOBJECT_NULL = "";

    // 本地的标识 http://local
    private static final String LOCAL_TAG = "http://local";

    private static final String PRIVATE_LOCAL_TAG = "http://private";

    // bundle 标识 http://bundle
    private static final String ASSET_TAG = "http://bundle";

    /**
     * Prepended to absolute SD-card paths by getWebUrl and tested for by isSdCardPath.
     */
    public static final String SDCARD_PREFIX = "file://";

    // bundle路径前缀
    private static final String ASSET_PREFIX = "file:///android_asset";

    private static final String ASSET = "file:///android_asset";

    // 问号 ？
    private static final String QUERY_SEPARATOR = "?";

    // hash tag
    private static final String HASH_TAG = "#";

    // 本地的表示
    private static String LOCAL = null;

    /**
     * 设置默认的webview WebSetting 信息
     *
     * @param webSettings WebSettings 对象
     * @return true if success, false otherwise
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    public static boolean doDefaultWebSetting(WebSettings webSettings) {
        // Returns false only when webSettings is null; otherwise every setting below is applied
        // and the result is true.
        boolean bResult = true;

        if (webSettings == null) {
            bResult = false;
        } else {
            webSettings.setJavaScriptEnabled(true); // 支持Javascript
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            // 下面俩个设置 html5 web存储
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            // LOAD_NO_CACHE makes the WebView skip its HTTP cache and fetch from the network every
            // time, while DOM storage, database and app cache stay enabled.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB ceiling for the application cache.
            webSettings.setAppCacheMaxSize(1024*1024*8);
            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(true);

            webSettings.setPluginState(WebSettings.PluginState.ON);

            if (Build.VERSION.SDK_INT > 15) {
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
        }

        return bResult;
    }

    /**
     * Hands the context, method name, parameter string, host object and WebView class to
     * AppFactoryJsClassMap.invokeMethod, together with Context.class and String.class. A null
     * result becomes an empty string, and any other result is turned into text with toString.
     */
    public static String proxyCall(Context context, String methodName, String param, Object wvHost, Class webViewClass) {
        String result = "";
        Object invokeResult = AppFactoryJsClassMap.invokeMethod(context, methodName, param, wvHost, webViewClass, Context.class, String.class);
        if (invokeResult != null) {
            result = invokeResult.toString();
        }
        return result;
    }

    /**
     * Accepts either a full JSON array or its bare contents: "\"a\",\"b\"" is wrapped into
     * ["a","b"] and yields the list [a, b]. Null or empty input gives an empty list.
     */
    public static ArrayList<String> parseJsonArrayStrToArray(String json) {
        ArrayList<String> arrStr = new ArrayList<String>();
        if (!TextUtils.isEmpty(json)) {
            if (!json.trim().startsWith("[")) {
                json = "[" + json;
            }
            if (!json.trim().endsWith("]")) {
                json = json + "]";
            }

            try {
                // If the text still does not parse, the JSONException is only logged, and the list
                // built so far is returned (empty when the constructor itself fails).
                JSONArray ja = new JSONArray(json);
                if (ja != null) {
                    for (int i = 0; i < ja.length(); i++) {
                        arrStr.add(ja.getString(i));
                    }
                }
            } catch (JSONException e) {
                Logger.w(TAG, e.getMessage());
            }
        }

        return arrStr;
    }


    /**
     * 判断是否有网络
     * @param ctx
     * @return
     */
    public static boolean isNetworkConnected(Context ctx) {
        // getActiveNetworkInfo returns null when there is no default network, so the check below
        // yields true only when a network exists and reports itself available; ctx must not be
        // null.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        return mNetworkInfo != null && mNetworkInfo.isAvailable();
    }
    /**
     * 获取网页真实的地址
     *
     * @param context
     *            上下文
     * @param originalUrl
     *            需要获取真实地址的url
     * @return
     */
    public static String getWebUrl(Context context, String originalUrl) {
        // Returns null for null or blank input, and also when none of the branches below can
        // resolve the address.
        String wantLoadUrl = null;
        if (originalUrl == null || originalUrl.trim().length() == 0) {
            return wantLoadUrl;
        }
        String originalUrlTrim = originalUrl.trim();

        if (!originalUrlTrim.startsWith("local")) {
            // 非local://组件内部跳转协议
            if (originalUrlTrim.startsWith("online")) {
                // 解析 online 协议
                wantLoadUrl = parseOnLineUrl(originalUrlTrim);
                Logger.w(TAG, "online 协议解析的 真实地址是 " + wantLoadUrl + " 原始地址是 "
                        + originalUrlTrim);
            } else {
                // 转换 http://bundle、http://local、http://private 开头的地址
                wantLoadUrl = getNoAppWebUrl(context, originalUrlTrim);
            }
        } else {
            // local协议
            String localPathStr = getLocalPathFromUrl(originalUrlTrim);
            // get url param
            String paramStr = getUrlParam(originalUrlTrim);

            // 相对路径
            String webFileRelativePath = WebViewConst.FILE_STORAGE_RELATIVE_PATH + File.separator + localPathStr;

            // 得到默认的存储绝对路径
            String defWebRootDir = null;
            // The SD-card root may be null; defWebRootDir then stays null, the status update does
            // nothing, and the lookup goes straight to assets.
            if (AppFactory.instance().getAppRootSdCardDir(context) != null) {
                 defWebRootDir = AppFactory.instance().getAppRootSdCardDir(context)
                                                                    + File.separator + webFileRelativePath;
            }
            // This must run before the existence check. It can rename the component directory away
            // (manipulated or leftover files) or move the newest "_new_version_" directory into
            // its place, and the exists() test below has to see that result.
            updateH5ComponentStatus(context, defWebRootDir);
            if (!TextUtils.isEmpty(defWebRootDir) && (new File(defWebRootDir)).exists()) {
                wantLoadUrl = SDCARD_PREFIX + defWebRootDir + paramStr;
            } else {
                // Next fallback: the same relative path looked up among the packaged assets.
                if (isAssetFile(context, webFileRelativePath)) {
                    // On API levels below 16 the query and hash are left off asset URLs; from 16
                    // on they are kept.
                    if (Build.VERSION.SDK_INT >= 16) {
                        wantLoadUrl = ASSET_PREFIX + File.separator + webFileRelativePath + paramStr;
                    } else {
                        wantLoadUrl = ASSET_PREFIX + File.separator + webFileRelativePath;
                    }
                }
                else {
                    // 这里尝试去拼接url
                    String[] tempStr = localPathStr.split("/");
                    // At least a component id and one more segment are needed. "ns.app/page.html"
                    // splits into ["ns.app", "page.html"], while a bare "ns.app" is rejected with
                    // an error log.
                    if (tempStr.length > 1) {
                        String componentId = tempStr[0];
                        // 从原始串里去除组件协议和组件id, 然后得到pagepath
                        String pagePath = originalUrlTrim.substring("local://".length() + componentId.length());
                        String nameSpace = getNameSpaceByComId(componentId);
                        String name = getNameByComId(componentId);
                        AnnounceJsonBean info = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(nameSpace, name);
                        if (info == null) {
                            Logger.e(TAG, "数据库中无法找到该组件的host!");
                        } else {
                            String host = info.getHost();
                            if (TextUtils.isEmpty(host)) {
                                Logger.e(TAG, "host 为空!");
                            } else {
                                // No separator is added, because pagePath already starts with "/".
                                wantLoadUrl = host + pagePath;
                            }
                        }
                    } else {
                        Logger.e(TAG, "解析Url失败!");
                    }

                }
            }
        }
        return wantLoadUrl;
    }

    /**
     * Does nothing unless the given path exists on disk and a record with a non-null version
     * status is found. The component id is taken from the segment that follows
     * FILE_STORAGE_RELATIVE_PATH in the path.
     */
    private static void updateH5ComponentStatus(Context context, String componentAbsolutePath) {
        if (componentAbsolutePath != null) {
            File file = new File(componentAbsolutePath);
            if (file.exists()) {
                String componentId = getComponentIdByUrl(componentAbsolutePath);
                String nameSpace = getNameSpaceByComId(componentId);
                String name = getNameByComId(componentId);
                Logger.w(TAG, "namespace = " + nameSpace + " name = " + name);
                AnnounceJsonBean info = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(nameSpace, name);
                if(info != null && info.getVersion_status() != null) {
                    AnnounceJsonBean.VERSION_STATUS status = info.getVersion_status();
                    // Each status leads to a different repair of the component's directories; the
                    // database changes only after the renames report success.
                    switch (status) {
                    case NORMAL:
                        Logger.w(TAG, "检查到在getWebUrl时，status为Normal");
                        // Status NORMAL with an empty update time and no running download task
                        // counts as uninstall residue. All related directories are renamed to
                        // "_delete_" names and the MD5 rows are dropped, but the status itself is
                        // left as it is.
                        if (info.getVersion_status().equals(AnnounceJsonBean.VERSION_STATUS.NORMAL)
                                && TextUtils.isEmpty(info.getUpdatetime())
                                && LightAppClientImpl.runningDownloadTask.isEmpty()) {
                            Logger.w(TAG, "-----------------卸载残留，WebViewUtil检查到，进行rename");
                            List<String> list = getRelatedDirList(context, nameSpace, name);
                            boolean result = renameDirWhenResidueDetected(list);
                            if (result == true) {
                                LocalFileMd5BeanOrmDao.fuzzyDeleteByCompId(nameSpace, name);
                            }
                        }
                        break;
                    // Tampered files: every related directory is renamed aside. Only if all
                    // renames succeed are the update time cleared, the status reset to NORMAL and
                    // saved, and the MD5 rows removed.
                    case MANIPULATED:
                        Logger.w(TAG, "检查到在getWebUrl时，status为Manipulate");
                        List<String> list = getRelatedDirList(context, nameSpace, name);
                        boolean result = renameDirWhenManipulate(list);
                        if (result == true) {
                            info.setUpdatetime(null);
                            info.setVersion_status(AnnounceJsonBean.VERSION_STATUS.NORMAL);
                            AnnounceJsonBeanOrmDao.updateVersionStatus(info);
                            LocalFileMd5BeanOrmDao.fuzzyDeleteByCompId(nameSpace, name);
                        }
                        break;
                    // An expired version is only logged; the directory is kept and getWebUrl still
                    // loads it.
                    case VERSION_EXPIRED:
                        Logger.w(TAG, "检查到在getWebUrl时，status为Version_expired");
                        break;
                    // Update time expired: the newest "_new_version_" directory is promoted to the
                    // component directory. On success the status goes back to NORMAL and the MD5
                    // rows are cleared.
                    case UPDATETIME_EXPIRED:
                        Logger.w(TAG, "检查到在getWebUrl时，status为UpdateTimeExpired");
                        List<String> list1 = getRelatedDirList(context, nameSpace, name);
                        boolean res = renameDirWhenUpdate(context, nameSpace, name, list1);
                        if(res == true) {
                            info.setVersion_status(AnnounceJsonBean.VERSION_STATUS.NORMAL);
                            AnnounceJsonBeanOrmDao.updateVersionStatus(info);
                            LocalFileMd5BeanOrmDao.fuzzyDeleteByCompId(nameSpace, name);
                        }
                        break;
                    // Any other status value is only logged.
                    default:
                        Logger.w(TAG, "检查到在getWebUrl时，status为NULL");
                        break;
                    }
                }

            }
        }
    }

    /**
     * 将被篡改的关联文件夹重命名为待删除的文件夹
     * @param list
     * @return
     */
    public static synchronized boolean renameDirWhenManipulate(List<String> list) {
        // Renames each path to path + "_delete_" + current milliseconds. It stops at the first
        // failed rename and returns false, and directories renamed before that stay renamed. An
        // empty list returns true.
        boolean success = true;
        for(String path : list) {
            long timeStamp = System.currentTimeMillis();
            File oldFle = new File(path);
            File newFile = new File(path + "_delete_" + Long.toString(timeStamp));
            if (!oldFle.renameTo(newFile)) {
                Logger.e(TAG, "被篡改文件 rename 动作出错！");
                success = false;
                break;
            }
            Logger.w(TAG, "被篡改文件重命名成功: " + oldFle.getName() + " => " + newFile.getName());
        }
        return success;
    }

    /**
     * Same rename loop as renameDirWhenManipulate; only the log messages differ.
     */
    public static synchronized boolean renameDirWhenResidueDetected(List<String> list) {
        boolean success = true;
        for(String path : list) {
            long timeStamp = System.currentTimeMillis();
            File oldFle = new File(path);
            File newFile = new File(path + "_delete_" + Long.toString(timeStamp));
            if (!oldFle.renameTo(newFile)) {
                Logger.e(TAG, "卸载残留文件 rename 动作出错！");
                success = false;
                break;
            }
            Logger.w(TAG, "卸载残留文件重命名成功: " + oldFle.getName() + " => " + newFile.getName());
        }
        return success;
    }

    /**
     * 获取组件目录及其关联的新版本目录，
     * 结构可能表现为
     * defWebRootDir,
     * defWebRootDir_new_version_0000
     * defWebRootDir_new_version_0001
     * @param context
     * @param nameSpace
     * @param shortName
     * @return
     */
    public static List<String> getRelatedDirList(Context context, String nameSpace, String shortName) {
        // Collects every entry of the download directory whose absolute path equals the component
        // root from DownloadUtils.getRootPath, or contains that root followed by "_new_version_".
        // The match is plain string comparison, so both paths must be written the same way.
        File baseDir = new File(DownloadUtils.getDownloadPath(context));
        File[] files = baseDir.listFiles();
        String comId = ProtocolUtils.getComId(nameSpace, shortName);
        String defWebRootDirStr = DownloadUtils.getRootPath(context, comId);
        List<String> list = new ArrayList<String>();
        // listFiles returns null when the directory is missing or cannot be read; the result is
        // then an empty list. Otherwise the order follows listFiles, which guarantees none.
        if(files != null) {
            for(int i = 0; i < files.length; i++) {
                String curFileName = files[i].getAbsolutePath();
                if(curFileName.equals(defWebRootDirStr) ||
                        curFileName.contains(defWebRootDirStr + "_new_version_")) {
                    list.add(curFileName);
                    Logger.w(TAG, "查到关联的文件夹： " + curFileName);
                }
            }
        }
        return list;
    }


    /**
     * 将最新版本的文件夹重命名为组件目录，其余关联文件夹重命名为待删除的文件夹
     * @param context
     * @param nameSpace
     * @param name
     * @param list
     * @return
     */
    private static synchronized boolean renameDirWhenUpdate(Context context, String nameSpace, String name, List<String> list) {
        // Swaps in the newest downloaded version. The current root is renamed to a "_delete_"
        // name, the lexically greatest remaining path is renamed to the root, and all other
        // related paths are renamed to "_delete_" names. The caller's list is modified along the
        // way.
        boolean success = true;
        //重命名旧版本文件夹
        String comId = ProtocolUtils.getComId(nameSpace, name);
        String defWebRootDirStr = DownloadUtils.getRootPath(context,comId);
        List<String> newVersionList = new ArrayList<String>(list);
        // The copy without the root tells whether any new version exists. If none does, false is
        // returned before anything on disk is touched.
        newVersionList.remove(defWebRootDirStr);
        if (newVersionList.isEmpty()) {
            Logger.e(TAG, "未找到新版本文件夹，保留旧文件夹");
            return false;
        }
        long timeStamp = System.currentTimeMillis();
        File oldFle = new File(defWebRootDirStr);
        File newFile = new File(defWebRootDirStr + "_delete_" + Long.toString(timeStamp));
        // If a directory with the "_delete_" target name already exists, the root is not renamed
        // and stays in the list.
        if(!newFile.exists()) {
            if (oldFle.renameTo(newFile)) {
                Logger.w(TAG, "旧文件重命名成功: " + oldFle.getName() + " => " + newFile.getName());
                // 从列表中移除已经重命名的文件夹
                list.remove(defWebRootDirStr);
            } else {
                Logger.e(TAG, "旧文件重命名失败: " + oldFle.getName() + " => " + newFile.getName());
                return false;
            }
        }
        // Picks the greatest path by String.compareTo. For root_new_version_0000 and
        // root_new_version_0001 this is the one ending 0001, because equal-length zero-padded
        // suffixes sort like numbers.
        String tempPath = "";
        for(String path : list) {
            if(path.compareTo(tempPath) > 0) {
                tempPath = path;
            }
        }
        File newFle = new File(tempPath);
        File rightFle = new File(defWebRootDirStr);
        // If promotion succeeds, the chosen path is dropped from the list and the rest are renamed
        // aside. A failed rename there returns false at once and leaves later entries untouched.
        if (newFle.renameTo(rightFle)) {
            Logger.w(TAG, "更新文件夹重命名成功" + newFle.getName() + " => " + rightFle.getName());
            // 其余关联的文件夹重命名为待删除的文件夹
            list.remove(tempPath);
            for(String dirPath : list) {
                long delTimeStamp = System.currentTimeMillis();
                File delFile1 = new File(dirPath);
                File delFile2 = new File(dirPath + "_delete_" + Long.toString(delTimeStamp));
                if (delFile1.renameTo(delFile2)) {
                    Logger.w(TAG, "旧文件重命名成功: " + delFile1.getName() + " => " + delFile2.getName());
                } else {
                    Logger.e(TAG, "旧文件重命名失败: " + delFile1.getName() + " => " + delFile2.getName());
                    return false;
                }
            }
        } else {
            // Promotion failed. By this point the old root may already carry its "_delete_" name,
            // so the component directory can be missing.
            success = false;
            Logger.e(TAG, "更新文件夹重命名失败" + newFle.getName() + " => " + rightFle.getName());
        }

        return success;
    }

    /**
     * 判断是否是有设备资源资源的文件
     *
     * @param context
     * @param webFileRelativePath
     * @return
     */
    public static boolean isAssetFile(Context context,
                                      String webFileRelativePath) {
        // Splits the relative path at its last "/" into an asset directory and an entry name, then
        // looks for an exact name match in AssetManager.list. "a/b/c.html" checks "c.html" inside
        // "a/b", and a path without "/" checks the asset root. list also returns subdirectory
        // names, so a directory matches as well; an IOException yields false.
        boolean isAssetFile = false;
        AssetManager assetManager = context.getAssets();
        String assetFileRelativePath = "";
        int separatorIndex = webFileRelativePath.lastIndexOf("/");
        String directory = "";
        if (separatorIndex == -1) {
            // 这里说明文件在根录下或者没有"/"符号的话
            assetFileRelativePath = webFileRelativePath;
        } else {
            directory = webFileRelativePath.substring(0, separatorIndex);
            assetFileRelativePath = webFileRelativePath.substring(
                    separatorIndex + 1, webFileRelativePath.length());
        }

        try {
            String[] assetFilesArray = assetManager.list(directory);
            for (String assetFileItem : assetFilesArray) {
                if (assetFileRelativePath.equals(assetFileItem)) {
                    isAssetFile = true;
                    Logger.d(TAG, "Asset目录下找到该文件: "
                            + webFileRelativePath);
                    break;
                }
            }
        } catch (IOException e) {
            Logger.e(TAG, "读取Asset目录下的文件出错： " + e.getMessage());
        }
        return isAssetFile;
    }

    /**
     * 解析 online开头的url
     *
     * @param onlineUrl
     *            需要解析的url
     * @return
     */
    public static String parseOnLineUrl(String onlineUrl) {
        String wantLoadUrl = null;

        if (onlineUrl == null || onlineUrl.trim().length() == 0) {
            return wantLoadUrl;
        }
        String onlineUrlTrim = onlineUrl.trim();
        final String comStr = "online://";
        if (!onlineUrlTrim.startsWith(comStr)) {
            // 非online://开头
            return wantLoadUrl;
        }

        // 这里需要提取组件id和pagePath
        String comIdWithPagePath = onlineUrlTrim.replaceFirst(comStr, "");
        // 说明起来后面没有内容,组件id都木有
        if (onlineUrlTrim.equals(comIdWithPagePath)) {
            return wantLoadUrl;
        }

        String comId = null;
        String pagePath = null;
        String[] splitData = comIdWithPagePath.split("/");
        if (splitData.length > 0) {
            comId = splitData[0];
            // No "/" after the id means there is no page, so only the host is returned.
            if (comIdWithPagePath.equals(comId)) {
                // 说明只有组件id, 根本没有页面
                pagePath = null;
            } else {
                String loc = "";
                // With the slash included in the removed text, "ns.app/x.html" leaves "x.html".
                // "ns.app/" leaves an empty page path, so the result is the host with a trailing
                // slash.
                if (comIdWithPagePath.startsWith(comId + "/")) {
                    loc = "/";
                }
                if (comIdWithPagePath.equals(comIdWithPagePath.replaceFirst(
                        comId + loc, ""))) {
                    pagePath = null;
                } else {
                    pagePath = comIdWithPagePath.replaceFirst(comId + loc, "");
                }
            }

            // 获取组件的configManager管理器
            IConfigManager configManager = AppFactory.instance()
                    .getConfigManager();

            if (configManager != null) {
                // 得到组件id当前的域名地址
                String hostUrl = configManager.getHostById(comId);
                if (hostUrl != null) {

                    hostUrl = hostUrl.trim();

                    // 拼接域名地址和pagepath
                    if (pagePath != null) {
                        // Adds a "/" only when the host lacks one, so the join never doubles it or
                        // leaves it out.
                        if (hostUrl.endsWith("/")) {
                            wantLoadUrl = hostUrl + pagePath;
                        } else {
                            wantLoadUrl = hostUrl + "/" + pagePath;
                        }
                    } else {
                        wantLoadUrl = hostUrl;
                    }
                }
            }
        }
        return wantLoadUrl;
    }

    /**
     * 通过url 来获取h5 的数据保存路径
     *
     * @param url
     *            需要获取数据的url
     * @return
     */
    public static String getH5DataDir(String url, Context context) {
        // Chooses, and creates, the directory where an H5 page keeps its data, under SD root +
        // "/app_factory/data/". Pages inside an h5_app directory get a folder named after their
        // component; everything else shares "public". Returns null for blank url, null context or
        // a missing SD card.
        String h5DataDirStr = null;
        if (url == null || url.trim().length() == 0) {
            Logger.w(TAG, "传入的url为空------");
            return h5DataDirStr;
        }
        if (context == null) {
            Logger.w(TAG, "传入的context为空------");
            return h5DataDirStr;
        }

        String oldUrl = url.trim();
        // 获取app的根目录
        String sdRootDir = AppFactory.instance().getAppRootSdCardDir(context);
        // These strings are built before the SD root is checked; when it is null they are thrown
        // away by the null return below.
        String h5PublicDirTemp = sdRootDir + File.separator + "app_factory"
                + File.separator + "data";
        h5DataDirStr = h5PublicDirTemp + File.separator + "public"
                + File.separator;

        // 先获取sd路径，木有sd路径，直接返回null
        if (sdRootDir == null) {
            // 获取sd卡出错的话，则不能存在缓存的数据，该情况可能针对部分无sd卡的手机
            Logger.w(TAG, "获取SD卡出错，当前前设备可能不存在sd卡-------");
            return null;
        }

        // Any address starting with "http" (https included) counts as network content and goes to
        // the shared public folder.
        if (oldUrl.startsWith("http")) {
            // 说明是网络资源，保存到 public 目录下
            h5DataDirStr = h5PublicDirTemp + File.separator + "public" + File.separator;
            // 创建文件
            mkdirs(h5DataDirStr);
        } else if (oldUrl.startsWith("file:")) {
            // 说明是H5App的路径
            String[] strH5App = null;
            String[] strFileSeparator = null;
            try {
                strH5App = oldUrl.split("h5_app/");
                if (strH5App.length <= 1) {
                    // 无法获取component_id
                    Logger.i(TAG, "传入的路径没有h5_app，默认放在public目录下------");
                    h5DataDirStr = h5PublicDirTemp + File.separator + "public" + File.separator;
                    // 创建文件
                    mkdirs(h5DataDirStr);
                    return h5DataDirStr;
                }

                strFileSeparator = strH5App[1].split("/");
            } catch (PatternSyntaxException ex) {
                Logger.w(TAG, "分割字符串出错------");
                return null;
            }

            // A remainder with no "/" after the id, such as "h5_app/ns.app", cannot be trusted as
            // a component id, so the public folder is used.
            if (strFileSeparator.length <= 1) {
                Logger.i(TAG, "无法获取component_id，分割后的字符串数组长度小于2----");
                h5DataDirStr = h5PublicDirTemp + File.separator + "public" + File.separator;
                // 创建文件
                mkdirs(h5DataDirStr);
                return h5DataDirStr;
            }

            // Result for the example above: SD root + "/app_factory/data/ns.app/".
            String component_id = strFileSeparator[0];
            h5DataDirStr = h5PublicDirTemp + File.separator + component_id + File.separator;
            //创建文件
            mkdirs(h5DataDirStr);
        } else {
            // 非file: 非http路径 默认放到public目录下
            Logger.w(TAG, "传入的路径并非file: 和 http 开头----");
            h5DataDirStr = h5PublicDirTemp + File.separator + "public" + File.separator;
            // 创建文件
            mkdirs(h5DataDirStr);
        }
        return h5DataDirStr;
    }

    /**
     * 创建文件夹的操作
     *
     * @param dirStr
     */
    private static void mkdirs(String dirStr) {
        // A failed mkdirs is only logged; callers still return the path even if the directory does
        // not exist.
        File dir = new File(dirStr);
        if (!dir.exists()) {
            // 创建文件夹
            boolean creatSuccess = (new File(dirStr)).mkdirs();
            if (!creatSuccess) {
                Logger.w(TAG, "创建文件夹出错--------");
            }
        }
    }

    /**
     * 根据url 得到里面的本地文件相对路径
     *
     * @param originalUrl
     *            原始的url地址
     * @return
     */
    private static String getLocalPathFromUrl(String originalUrl) {
        String localPath = null;
        // '?' is checked before '#', so when both appear the cut is made at the first '?',
        // wherever it sits. getUrlParam uses the same order, which makes the two results join back
        // into the original tail.
        if (originalUrl.contains(QUERY_SEPARATOR)) {
            // 如果包含 ? 符, 那么需要截取问号前面的

            int endIndex = originalUrl.indexOf(QUERY_SEPARATOR);

            // 得到本地路径
            localPath = originalUrl.substring(
                    "local".length() + 3, endIndex);

        } else if(originalUrl.contains(HASH_TAG)) {
            //包含 # 符号
            int endIndex = originalUrl.indexOf(HASH_TAG);

            // 得到本地路径
            localPath = originalUrl.substring(
                    "local".length() + 3, endIndex);
        } else {
            // 本地路径
            localPath = originalUrl.substring("local".length() + 3);
        }

        return localPath;
    }

    /**
     * 获取没有在组件中的资源
     *
     * @param context
     *            上下文
     * @param url
     *            需要转换的路径
     * @return null if url is empty
     */
    public static String getNoAppWebUrl(Context context, String url) {
        String wantLoadUrl = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // 本地路径
        if (LOCAL == null) {
            if (getSdPath() != null) {
                LOCAL = "file:///" + getSdPath();
            } else {
                LOCAL = "file:///";
            }
        }

        // Unlike LOCAL, the private prefix is recomputed on every call from context.getFilesDir(),
        // so context must not be null.
        File privateFilePath = context.getFilesDir();
        String PRIVATE = "file:///" + privateFilePath.getPath();

        // 判断是否是 http 开头
        if (url.startsWith(ASSET_TAG)) {
            // String.replace swaps every occurrence of the tag, not only the leading one.
            wantLoadUrl = url.replace(ASSET_TAG, ASSET_PREFIX);
        } else if (url.startsWith(LOCAL_TAG)) {
            wantLoadUrl = url.replace(LOCAL_TAG, LOCAL);
        } else if (url.startsWith(PRIVATE_LOCAL_TAG)) {
            wantLoadUrl = url.replace(PRIVATE_LOCAL_TAG, PRIVATE);
        } else {
            wantLoadUrl = url;
        }

        return wantLoadUrl;
    }

    /**
     * Returns the external storage directory only when its state is MEDIA_MOUNTED, and null
     * otherwise.
     */
    public static String getSdPath() {
        String sdPath = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist && Environment.getExternalStorageDirectory() != null) {
            sdPath = Environment.getExternalStorageDirectory().toString();
        } else {
            Logger.w(TAG, "sd卡不存在或者不可用，请检查------");
        }
        return sdPath;
    }

    /**
     * 给应用工厂 设置Intent数据
     *
     * @param context
     *            context 上下文
     * @param uri
     *            原始Uri
     * @param intent
     *            intent对象
     * @return
     */
    public static boolean setStartIntentExtra(Context context, PageUri uri,
                                              Intent intent) {
        // Returns false only when uri or intent is null. Otherwise the page URL is stored
        // unchanged as "wantLoadURL", "not_repeat_activity" is always set to true, and the
        // recognised parameters are copied over.
        boolean hasTrue = false;
        if (uri != null && intent != null) {
            Map<String, String> param = uri.getParam();
            // 原始Url 可能是Maf://webview?url=xxx
            // 还有可能是local://com.nd.xx/xx.html?title=Args_xx#navi=Args_xx,,,
            // 最后处理要获取url原始地址
            String originalUrl = uri.getPageUrl();

            Logger.w(TAG, "应用工厂webview originalUrl=" + originalUrl);

            intent.putExtra("wantLoadURL", originalUrl);

            intent.putExtra("not_repeat_activity", true);

            if (param != null) {

                if (param.containsKey("webview_title")) {
                    intent.putExtra("webview_title",
                            param.get("webview_title"));
                }

                // Checked after the plain key, so when both "webview_title" and
                // "_maf_webview_title" are present the second one wins; the same holds for menu
                // ids and the left button.
                if (param.containsKey("_maf_webview_title")) {
                    intent.putExtra("webview_title",
                            param.get("_maf_webview_title"));
                }

                if (param.containsKey("menu_ids")) {
                    intent.putStringArrayListExtra("menu_ids",
                            parseJsonArrayStrToArray(param.get("menu_ids")));
                }
                // Menu ids arrive as JSON array text and are stored as a string list, using the
                // lenient bracket wrapping of parseJsonArrayStrToArray.
                if (param.containsKey("_maf_menu_ids")) {
                    intent.putStringArrayListExtra("menu_ids",
                            parseJsonArrayStrToArray(param.get("_maf_menu_ids")));
                }

                if (param.containsKey("_maf_navigationbar_textcolor")) {
                    intent.putExtra("_maf_navigationbar_textcolor",
                            param.get("_maf_navigationbar_textcolor"));
                }
                if (param.containsKey("_maf_navigationbar_backgroundcolor")) {
                    intent.putExtra("_maf_navigationbar_backgroundcolor",
                            param.get("_maf_navigationbar_backgroundcolor"));
                }
                if (param.containsKey("_maf_statusbar_textcolor")) {
                    intent.putExtra("_maf_statusbar_textcolor",
                            param.get("_maf_statusbar_textcolor"));
                }

                if (param.containsKey("left_button")) {
                    intent.putExtra("left_button",
                            param.get("left_button"));
                }
                if (param.containsKey("_maf_left_button")) {
                    intent.putExtra("left_button",
                            param.get("_maf_left_button"));
                }

                if (param.containsKey("_maf_down_start_event_name")) {
                    intent.putExtra("_maf_down_start_event_name",
                            param.get("_maf_down_start_event_name"));
                }

                if (param.containsKey("_maf_btn_ids")) {
                    intent.putStringArrayListExtra("_maf_btn_ids",
                            parseJsonArrayStrToArray(param.get("_maf_btn_ids")));
                }

                if (param.containsKey("_maf_show_progress_bar")) {
                    // Boolean.valueOf yields true only for "true" in any letter case; every other
                    // value, including an empty one, stores false.
                    boolean showProgressBar = Boolean.valueOf(param.get("_maf_show_progress_bar"));
                    intent.putExtra("_maf_show_progress_bar",
                            showProgressBar);
                }
                if (param.containsKey("_maf_show_navigationbar")) {
                    boolean showNaviBar = Boolean.valueOf(param.get("_maf_show_navigationbar"));
                    intent.putExtra("_maf_show_navigationbar",
                            showNaviBar);
                }
                if (param.containsKey("_maf_android_temp_cache_open")) {
                    boolean useTempCache = Boolean.valueOf(param.get("_maf_android_temp_cache_open"));
                    intent.putExtra("_maf_android_temp_cache_open",
                            useTempCache);
                }
            }
            hasTrue = true;
        }

        return hasTrue;
    }

    public static String dealWithMoreInfo(String wantLoadUrl) {
        String haveDealWithUrl = null;
        if (wantLoadUrl != null && !TextUtils.isEmpty(wantLoadUrl.trim())) {
            Logger.w(TAG, "通过正则表达式处理--之前数据" + wantLoadUrl);
            // A match is "_maf", a name without '&' or '=', '=', a value that stops at '&', '=' or
            // '#', and one optional following '&'. Because the value stops before '#', a fragment
            // is kept.
            String regEx = "(_maf[^&=]+=[^&=#]*&?)";
            Pattern p = Pattern.compile(regEx);
            haveDealWithUrl = p.matcher(wantLoadUrl).replaceAll("");
            if (haveDealWithUrl.endsWith(QUERY_SEPARATOR)) {
                haveDealWithUrl = haveDealWithUrl.substring(0,
                        haveDealWithUrl.length() - 1);
            }
            if (haveDealWithUrl.endsWith("&")) {
                haveDealWithUrl = haveDealWithUrl.substring(0,
                        haveDealWithUrl.length() - 1);
            }

            Logger.w(TAG, "通过正则表达式处理--之后数据" + haveDealWithUrl);
        }
        return haveDealWithUrl;
    }
    /**
     * 注册默认项
     *
     * @param context context
     */
    public static void registerDefaultMenu(Context context) {
        // Registers three default menu entries (copy URL, open with browser, refresh) by sending
        // "event_register_appfactory_menu" once per entry through
        // WebViewActivityHelper.monitorEvent. A null context only logs a warning.
        if (context == null) {
            Logger.w(TAG, "registerDefaultMenu context = null");
            return;
        } else {
            // Each entry carries its id, localized name, name resource id, icon drawable, icon
            // resource name and the event name to raise on click; the other two entries follow the
            // same layout.
            MapScriptable copyUrlBuilder = new MapScriptable();
            copyUrlBuilder.put("key_menu_id", "maf.copyUrl");
            copyUrlBuilder.put("key_menu_name", context.getString(R.string.webcomponent_copy_url));
            copyUrlBuilder.put("key_menu_name_id", R.string.webcomponent_copy_url);
            copyUrlBuilder.put("key_menu_icon",
                    context.getResources().getDrawable(R.drawable.webcomponent_menu_copy_url));
            copyUrlBuilder.put("key_menu_icon_res_name","webcomponent_menu_copy_url");
            copyUrlBuilder.put("key_menu_click_event_name", "event_copyUrl");
            WebViewActivityHelper.monitorEvent(context, "event_register_appfactory_menu", copyUrlBuilder);

            MapScriptable openWithBrowserBuilder = new MapScriptable();
            openWithBrowserBuilder.put("key_menu_id", "maf.openWithBrowser");
            openWithBrowserBuilder.put("key_menu_name", context.getString(R.string.webcomponent_open_with_browser));
            openWithBrowserBuilder.put("key_menu_name_id", R.string.webcomponent_open_with_browser);
            openWithBrowserBuilder.put("key_menu_icon",
                    context.getResources().getDrawable(R.drawable.webcomponent_menu_browser));
            openWithBrowserBuilder.put("key_menu_icon_res_name","webcomponent_menu_browser");
            openWithBrowserBuilder.put("key_menu_click_event_name", "event_openWithBrowser");
            WebViewActivityHelper.monitorEvent(context, "event_register_appfactory_menu", openWithBrowserBuilder);

            MapScriptable refreshBuilder = new MapScriptable();
            refreshBuilder.put("key_menu_id", "maf.refresh");
            refreshBuilder.put("key_menu_name", context.getString(R.string.webcomponent_refresh));
            refreshBuilder.put("key_menu_name_id", R.string.webcomponent_refresh);
            refreshBuilder.put("key_menu_icon",
                    context.getResources().getDrawable(R.drawable.webcomponent_menu_refresh));
            refreshBuilder.put("key_menu_icon_res_name","webcomponent_menu_refresh");
            refreshBuilder.put("key_menu_click_event_name", "event_refresh");
            WebViewActivityHelper.monitorEvent(context, "event_register_appfactory_menu", refreshBuilder);

        }
    }

    /**
     * item must not be null: a null fails the instanceof test and then reaches item.getMenuIcon().
     */
    public static Drawable getMenuItemSkin(IWebViewMenuItem item) {
       Drawable drawable = null;
        // Items that name an icon resource are first looked up through CommonSkinUtils, so a
        // skinned drawable wins over the item's own icon.
        if (item instanceof IWebViewMenuItemWithIcon) {
            IWebViewMenuItemWithIcon itemWithIcon = (IWebViewMenuItemWithIcon) item;
            drawable = CommonSkinUtils.getDrawable(itemWithIcon.getMenuIconResName());
            if (drawable != null) {
                return drawable;
            }
        }

        // Fallback when the item has no icon name or the skin lookup returns null.
        drawable = item.getMenuIcon();

        return drawable;
    }

    /**
     * 获取当前的组件id
     * @param originalUrl 组件路径
     * @return
     */
    public static String getComponentIdByUrl(String originalUrl) {
        // Returns the first path segment after FILE_STORAGE_RELATIVE_PATH + "/": ".../<relative
        // path>/ns.app/index.html" gives "ns.app", and a remainder without "/" such as "ns.app" is
        // returned whole. Returns null for blank input, for a missing marker, or for a remainder
        // like "ns.app/" that splits into one part.
        String componentIdStr = null;
        if(originalUrl != null && originalUrl.trim().length() != 0) {
            String[] tempStr = null;
            try {
                // split treats the marker as a regular expression, so characters special to regex
                // in FILE_STORAGE_RELATIVE_PATH would change the match.
                tempStr = originalUrl.split(WebViewConst.FILE_STORAGE_RELATIVE_PATH + File.separator);
                if(tempStr.length > 1) {
                    if(!tempStr[1].contains("/")) {
                        return tempStr[1];
                    }
                    String[] tempSecondStr = tempStr[1].split("/");
                    if(tempSecondStr.length > 1) {
                        componentIdStr = tempSecondStr[0];
                    } else {
                        Logger.w(TAG, "url并不包含 / 符号");
                    }

                } else {
                    Logger.w(TAG, "url并不包含" + WebViewConst.FILE_STORAGE_RELATIVE_PATH);
                }
            } catch (PatternSyntaxException e) {
                Logger.e(TAG, "分割字符串出错");
            }
        }
        return componentIdStr;
    }

    /**
     * 通过组件id,获取组件名称
     * @param componentId
     * @return
     */
    public static String getNameByComId(String componentId) {
        // Takes the text after the last dot: "ns.sub.app" gives "app". Null, blank or dotless ids
        // yield null.
        String result = null;
        if (componentId != null && componentId.trim().length() != 0 && componentId.contains(".")) {
            result = componentId.substring(componentId.lastIndexOf(".") + 1,
                                                            componentId.length());
        }
        return result;
    }

    /**
     * 通过组件id,获取组件的命名空间。
     * @param componentId
     * @return
     */
    public static String getNameSpaceByComId(String componentId) {
        // Takes the text before the last dot: "ns.sub.app" gives "ns.sub". Together with
        // getNameByComId, this split is the key used for AnnounceJsonBeanOrmDao lookups.
        String result = null;
        if(componentId != null && componentId.trim().length() != 0 && componentId.contains(".")) {
            result = componentId.substring(0, componentId.lastIndexOf("."));
        }
        return result;
    }

    /**
     * 由带file://协议的sd卡路径转换为组件host下的线上地址
     * @param sdCardPath
     * @return
     */
    public static String changeSdPathToOnlinePath(String sdCardPath) {
        String onlinePath = null;
        if (!StringUtils.isEmpty(sdCardPath)) {
            String compId = getComponentIdByUrl(sdCardPath);
            if (compId == null) {
                Logger.e(TAG, "解析组件路径失败!");
                return onlinePath;
            }
            // Limit -1 keeps trailing empty strings, so a path that ends with the id yields an
            // empty page part instead of an out-of-range index.
            String path = sdCardPath.split(compId, -1)[1];
            String nameSpace = getNameSpaceByComId(compId);
            String name = getNameByComId(compId);
            AnnounceJsonBean info = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(nameSpace, name);
            if (info == null) {
                Logger.e(TAG, "数据库中无法找到该组件的host!");
            } else {
                String host = info.getHost();
                if (TextUtils.isEmpty(host)) {
                    Logger.e(TAG, "host 为空!");
                } else {
                    onlinePath = host + path;
                }
            }
        }
        return onlinePath;
    }

    /**
     * 当前路径是否是sd卡路径
     * @param host
     * @param cacheDir
     * @return
     */
    public static boolean isSdCardPath(String host, String cacheDir) {
        // cacheDir must be non-null, because String.contains throws a NullPointerException for a
        // null argument.
        return host != null && host.startsWith(SDCARD_PREFIX) && host.contains(cacheDir);
    }

    /**
     * 根据本地URL协议获取path字段
     * @param url
     * @return
     */
    public static String getPathByLocalUrl(String url) {
        // java.net.URL throws MalformedURLException for a protocol it has no handler for, and the
        // method then logs and returns null.
        String path = null;
        try {
            URL url1 = new URL(url);
            path = url1.getPath();
        } catch (MalformedURLException e) {
            Logger.e(TAG, "不符合URL转换规则，转换出错！" + e.getMessage());
        }
        return path;
    }

    /**
     * 获取url中所带的参数
     * @param rawUrl url例如local://com.nd.pluto.hybrid_test_1/xiaoshu?sdasda#navi
     * @return
     */
    public static String getUrlParam(String rawUrl) {
        // Returns everything from the first '?' to the end, including any '#' part; without '?',
        // everything from the first '#'; otherwise "". For the example in the doc comment it
        // returns "?sdasda#navi". rawUrl must not be null.
        String paramStr = null;
        if (rawUrl.contains(QUERY_SEPARATOR)) {
            // 如果包含问号符
            int startIndex = rawUrl.indexOf(QUERY_SEPARATOR);
            paramStr = rawUrl.substring(startIndex);
        } else if (rawUrl.contains(HASH_TAG)) {
            int startIndex = rawUrl.indexOf(HASH_TAG);
            paramStr = rawUrl.substring(startIndex);
        } else {
            paramStr = "";
        }
        return paramStr;
    }
}
