/*
 * Abstract base with no state; subclasses hold all queries.
 */
package com.nd.module_emotionmall.cs.emotion.db;

/**
 * 表情数据库操作类的基类（数据库由 SmileyManager 打开）
 */
public abstract class AbstractEmotionDao {
    protected AbstractEmotionDao() {
    }
}
