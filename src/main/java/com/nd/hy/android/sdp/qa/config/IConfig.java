package com.nd.hy.android.sdp.qa.config;

/**
 * 外部提供的答疑配置
 */
public interface IConfig {
}
