/*
 * Holds string keys and event names shared by the emotion mall code, and the pattern that splits
 * an emotion code into package id and emotion id.
 */
package com.nd.module_emotionmall.sdk.constants;

public final class CommonConstants {
    public static final String EMOTION_ENV = "emotion_evn";
    public static final String EVENT_ND_SOCIAL_EMOTIONMALL_UPDATED = "com.nd.social.emotionmall.updated";
    public static final String EVENT_ND_SOCIAL_EMOTION_COLLECT_UPDATED = "com.nd.social.emotion.collect.updated";
    public static final String EVENT_ND_SOCIAL_EMOTION_DOWNLOAD_AVAILABLE = "com.nd.social.emotion.download.available";
    public static final String EMOTION_PKG_ID = "emotion_pkg_id";
    public static final String EMOTION_VERSION = "emotion_version";
    /**
     * Same pattern EmotionMallOperator compiles inline.
     */
    public static String Emotion_MATCH_EXPRESSION = "\\[(\\w*):(\\w*)\\]";
}
