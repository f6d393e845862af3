/*
 * Runs as a background job that checks a light app's local files against its md5.json list and
 * reports the verdict. run() gets the component from the file URL and loads md5.json. It then
 * checks either one file or every js/htm/html/md5.json file under a directory, each through
 * checkSingleFile. A file that already has a database record is compared by a cheap time-and-size
 * fingerprint. Otherwise md5.json itself is validated once per task, the file's content MD5 is
 * compared with its md5.json entry, and on success the fingerprint is stored. A failure marks the
 * announce record MANIPULATED or deletes a tampered update package, and each finished check is
 * broadcast.
 */
package com.nd.smartcan.appfactory.script.security;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.script.download.dao.LocalFileMd5Bean;
import com.nd.smartcan.appfactory.script.download.dao.LocalFileMd5BeanOrmDao;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全校验的线程，用于后台完成安全校验工作。
 */
public class LightAppCheckTask implements Runnable {

    /**
     * Prefix removed from mUrl to get a filesystem path; a URL without it is used as the path
     * unchanged.
     */
    private static String FILE_HEADER = "file://";

    private static final String TAG = "LightAppCheckTask";

    private String mUrl;

    private Context mContext;

    /**
     * Parsed md5.json of the component, set once at the start of run() and read by
     * checkMd5ByJsonFile, which looks up each file's content MD5 by its path relative to the
     * component root.
     */
    private JSONObject mMd5Json;

    /**
     * Records that md5.json passed SecurityUtils.isMd5JsonLegal during this task, so only the
     * first file without a database record pays for that validation; it is never reset, so it
     * lasts for the life of this task object.
     */
    private boolean mIsMd5JsonLegal = false;


    /**
     * 安全校验的线程，用于后台完成安全校验工作
     *
     * @param context 环境
     * @param url     组件加载的路径，必须是file协议的路径
     */
    public LightAppCheckTask(Context context, String url) {
        // The context is used later in run() for download paths and for sending the result
        // broadcast, so it must still be usable when the task executes.
        mContext = context;
        mUrl = url;
        Logger.w(TAG, "mUrl : " + mUrl);
    }

    @Override
    public void run() {
        //file://apps/appplugin.lightapp/home/index.htm
        String compId = WebViewUtils.getComponentIdByUrl(mUrl);
        // A URL that WebViewUtils cannot map to a component id ends the task with no status change
        // and no broadcast, so listeners hear nothing about such paths.
        if(compId == null){
            Logger.e(TAG,"路径无效，无法转换");
            return ;
        }

        String namespace = WebViewUtils.getNameSpaceByComId(compId);

        String tempBizName = WebViewUtils.getNameByComId(compId);
        // A blank component name addresses no component folder, so the check ends here without a
        // verdict.
        if (tempBizName == null || tempBizName.trim().length() == 0) {
            Logger.w(TAG, "tempBizName 是空串或者null");
            return;
        }

        // 先判断md5.json是否存在并且完整
        mMd5Json = initMd5Json(namespace, tempBizName);
        // A missing, empty or unparsable md5.json aborts before any file is read, again without a
        // broadcast or status change.
        if (mMd5Json == null) {
            Logger.e(TAG, "mMd5Json 为null");
            return;
        }

        // 将URL中的file://去掉
        String fileAbsolutePath = mUrl;
        if (mUrl.startsWith(FILE_HEADER)) {
            // With the sample URL above, this leaves apps/appplugin.lightapp/home/index.htm, which
            // is then opened as a File.
            fileAbsolutePath = mUrl.substring(FILE_HEADER.length(), mUrl.length());
        }
        Logger.w(TAG,"fileAbsolutePath : "+fileAbsolutePath);

        // 扫描文件系统，遍历文件进行md5值校验和记录
        boolean isLegal = true;
        // isLegal starts true, so a directory in which needCheck accepts no file counts as
        // untampered.
        File file = new File(fileAbsolutePath);
     
        if(file.exists() && file.isDirectory()){// 需要搜集信息的路径是文件夹（互跳），则需要搜集其所有子文件的md5信息
        	// 获得文件夹下的所有文件（包含子文件夹下的所有文件）。
            List<File> files = SecurityUtils.getSubFiles(file);
            // The loop stops at the first failing file; files after it are neither checked nor
            // fingerprinted.
            for (File tempFile : files) {
                String fileName = tempFile.getName();
                // Only script, page and md5.json files are verified; any other file is ignored
                // whatever its content.
                if (needCheck(fileName)) {
                    if (!checkSingleFile(namespace, tempBizName,tempFile.getAbsolutePath())) {
                    	// 检查文件读取md5值不合法
                        isLegal = false;
                        break;
                    }
                }
            }
        }else if(file.exists() && file.isFile()){
        	// 需要搜集信息的路径是文件（首页），则只需要搜集有此文件的md5信息
        	if (!checkSingleFile(namespace, tempBizName, fileAbsolutePath)) {
        		// 检查文件读取md5值不合法
                isLegal = false;
            }
        }else{
        	// 其他情况，不需要执行安全检查
        	return ;
        }

        // 校验完成，更新数据库。修改状态，并通知WebView提醒用户
        AnnounceJsonBean announceJsonBean = new AnnounceJsonBean();
        // Only namespace, name and status are filled in; the bean carries the verdict to the DAO
        // and the broadcast and is not loaded from the database.
        announceJsonBean.setNamespace(namespace);
        announceJsonBean.setName(tempBizName);
        // A passing check only reports NORMAL in the broadcast; no stored status is written in
        // this branch.
        if (isLegal) {
            announceJsonBean.setVersion_status(AnnounceJsonBean.VERSION_STATUS.NORMAL);
        } else {
            announceJsonBean.setVersion_status(AnnounceJsonBean.VERSION_STATUS.MANIPULATED);
            // A name containing _new_version_ marks an unpacked update package. Its file records
            // and the folder at compId's root path are removed instead of marking a record
            // MANIPULATED.
            if(announceJsonBean.getName().contains("_new_version_")){
            	Logger.w(TAG,"更新包被篡改，直接删除file数据库 和 文件夹，但不去设置数据库为Manipulate");
            	// 删除数据库
                LocalFileMd5BeanOrmDao.deleteByCompId(announceJsonBean.getNamespace(), announceJsonBean.getName());
                // 删除压缩包的解压文件夹
                String compPath = DownloadUtils.getRootPath(mContext, compId);
                File delFile = new File(compPath);
                DownloadUtils.deleteDir(delFile);
            }else{
            	AnnounceJsonBeanOrmDao.updateVersionStatus(announceJsonBean);
            }
        }
        sendBroadcast(announceJsonBean, fileAbsolutePath);
    }

    /**
     * 判断该文件是否要进行安全性检查
     *
     * @param fileName 文件名称
     * @return
     */
    private boolean needCheck(String fileName) {
        // These are plain suffix tests with no dot, so index.htm, app.js and md5.json match while
        // style.css and data.json do not.
        return fileName.endsWith("js") || fileName.endsWith("html") || fileName.endsWith("htm") || fileName.endsWith("md5.json");
    }

    /**
     * 初始化md5.json值,如果此过程中md5.json出现任何异常，将默认该次安全检查无法通过
     *
     * @param namespace   公司标识
     * @param tempBizName 组件id，但是如果包含_new_version_，则需要截取掉取文件夹名称，对应文件在ROOT目录对应的名称
     * @return
     */
    private JSONObject initMd5Json(String namespace, String tempBizName) {
        JSONObject json = null;
        // md5.json is read from the root path of the component id rebuilt from namespace and the
        // full name, with any _new_version_ suffix included.
        String componentPath = DownloadUtils.getRootPath(mContext, ProtocolUtils.getComId(namespace, tempBizName));
        String md5JsonPath = componentPath + File.separator + "md5.json";
        File file = new File(md5JsonPath);
        if (file.exists()) {
            String md5Content = convertJsonToString(file);
            // An empty file comes back as null from convertJsonToString, so it is treated the same
            // as a missing one.
            if (md5Content == null || md5Content.length() == 0) {
                return null;
            }
            try {
                // A parse failure leaves json null, which makes run() stop before checking any
                // file.
                json = new JSONObject(md5Content);
            } catch (JSONException e) {
                json = null;
                Logger.e(TAG, "转换文件内容到JsonObject失败：" + e.getMessage());
            }
        } else {
            // Returning null here makes run() abort the whole check.
            Logger.w(TAG, "md5.json 不存在，可能在此期间被发现篡改，遭到删除！");
        }
        return json;
    }

    /**
     * 校验文件的安全性
     *
     * @param namespace        命名空间
     * @param tempBizName      组件id
     * @param fileAbsolutePath 文件绝对路径
     * @return
     */
    private boolean checkSingleFile(String namespace, String tempBizName, String fileAbsolutePath) {
        boolean result = false;
        // Database records are keyed by the path relative to the download directory, so the lookup
        // uses that form.
        String dbFileName = getDbFileName(mContext, fileAbsolutePath);
        LocalFileMd5Bean localFileMd5Bean = LocalFileMd5BeanOrmDao.getSingleFileInfo(namespace, tempBizName, dbFileName);
        // A stored record means the file already passed a full content check once, so only the
        // fingerprint is compared now.
        if (localFileMd5Bean != null) {
            result = checkMd5ByDataBase(localFileMd5Bean, fileAbsolutePath);
        } else {
            // 数据库中还没有创建对应的记录，就需要解析md5.json文件

            // ****************************先对md5.json文件本身进行校验****************************
            if (mIsMd5JsonLegal) {
                // md5.json was already validated earlier in this task, so the file goes straight
                // to the content check.
                result = checkAndSaveToDb(namespace, tempBizName, fileAbsolutePath);
            } else {
                String componentPath = DownloadUtils.getRootPath(mContext, ProtocolUtils.getComId(namespace, tempBizName));
                // md5.json is validated against the base component's version info; for example
                // abc_new_version_8 uses the version json of abc.
                String realBizName = getRealName(tempBizName);
                if (realBizName == null || realBizName.trim().length() == 0) {
                    Logger.w(TAG, "realBizName 是空串或者null");
                    return false;
                }
                JSONObject mVersionJson = SecurityUtils.getVersionJson(namespace, realBizName);
                // Without version info md5.json cannot be validated, so the file fails, and in a
                // directory scan this ends the scan.
                if (mVersionJson == null) {
                    Logger.e(TAG, "mVersionJson 为null");
                    return false;
                }
                // The flag is set only on success, so after a failure the next file without a
                // record repeats the validation.
                if (SecurityUtils.isMd5JsonLegal(componentPath, mVersionJson)) {
                    mIsMd5JsonLegal = true;
                    result = checkAndSaveToDb(namespace, tempBizName, fileAbsolutePath);
                } else {
                    Logger.e(TAG, "Md5.Json 不合法,检查的该文件路径为：" + fileAbsolutePath);
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 根据数据库中查询出来的值，判断该文件的md5值是否合法
     *
     * @param localFileMd5Bean 数据库中查询出来的对象
     * @param fileAbsolutePath 文件的绝对路径
     * @return
     */
    private boolean checkMd5ByDataBase(LocalFileMd5Bean localFileMd5Bean, String fileAbsolutePath) {
        boolean result = false;
        String destMd5 = localFileMd5Bean.getMd5();
        String srcMd5 = SecurityUtils.getFileMd5ByTimeAndSize(fileAbsolutePath);
        // A missing stored value or a differing fingerprint both fail; a null srcMd5 never equals
        // a non-null destMd5.
        if (destMd5 != null) {
            if (destMd5.equals(srcMd5)) {
                result = true;
            } else {
                Logger.e(TAG, "文件的md5值（最后更新时间+文件大小）和数据库中的不一致: " + fileAbsolutePath
                        + "srcMd5 = " + srcMd5 + "destMd5 = " + destMd5);
                result = false;
            }
        } else {
            Logger.e(TAG, "数据库中不存在该文件： " + localFileMd5Bean.getFilename() + "的md5值");
            result = false;
        }

        return result;
    }

    /**
     * 获取文件在数据库中的文件名称
     *
     * @param context
     * @param url     file://apps/appplugin.lightapp/safetyTest_new_version_8/index3.html
     * @return
     */
    private String getDbFileName(Context context, String url) {
        // Example: with download path D, the path D/apps/x/index.htm becomes apps/x/index.htm; a
        // path outside D is returned unchanged.
        String downloadPath = DownloadUtils.getDownloadPath(context) + File.separator;
        return url.replace(downloadPath, "");
    }

    /**
     * 校验该文件安全性，并且将文件的md5值存入到数据库
     *
     * @param namespace        公司标识
     * @param tempBizName      组件id
     * @param fileAbsolutePath 文件的绝对路径
     * @return
     */
    private boolean checkAndSaveToDb(String namespace, String tempBizName, String fileAbsolutePath) {
        boolean result = false;
        // The content MD5 compared with md5.json is the real check; the fingerprint saved
        // afterwards lets later runs skip the full hash.
        boolean isLegal = checkMd5ByJsonFile(namespace, tempBizName, fileAbsolutePath);
        if (isLegal) {
            // 校验成功，保存到数据库
            String customMd5 = SecurityUtils.getFileMd5ByTimeAndSize(fileAbsolutePath);
            if (customMd5 != null) {
                String downloadPath = DownloadUtils.getDownloadPath(mContext) + File.separator;
                String relativePath = fileAbsolutePath.replace(downloadPath, "");
                // This filters the single-file path from run(), which bypasses needCheck; a
                // non-matching file still passes but gets no record, so it is hashed in full again
                // next time.
                if (needCheck(relativePath)) {
                    LocalFileMd5BeanOrmDao.saveFileMd5ToDb(relativePath, customMd5, namespace, tempBizName);
                }
                result = true;
            } else {
                Logger.e(TAG, "无法根据文件时间+大小取得其md5值： " + fileAbsolutePath);
                result = false;
            }
        } else {
            Logger.e(TAG, "文件md5值和MD5.json中存储的不一致： " + fileAbsolutePath);
            result = false;
        }

        return result;
    }

    /**
     * 获取真实的组件名称
     * <p>如果组件名称不包含_new_version_，那么原名返回，
     * 如果包含_new_version_，将其之前的字符串返回</p>
     * <p>如果转换失败，返回null</p>
     *
     * @param bizName
     * @return 转换之后的组件名称
     */
    public String getRealName(String bizName) {
        if (bizName != null && bizName.contains("_new_version_")) {
            // split drops trailing empty strings. abc_new_version_8 gives [abc, 8] and returns
            // abc, abc_new_version_ gives [abc] and returns null, and _new_version_8 gives an
            // empty name, which checkSingleFile rejects.
            String[] realName = bizName.split("_new_version_");
            if (realName.length > 1) {
                bizName = realName[0];
            } else {
                bizName = null;
            }
        }
        return bizName;
    }

    /**
     * 根据md5.json，检查文件的完整性和正确性
     *
     * @param namespace        公司标识
     * @param tempBizName      经过处理的组件id
     * @param fileAbsolutePath 文件绝对路径
     * @return
     */
    private boolean checkMd5ByJsonFile(String namespace, String tempBizName, String fileAbsolutePath) {
        boolean result = true;
        // md5.json itself is not looked up and always passes here; checkSingleFile reaches this
        // only after SecurityUtils.isMd5JsonLegal has succeeded.
        if(!fileAbsolutePath.equals(DownloadUtils.getRootPath(mContext, ProtocolUtils.getComId(namespace, tempBizName)) + File.separator + "md5.json")){
            if (mMd5Json == null) {
                result = false;
            } else {
                // 根据文件的绝对路径，找到该文件在md5.json中对应的md5值
                String componentPath = DownloadUtils.getRootPath(mContext, ProtocolUtils.getComId(namespace, tempBizName));
                String packagePath = componentPath + File.separator;
                // Keys are relative to the component root, so root/home/index.htm is looked up as
                // home/index.htm.
                String relativePath = fileAbsolutePath.replace(packagePath, "");
                String destMd5 = null;
                try {
                    // getString throws when the key is absent, so a file not listed in md5.json
                    // fails the check.
                    destMd5 = mMd5Json.getString(relativePath);
                } catch (JSONException e) {
                    Logger.e(TAG, "转换Json对象失败，" + e.getMessage());
                    return false;
                }
                // 计算该文件的md5值
                String srcMd5 = null;
                File srcFile = new File(fileAbsolutePath);
                // A path that is not a regular file gets no MD5 and therefore fails below.
                if (srcFile.isFile()) {
                    byte[] bytes = SecurityUtils.getBytes(fileAbsolutePath);
                    srcMd5 = MD5.getMD5(bytes);
                }
                // 将计算得出的md5值和md5.json中的值进行比较
                if (srcMd5 != null) {
                    if (srcMd5.equals(destMd5)) {
                        Logger.i(TAG, relativePath + " hit !");
                        result = true;
                    } else {
                        Logger.e(TAG, "目标文件的md5值和md5.json中的值不一致: " + relativePath + " srcMd5: " + srcMd5 + " destMd5: " + destMd5);
                        result = false;
                    }
                } else {
                    Logger.e(TAG, "目标文件的md5值为空！" + relativePath);
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 将文件的内容转换为String
     *
     * @param file
     * @return
     */
    private String convertJsonToString(File file) {
        String md5Content = null;
        if (file.exists()) {
            List<String> lines = null;
            try {
                // Lines are joined without any separator, which JSON does not need between tokens.
                // An empty file leaves md5Content null, and a read error also returns null.
                lines = FileUtils.readLines(file);
                for (int i = 0; i < lines.size(); i++) {
                    if (md5Content == null) {
                        md5Content = lines.get(i);
                    } else {
                        md5Content = md5Content + lines.get(i);
                    }

                }
            } catch (IOException e) {
                Logger.e(TAG, "md5.json 转换失败： " + e.getMessage());
                md5Content = null;
            }
        } else {
            md5Content = null;
            Logger.e(TAG, "该md5.json文件不存在: " + file.getAbsolutePath());
        }
        return md5Content;
    }

    /**
     * 扫描完成之后，通知WebView重新加载页面
     *
     * @param announceJsonBean 对应的数据库对象
     * @param filePath         文件的绝对路径
     */
    private void sendBroadcast(AnnounceJsonBean announceJsonBean, String filePath) {
        Intent intent = new Intent();
        // Receivers match on the action check_action and read the namespace, name, version_status
        // and filePath extras set below.
        intent.setAction("check_action");
        intent.putExtra("namespace", announceJsonBean.getNamespace());
        intent.putExtra("name", announceJsonBean.getName());
        intent.putExtra("version_status", announceJsonBean.getVersion_status().toString());
        intent.putExtra("filePath", filePath);
        mContext.sendBroadcast(intent);
    }
}
