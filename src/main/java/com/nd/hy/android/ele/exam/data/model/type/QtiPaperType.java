package com.nd.hy.android.ele.exam.data.model.type;

/**
 * 问题卷的类型
 */
public class QtiPaperType {
    /**
     * 从云端下载
     */
    public static final int CLOUD = 1;
    /**
     * 自定义一个问题卷
     */
    public static final int USER_DATA = 2;
    /**
     * 根据网关的接口生成一个问题卷
     */
    public static final int QTI = 4;
}
