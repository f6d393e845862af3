/*
 * Picks the user-facing text for a group operation failure.
 */
package com.nd.module_im.group.exception;

import android.text.TextUtils;

/**
 * 群组操作异常的提示文字
 */
public final class GroupExceptionUtil {
    /** 异常的信息，没有时为 defaultMessage */
    public static String getExceptionMessage(Throwable e, String defaultMessage) {
        // A null throwable, or a null or empty message, both yield defaultMessage.
        String message = e == null ? null : e.getMessage();
        return TextUtils.isEmpty(message) ? defaultMessage : message;
    }
}
