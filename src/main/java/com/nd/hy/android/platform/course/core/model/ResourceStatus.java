/*
 * The four study states of a resource, with no numeric values attached.
 */
package com.nd.hy.android.platform.course.core.model;

/**
 * 资源学习状态：未学、在学、已完成、锁定
 */
public enum ResourceStatus {
    UNDO, STUDYING, FINISH, LOCK
}
