/*
 * Picks the text shown for a failed data request: the DaoException's own message when it is
 * non-empty, otherwise the unknown-error string, also for a null exception.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The message shown for a failed request.
 */
public final class ErrMsgHelper {
    private ErrMsgHelper() {
    }

    public static String getDaoExceptionErrMsg(Context context, DaoException e) {
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return context.getString(R.string.weibo_unknown_error);
    }
}
