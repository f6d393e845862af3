/*
 * Calls the interaction service on the background thread. A DaoException is kept in mDaoException
 * instead of being thrown, so it can be handled after execution.
 */
package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Praises a post (type 0) or takes the caller's praises back (type 1) on the interaction server.
 */
public class LikeAsyncTask extends WbAsyncTask {
    private final MicroblogInfoExt mMicroblog;
    private final int mType;

    public LikeAsyncTask(MicroblogInfoExt microblog, int type, Context context) {
        super(context);
        mMicroblog = microblog;
        mType = type;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            if (mType == 0) {
                MicroblogManager.INSTANCE.getMicroblogInteractionService().praise(mMicroblog.getId(), mMicroblog.getUid(), 1);
            } else {
                // Any type other than 0 cancels.
                MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraise(mMicroblog.getId());
            }
        } catch (DaoException e) {
            e.printStackTrace();
            mDaoException = e;
        }
        // Always null; failure is signalled only through mDaoException.
        return null;
    }
}
