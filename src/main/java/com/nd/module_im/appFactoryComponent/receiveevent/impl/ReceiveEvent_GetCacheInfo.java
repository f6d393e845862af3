/*
 * Answers a query for the app's cache directories with a JSON array under "cache_info", where each
 * entry holds a numeric type and a "paths" array. Three independent blocks add type 2 (the image
 * loaders' disk caches), type 3 (the external cache directory) and type 4 (file, image, audio and
 * video folders from FilePathManager). Each block has its own catch, so a failure drops only that
 * type's entry and the rest are still returned.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @category 获取缓存信息事件接收器，返回软件缓存的目录集合。<BR>
 * 	根据图片缓存（type=2）、文件缓存（type=3）、收发文件（type=4）返回缓存地址集合，各类型可以对应返回多个缓存地址
 * 
 */
public class ReceiveEvent_GetCacheInfo extends ReceiveEvent_Base {
    /** 获取缓存信息事件名 */
    private static final String EVENT_APPSETTING_GET_CACHE_INFO = "event_appsetting_get_cache_info";
    /** 获取缓存信息事件处理方法 */
    private static final String DISPOSE_GET_CACHE_INFO = "disposeGetCacheInfo";

    public ReceiveEvent_GetCacheInfo() {
        super(EVENT_APPSETTING_GET_CACHE_INFO, DISPOSE_GET_CACHE_INFO, true);
    }




    /**
     * 返回软件缓存的目录集合，数据格式为JSONArray
     * @return 软件缓存目录集合。返回值为JSONObject集合，JSONObject包含type、paths属性。<BR>
     *         type为int类型，取值：2 图片缓存，3 文件缓存，4 收发文件<br>
     *         paths为JSONArray类型，为对应缓存绝对路径字符串集合
     */
    private MapScriptable disposeGetCacheInfo(Context context, MapScriptable par) {

        Logger.d("imComponent", "disposeGetCacheInfo");

        MapScriptable outPar = new MapScriptable();

        // Each block that succeeds appends one entry; if all three fail, the array is empty but is
        // still returned.
        JSONArray cartInfos = new JSONArray();

        // 添加图片缓存信息
        try {
            JSONObject cartInfo = new JSONObject();
            // The type codes 2, 3 and 4 follow the meanings listed in the method's Javadoc.
            cartInfo.put("type", 2);

            JSONArray paths = new JSONArray();
            // Two image caches share one entry: the shared ImageLoader disk cache first, then the
            // chat image loader's.
            String imageParentPath = ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath();
            paths.put(imageParentPath);
            imageParentPath = ChatImageLoader.getInstance().getDiscCache().getDirectory().getAbsolutePath();
            paths.put(imageParentPath);

            cartInfo.put("paths", paths);

            // The entry is appended only after both paths have been read, so a failure on either
            // one drops the whole type 2 entry.
            cartInfos.put(cartInfo);
        }
        catch (Exception e) {
            Logger.e("IMComponent", "disposeGetCacheInfo create image path info error");
        }

        // 添加缓存文件信息
        try {
            JSONObject cartInfo = new JSONObject();
            cartInfo.put("type", 3);

            JSONArray paths = new JSONArray();
            // Context.getExternalCacheDir can return null when external storage is unavailable;
            // the resulting NullPointerException is caught below and type 3 is left out.
            String filePath = context.getExternalCacheDir().getAbsolutePath();
            paths.put(filePath);

            cartInfo.put("paths", paths);
            cartInfos.put(cartInfo);
        }
        catch (Exception e) {
            Logger.e("IMComponent", "disposeGetCacheInfo create cache file path info error");
        }

        // 添加收发文件信息
        try {
            JSONObject cartInfo = new JSONObject();
            cartInfo.put("type", 4);

            JSONArray paths = new JSONArray();
            // Eight paths follow, alternating between SD-card and system cache folders for files,
            // images, audio and video, in that order.
            String filePath = FilePathManager.getFileParentPathInSDCardCache(context);
            paths.put(filePath);
            filePath = FilePathManager.getFileParentPathInSysCache(context);
            paths.put(filePath);
            filePath = FilePathManager.getImageParentPathInSDCardCache(context);
            paths.put(filePath);
            filePath = FilePathManager.getImageFileParentPathInSysCache(context);
            paths.put(filePath);
            filePath = FilePathManager.getAudioParentPathInSDCardCache(context, "");
            paths.put(filePath);
            filePath = FilePathManager.getAudioParentPathInSysCache(context);
            paths.put(filePath);
            filePath = FilePathManager.getVideoParentPathInSDCardCache(context);
            paths.put(filePath);
            filePath = FilePathManager.getVideoParentPathInSysCache(context);
            // Any exception among these eight calls drops the whole type 4 entry, including the
            // paths already read.
            paths.put(filePath);

            cartInfo.put("paths", paths);
            cartInfos.put(cartInfo);
        }
        catch (Exception e) {
            Logger.e("IMComponent", "disposeGetCacheInfo create send&receive file path info error");
        }
        // outPar always carries "cache_info", even when the array is empty.
        outPar.put("cache_info", cartInfos);

        return outPar;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return disposeGetCacheInfo(context, par);
    }
}
