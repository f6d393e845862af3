/*
 * Wraps the single ref path string of QTI resources.
 */
package com.nd.hy.android.ele.exam.data.model;

/**
 * QTI 题目资源的引用路径
 */
public class QtiRefPath {

    private String refPath;

    public String getRefPath() {
        return refPath;
    }
}
