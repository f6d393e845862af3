/*
 * Keeps a JSON file of per-package last-use times under the app data directory. initialize stores
 * the Context that every file path is derived from, so it must run before any update or removal.
 * Each update or removal reads the whole file, parses it with Gson into a ResourceRecordData,
 * changes that object and writes all of it back. Contents that are missing, empty or unparsable
 * are treated as an empty record set.
 */
package com.dralerio.droidplugin.resourcerecord;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dralerio.droidplugin.classloader.DirHelper;
import com.dralerio.util.FileUtils;
import com.dralerio.util.Logger;

import java.io.File;
import java.io.IOException;

/**
 * VR资源最后使用时间记录管理器。
 *
 */
public final class ResourceRecordManager {
    private static boolean initialized = false;//|初始化标记
    private static Context context;//|管理器上下文

    // 标签定义
    private static final String TAG = "VR资源记录";

    /**
     * 初始化。
     */
    public static void initialize(Context context) {
        // Only the first call takes effect, and later calls keep the original context until
        // destroy resets the flag.
        if (!initialized) {
            logInfo("Vr资源的额外信息情况管理器 初始化");
            ResourceRecordManager.context = context;
            initialized = true;
        }
    }

    /**
     * 销毁。
     */
    public static void destroy() {
        if (initialized) {
            logInfo("Vr资源的额外信息情况管理器 销毁");
            ResourceRecordManager.context = null;
            initialized = false;
        }
    }

    /**
     * 更新资源最后一次使用时间记录。
     */
    public static void updateLastUsedTime(String packageName) {
        // A null name is only logged, because ResourceRecordData compares names with
        // packageName.equals and would throw on null.
        if(packageName != null){
            logInfo("记录资源：" + packageName + " 的最后使用时间");
            ResourceRecordData vrResourceRecordData = loadRecordData();
            vrResourceRecordData.recordUsage(packageName);
            saveRecordData(vrResourceRecordData);
        }else{
            logInfo("更新资源记录失败，packageName为空");
        }
    }

    /**
     * 删除资源记录。
     */
    public static void removeRecord(String packageName) {
        if(packageName != null){
            logInfo("删除资源：" + packageName + " 的最后使用时间");
            ResourceRecordData vrResourceRecordData = loadRecordData();
            vrResourceRecordData.removeItem(packageName);
            saveRecordData(vrResourceRecordData);
        }else{
            logInfo("删除资源记录失败，packageName为空");
        }
    }

    /**
     * 读取本地数据文件
     * @return 资源使用记录
     */
    private static ResourceRecordData loadRecordData(){
        ResourceRecordData vrResourceRecordData;

        // 读取记录文件，并转换为资源记录数据对象
        String json = readRecordFile();
        // Null and empty text both skip Gson and lead to a new empty record set below.
        if(json != null && !"".equals(json)){// 数据文件有内容
            logInfo("文件内容：" + json );
            Gson gson = new Gson();
            try {
                vrResourceRecordData = gson.fromJson(json, ResourceRecordData.class);
            } catch (JsonParseException e) {
                vrResourceRecordData = null;
            }
            if(vrResourceRecordData == null){
                logError("json数据转换失败！");
                // 重新创建，避免后续操作出现空指针异常
                vrResourceRecordData = new ResourceRecordData();
            }
        } else { // 数据文件为空
            logInfo("文件内容为空。");
            // 创建新的对象
            vrResourceRecordData = new ResourceRecordData();

        }

        return vrResourceRecordData;
    }

    /**
     * 读取VR资源最新记录数据。
     * @return JSON文本格式的VR资源记录数据
     */
    public static String readRecordFile(){
        String updateDataFilePath = DirHelper.getDataDirPath(context);
        logInfo("文件路径：" + updateDataFilePath);
        // Creates the folder and the file on first use, so the read always targets a path that has
        // been set up.
        updateDataFilePath = ensureRecordFile(updateDataFilePath, "vr_resource_used_last_time.txt");
        String updateData = FileUtils.readString(updateDataFilePath);
        return updateData;
    }

    /**
     * 保存资源获取记录数据文件到本地。
     * @return 写入文件是否成功
     */
    private static boolean saveRecordData(ResourceRecordData vrResourceRecordData){
        // 文件路径
        String filePath = DirHelper.getDataDirPath(context);
        // 更新文件内数据
        Gson gson = new Gson();
        String json = gson.toJson(vrResourceRecordData, ResourceRecordData.class);
        logInfo("写入文件：" + json);
        // 文件数据写入
        filePath = ensureRecordFile(filePath, "vr_resource_used_last_time.txt");
        boolean b = FileUtils.writeString(filePath, json);
        logInfo("文件操作结果：" + b);
        return b;
    }

    /**
     * 确保File下文件夹和文件都存在.
     *
     * 该方法在文件夹和文件有存在缺失的情况下，会新建文件夹和文件。
     * @param fileilePath 文件夹路径
     * @param fileName 文件名称
     * @return 文件的绝对路径
     */
    private static String ensureRecordFile (String fileilePath, String fileName) {
        //文件夹不存在时新建
        File file = new File(fileilePath);
        if (!file.exists()) {
            FileUtils.mkdirs(
                    fileilePath
            );
        }

        // 新建文件
        String updateDataFileName = fileilePath + fileName;
        File updateDataFile = new File(updateDataFileName);
        if (!updateDataFile.exists()) {
            try {
                FileUtils.createFile(
                        updateDataFile
                );
            } catch (IOException e) {
                // A creation failure is only logged, and the caller still receives the absolute
                // path.
                e.printStackTrace();
                Logger.error(TAG, "创建本地Vr资源记录课件文件错误:" + Log.getStackTraceString(e));
            }
        }
        return updateDataFile.getAbsolutePath();
    }

    private static void logInfo(String message){
        Logger.info(TAG, message);
    }

    private static void logError(String error){
        Logger.error(TAG, error);
    }
}
