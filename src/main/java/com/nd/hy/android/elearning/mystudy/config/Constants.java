/*
 * Shared string constants; the score group holds three distinct lowercase flag values.
 */
package com.nd.hy.android.elearning.mystudy.config;

/**
 * 一些常用的变量定义和常用配置
 */

public class Constants {

    //成绩
    public static final String MORE_THEN = "morethen";
    public static final String LESS_THEN = "lessthen";
    public static final String NO = "no";
}
