package com.nd.android.flower.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.flower.R;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The message to show for a failed server call: the server's message, else a general one.
 */
public final class ErrMsgHelper {
    private ErrMsgHelper() {
    }

    public static String getDaoExceptionErrMsg(Context context, DaoException e) {
        if (e != null && e.getExtraErrorInfo() != null && !TextUtils.isEmpty(e.getExtraErrorInfo().getMessage())) {
            return e.getExtraErrorInfo().getMessage();
        }
        return context.getString(R.string.flower_send_dialog_send_err);
    }
}
