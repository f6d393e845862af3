/*
 * Static helpers for light-app integrity checks. They list every file under a directory,
 * fingerprint a file by its modification time and size, and read file bytes. They also fetch a
 * component's version.json from the host in its stored publish info and compare the MD5 of the
 * local md5.json with the md5_checksum in that version info. Failures are logged and reported as
 * null or false rather than thrown.
 */
package com.nd.smartcan.appfactory.script.security;

import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轻应用安全校验的工具方法
 */
public final class SecurityUtils {

    private static final String TAG = "SecurityUtils";

    /** 组件线上地址下的版本信息: {"updatetime", "zip": 包地址, "md5": md5.json地址, "md5_checksum": md5.json的md5} */
    public static final String VERSION_JSON = "version.json";

    public static final String KEY_UPDATETIME = "updatetime";

    public static final String KEY_MD5_CHECKSUM = "md5_checksum";

    private SecurityUtils() {
    }

    /** 目录下的所有文件(包括子目录中的) */
    public static List<File> getSubFiles(File dir) {
        List<File> list = new ArrayList<File>();
        // listFiles is null for a missing or unreadable directory, which gives an empty list.
        // Recursion descends into every subdirectory, so only non-directory entries are returned.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    list.addAll(getSubFiles(file));
                } else {
                    list.add(file);
                }
            }
        }
        return list;
    }

    /** 由文件的最后修改时间和大小算出的md5, 文件不存在时为null */
    public static String getFileMd5ByTimeAndSize(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        // The fingerprint changes when either the timestamp or the length changes; for example,
        // time 1000 and length 20 hash the text 1000_20.
        return MD5.getMD5((file.lastModified() + "_" + file.length()).getBytes());
    }

    /** 文件内容, 读取失败时为null */
    public static byte[] getBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            Logger.e(TAG, "读取文件失败: " + path);
            return null;
        }
    }

    /** 从组件的线上地址(发布信息中的host)取版本信息, 失败时为null */
    public static JSONObject getVersionJson(String namespace, String name) {
        AnnounceJsonBean bean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(namespace, name);
        if (bean == null || bean.getHost() == null) {
            Logger.w(TAG, "没有组件的发布信息: " + namespace + "." + name);
            return null;
        }
        try {
            // Fetches host plus "/version.json"; a request error or a body that isn't a JSON
            // object returns null.
            return new JSONObject(new ClientResource(bean.getHost() + "/" + VERSION_JSON).get());
        } catch (ResourceException | JSONException e) {
            Logger.e(TAG, "获取版本信息失败: " + e.getMessage());
            return null;
        }
    }

    /** 组件目录下的md5.json与版本信息中的md5_checksum一致 */
    public static boolean isMd5JsonLegal(String componentPath, JSONObject versionJson) {
        byte[] bytes = getBytes(componentPath + File.separator + "md5.json");
        // A missing or unreadable md5.json counts as not legal.
        return bytes != null && MD5.getMD5(bytes).equals(versionJson.optString(KEY_MD5_CHECKSUM));
    }
}
