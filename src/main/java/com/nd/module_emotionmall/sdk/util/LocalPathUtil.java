/*
 * A lazily created singleton that builds per-user emoticon folder paths under the app files
 * directory and creates each folder on demand. The layout is filesDir/emotion[/env]/uid, with
 * download and installed/pkgId beneath it. Every getter rebuilds the chain through
 * getEmotionFolder, so a setEnv call changes all later paths. Each call also ensures a .nomedia
 * file exists in the user folder.
 */
package com.nd.module_emotionmall.sdk.util;

import android.text.TextUtils;

import com.nd.module_emotionmall.utils.ImUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 本地存储相关的路径工具类。
 * <p>
 * 此类<b>不提供</b>线程同步。
 * </p>
 * 
 */
public final class LocalPathUtil {
	private static LocalPathUtil sInstance;

	/**
	 * 获取单例。
	 * 
	 * @return the instance
	 */
	public static LocalPathUtil getInstance() {
		// This check-then-assign is unsynchronised, so concurrent first calls can each create an
		// instance.
		if (null == sInstance) {
			sInstance = new LocalPathUtil();
		}
		return sInstance;
	}

	private LocalPathUtil() {
	}

	/**
	 * A null or empty env leaves the env segment out of the path.
	 */
	private String env;

	/**
	 * 设置缓存文件夹env区分参数。
	 *
	 * @param env the env
	 */
	public void setEnv(String env) {
		this.env = env;
	}

	public String getEnv() {
		return env;
	}

	/**
	 * 获取表情在本地的下载文件夹路径。
	 * 
	 * @return 表情下载文件夹路径
	 */
	public String getEmotionDownloadFolder() {
		String downloadFolder = getEmotionFolder() + File.separator + "download";
		createFolderIfNecessary(downloadFolder);
		return downloadFolder;
	}

	/**
	 * 获取表情在本地的解压文件夹路径。
	 * 
	 * @return 表情解压文件夹路径
	 */
	private String getEmotionInstallFolder() {
		String installFolder = getEmotionFolder() + File.separator + "installed";
		createFolderIfNecessary(installFolder);
		return installFolder;
	}

    /**
     * An empty pkgId returns null without touching the disk. For example, env "test" and pkgId
     * "p1" give filesDir/emotion/test/uid/installed/p1.
     */
    public  String getEmotionInstallFolderByPkgId(String pkgId){
        String installPkgFolder;
        if (TextUtils.isEmpty(pkgId)) {
            installPkgFolder = null;
        } else {
            installPkgFolder = getEmotionInstallFolder() + File.separator + pkgId;
            createFolderIfNecessary(installPkgFolder);
        }
        return installPkgFolder;
    }



    /**
	 * 获取表情目录。
	 * <p>
	 * 应用文件目录/emotion[/env]/当前用户ID，并在其中放置 .nomedia 文件
	 * </p>
	 * 
	 * @return the emotion folder
	 */
	private final String getEmotionFolder() {

        StringBuilder emotFolder = new StringBuilder();
        emotFolder.append(AppContextUtils.getContext().getFilesDir().getAbsolutePath());
        emotFolder.append(File.separator).append("emotion");
        emotFolder.append(TextUtils.isEmpty(env) ? "" : File.separator + env);
        // The current uid gives each user a separate tree.
        emotFolder.append(File.separator).append(ImUtil.getCurrentUid());
        createFolderIfNecessary(emotFolder.toString());
        File noMediaFile = new File(emotFolder.toString() + "/.nomedia");
        // A .nomedia file makes Android's media scanner skip this folder. A failure to create it
        // is only printed.
        if (!noMediaFile.exists() || noMediaFile.isDirectory()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return emotFolder.toString();
	}

	/**
	 * mkdirs also creates missing parents, and its result is ignored, so callers get the path even
	 * if creation failed.
	 */
	private static void createFolderIfNecessary(final String folderPath) {
		if (TextUtils.isEmpty(folderPath)) {
			return;
		}
		File file = new File(folderPath);
		if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
		}
	}
}
