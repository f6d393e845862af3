package com.nd.android.weiboui.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The module's background task: a list page below mMaxId (Long.MAX_VALUE: the first page, a pull to
 * refresh), or a task that shows a wait dialog with the given text while it runs.
 */
public abstract class WbAsyncTask extends AsyncTask<Object, Object, Object> {
    public static final int DEFAULT_PAGE_SIZE = 20;

    protected Context mContext;
    protected long mMaxId = Long.MAX_VALUE;
    protected int mPageSize = DEFAULT_PAGE_SIZE;
    protected DaoException mDaoException;
    protected long mBeginTime;
    private int mWaitResId;
    private ProgressDialog mWaitDialog;

    public WbAsyncTask(Context context) {
        mContext = context;
    }

    public WbAsyncTask(Context context, long maxId) {
        mContext = context;
        mMaxId = maxId;
    }

    public WbAsyncTask(Context context, int resId) {
        mContext = context;
        mWaitResId = resId;
    }

    public static void executeOnExecutor(WbAsyncTask task, Object[] params) {
        task.executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    /** The first page (a pull to refresh) rather than a next page. */
    protected boolean isPullToRefresh() {
        return mMaxId == Long.MAX_VALUE;
    }

    @Override
    protected void onPreExecute() {
        mBeginTime = OptimizeUtil.getCurTime();
        if (mWaitResId != 0 && mContext instanceof android.app.Activity
                && !((android.app.Activity) mContext).isFinishing()) {
            mWaitDialog = ProgressDialog.show(mContext, null, mContext.getString(mWaitResId), true, false);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
        mWaitDialog = null;
    }
}
