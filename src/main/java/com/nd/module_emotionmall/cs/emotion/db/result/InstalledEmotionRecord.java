package com.nd.module_emotionmall.cs.emotion.db.result;

/**
 * 表情信息
 */
public class InstalledEmotionRecord extends BaseResult {
    // 分类ID
    public String categoryId;
    // 表情本地目录地址
    public String path;
    // 表情位置
    public int position;

}
