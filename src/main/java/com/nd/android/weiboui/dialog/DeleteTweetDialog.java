/*
 * Confirms, then deletes one post by id. The confirm button runs delete(), which calls the post
 * service on a new thread so the server call stays off the UI thread. It then returns to the
 * activity's UI thread to either toast the error or broadcast the deletion and, when on the detail
 * page, close that page.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Asks before deleting the user's post; the post is deleted on the server and the screens drop it
 * (the detail page it was opened from closes).
 */
public class DeleteTweetDialog {
    private final Context mContext;
    private final String mMicroblogId;
    private final boolean mIsInMicroblogDetail;

    /**
     * isInMicroblogDetail decides whether the hosting activity finishes after a successful delete.
     */
    public DeleteTweetDialog(Context context, String microblogId, boolean isInMicroblogDetail) {
        mContext = context;
        mMicroblogId = microblogId;
        mIsInMicroblogDetail = isInMicroblogDetail;
    }

    public void show() {
        // Cancel has no listener, so it only dismisses the dialog and nothing is deleted.
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.weibo_delete_weibo)
                .setNegativeButton(R.string.weibo_cancel, null)
                .setPositiveButton(R.string.weibo_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete();
                    }
                })
                .show();
    }

    private void delete() {
        // The activity is resolved here, before the thread starts, because the result must be
        // posted through its runOnUiThread; a themed wrapper context is unwrapped to reach it.
        final Activity activity = StyleUtils.contextThemeWrapperToActivity(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                // Only a DaoException is turned into a message; error stays null on success, and
                // the UI step reads that null as success.
                try {
                    MicroblogManager.INSTANCE.getMicroBlogService().deleteMicroblog(mMicroblogId);
                } catch (DaoException e) {
                    error = ErrMsgHelper.getDaoExceptionErrMsg(mContext, e);
                }
                final String errMsg = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errMsg != null) {
                            ToastUtils.display(mContext, errMsg);
                            return;
                        }
                        // Sent only after the server delete succeeded, so listening screens drop
                        // the post only when it is really gone.
                        BroadcastHelper.sendDelMicroblogBroadcast(mContext, mMicroblogId);
                        if (mIsInMicroblogDetail) {
                            activity.finish();
                        }
                    }
                });
            }
        }).start();
    }
}
