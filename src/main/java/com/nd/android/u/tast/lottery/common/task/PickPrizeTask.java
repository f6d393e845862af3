package com.nd.android.u.tast.lottery.common.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.common.TaskComFactory;
import com.nd.android.u.tast.lottery.util.LotteryServerMsgParser;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 领奖: claims the picked prize of a win (turn, win id, category) on the lottery server. The
 * claimed prize comes back; on a refusal it is null and msg holds the server's message.
 */
public class PickPrizeTask extends AsyncTask<Object, Void, Prize> {
    protected final Context mContext;
    protected ProgressDialog progressDialog;
    protected String msg;
    private final Prize mPrize;
    private final long mTurnId;
    private final long mSid;
    private final long mCateId;

    public PickPrizeTask(Context context, Prize prize, long turnId, long sid, long cateId) {
        mContext = context;
        mPrize = prize;
        mTurnId = turnId;
        mSid = sid;
        mCateId = cateId;
    }

    @Override
    protected Prize doInBackground(Object... params) {
        try {
            return TaskComFactory.getInstance().getLotteryCom().claimPrize(mTurnId, mSid, mCateId, mPrize.getPrizeId());
        } catch (DaoException e) {
            msg = new LotteryServerMsgParser(e).getMessage(mContext);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Prize result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
