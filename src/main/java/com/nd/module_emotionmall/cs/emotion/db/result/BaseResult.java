/*
 * Plain public fields shared by records; nothing here fills or checks them.
 */
package com.nd.module_emotionmall.cs.emotion.db.result;

/**
 * 表情数据库记录的公共字段
 */
public class BaseResult {
    // 表情包ID
    public String id;
    public long createTime;
    public long modifyTime;
    public String env;
}
