/*
 * Reads and writes the download service's settings in one SharedPreferences file opened with
 * MODE_MULTI_PROCESS. Both the service and DownloadManager use this file. Every setter saves with
 * apply, which writes to disk asynchronously, and every boolean reads as false until it is set.
 */
package com.nd.sdp.ele.android.download.core.service.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 下载服务的设置，存在 SharedPreferences 中，服务与 DownloadManager 共用
 */
public class ServicePrefCache {

    /**
     * The file name and keys are persisted on the device; renaming one leaves saved values unread,
     * and the defaults apply.
     */
    private static final String PREF_NAME = "ele_download_service";
    private static final String KEY_ONLY_WIFI = "download_only_wifi";
    private static final String KEY_PAUSE_ON_NETWORK_CHANGE = "pause_on_network_change";
    private static final String KEY_ANALYZE_DNS = "analyze_dns";
    private static final String KEY_CUT_IN_LINE = "download_cut_in_line";
    private static final String KEY_FINISHED = "finished";
    private static final String KEY_ROOT_DIRECTORY = "root_download_directory";

    private final SharedPreferences mPreferences;

    public ServicePrefCache(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    public boolean isDownloadOnlyWifi() {
        return mPreferences.getBoolean(KEY_ONLY_WIFI, false);
    }

    public void setDownloadOnlyWifi(boolean onlyWifi) {
        mPreferences.edit().putBoolean(KEY_ONLY_WIFI, onlyWifi).apply();
    }

    public boolean isPauseOnNetworkChange() {
        return mPreferences.getBoolean(KEY_PAUSE_ON_NETWORK_CHANGE, false);
    }

    public void setPauseOnNetworkChange(boolean pause) {
        mPreferences.edit().putBoolean(KEY_PAUSE_ON_NETWORK_CHANGE, pause).apply();
    }

    public boolean isAnalyzeDNS() {
        return mPreferences.getBoolean(KEY_ANALYZE_DNS, false);
    }

    public void setAnalyzeDNS(boolean analyzeDNS) {
        mPreferences.edit().putBoolean(KEY_ANALYZE_DNS, analyzeDNS).apply();
    }

    public boolean isCutInLineMode() {
        return mPreferences.getBoolean(KEY_CUT_IN_LINE, false);
    }

    public void setDownloadCutInLine(boolean cutInLine) {
        mPreferences.edit().putBoolean(KEY_CUT_IN_LINE, cutInLine).apply();
    }

    /**
     * DownloadService.onCreate sets this to false each time the service is created.
     */
    public boolean isFinished() {
        return mPreferences.getBoolean(KEY_FINISHED, false);
    }

    public void setFinished(boolean finished) {
        mPreferences.edit().putBoolean(KEY_FINISHED, finished).apply();
    }

    public String getRootDownloadDirectory() {
        // Null when never set; in that case DownloadService.onCreate leaves Config's directory
        // unchanged.
        return mPreferences.getString(KEY_ROOT_DIRECTORY, null);
    }

    public void setRootDownloadDirectory(String directory) {
        mPreferences.edit().putString(KEY_ROOT_DIRECTORY, directory).apply();
    }
}
