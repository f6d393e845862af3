package com.nd.sdp.android.spell.checker.filter;

/**
 * 字符过滤器：判断哪些字符不参与拼写检查
 */
public interface CharFilter {

    boolean isUncheckChar(char c);
}
