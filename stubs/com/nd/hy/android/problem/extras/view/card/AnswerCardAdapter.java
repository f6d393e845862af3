// Stand-in for the problem engine library (not served): the answer card grid: one item per quiz index of the groups.
package com.nd.hy.android.problem.extras.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.util.List;

public abstract class AnswerCardAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ProblemContext mProblemContext;
    protected int mCurrentPosition;
    protected List<AnswerCardInfo> mAnswerCardInfo;
    protected View.OnClickListener mItemClickListener;

    public AnswerCardAdapter(Context context, ProblemContext problemContext, int currentPosition,
                             List<AnswerCardInfo> answerCardInfo, View.OnClickListener itemListener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mProblemContext = problemContext;
        mCurrentPosition = currentPosition;
        mAnswerCardInfo = answerCardInfo;
        mItemClickListener = itemListener;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (AnswerCardInfo info : mAnswerCardInfo) {
            count += info.getQuizIndexes().size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract int getAnswerResult(int position);
}
