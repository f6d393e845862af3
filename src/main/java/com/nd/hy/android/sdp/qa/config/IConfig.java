/*
 * Declares the custom id and custom type that an embedding app supplies.
 */
package com.nd.hy.android.sdp.qa.config;

/**
 * 外部设置的业务标识
 */
public interface IConfig {
    String getCustomId();

    String getCustomType();
}
