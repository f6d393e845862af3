/*
 * Holds the platform database's name and its schema version, currently 1.
 */
package com.nd.hy.android.ele.platform.data.model;

/**
 * 平台数据库：视频资源（video_resource）与播放链接（video_url）
 */
public class ElePlatformDatabase {

    public static final String NAME = "ElePlatformDatabase";

    public static final int VERSION = 1;
}
