/*
 * Mutable download state of one emotion package, with progress running from 0 to 1.
 */
package com.nd.module_emotionmall.cs.emotion;

import com.nd.module_emotionmall.sdk.enunn.PackageStatus;

/**
 * 表情包的下载状态：已安装，或下载中及其进度（0~1）
 */
public class EmotionDownloadRecord {
    public String pkgId;
    public PackageStatus status;
    public float progress;
}
