/*
 * Wraps a DaoException. getMessage returns the server's message from its extra error info when
 * that is not empty, and otherwise the lot_connection_fail string. showMessageToast shows that
 * text as a short toast.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.lottery.R;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The message to show for a failed lottery server call: the server's, else a general one.
 */
public class LotteryServerMsgParser {
    private final DaoException mException;

    public LotteryServerMsgParser(DaoException e) {
        mException = e;
    }

    public String getMessage(Context context) {
        // A null exception, no extra error info or an empty message all fall through to the
        // general string.
        if (mException != null && mException.getExtraErrorInfo() != null
                && !TextUtils.isEmpty(mException.getExtraErrorInfo().getMessage())) {
            return mException.getExtraErrorInfo().getMessage();
        }
        return context.getString(R.string.lot_connection_fail);
    }

    public void showMessageToast(Context context) {
        ToastUtils.display(context, getMessage(context));
    }
}
