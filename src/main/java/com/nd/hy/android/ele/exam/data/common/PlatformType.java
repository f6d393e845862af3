/*
 * Lists the platforms exam data can belong to; only E_LEARNING exists.
 */
package com.nd.hy.android.ele.exam.data.common;

/**
 * 测评数据所属平台
 */
public enum PlatformType {
    E_LEARNING
}
