/*
 * Renders each cell of an exam answer card grid. A flat grid position is mapped through the
 * AnswerCardInfo groups to a quiz index, and the user's answer for that quiz is reduced to a
 * result code. That code, together with whether the cell is the current quiz, picks a background
 * drawable level, a text colour and the mark icon. Cells are recycled through a ViewHolder kept in
 * the view tag. The text view's own tag holds the position that a click should report, which the
 * item click listener passed to the constructor reads back.
 */
package com.nd.ele.android.measure.problem.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.card.AnswerCardAdapter;

import java.util.List;

public class ExamAnswerCardAdapter extends AnswerCardAdapter {
    /**
     * Decides in getAnswerResult whether cells show only done or not done, or the answer's own
     * result; EXAM_CUSTOM forces the done or not-done form for every quiz.
     */
    private MeasureType mMeasureType;

    public ExamAnswerCardAdapter(Context context, ProblemContext problemContext, int currentPosition, List<AnswerCardInfo> answerCardInfo,
                                 MeasureType measureType, View.OnClickListener itemListener) {
        super(context, problemContext, currentPosition, answerCardInfo, itemListener);
        this.mMeasureType = measureType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamAnswerCardAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hyee_pbm_list_item_answer_card_num, null);
            holder = new ExamAnswerCardAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExamAnswerCardAdapter.ViewHolder) convertView.getTag();
        }
        holder.populateView(position);
        return convertView;
    }

    @Override
    protected int getAnswerResult(int position){
        int result = 0;
        Answer userAnswer = mProblemContext.getUserAnswer(position);
        if (mProblemContext.isResponseType(position) || mMeasureType == MeasureType.EXAM_CUSTOM) {
            if (userAnswer != null && userAnswer.isDone()) {
                result = 16;
            }
        } else {
            result = userAnswer != null ? userAnswer.getResult() : 0;
            if (result == 0) {
                result = 2;
            }
        }
        return result;
    }

    protected class ViewHolder {
        public TextView mTvItem;
        public ImageView mIvMark;

        public ViewHolder(View view) {
            mTvItem = (TextView) view.findViewById(R.id.tv_answer_card_item);
            mIvMark = (ImageView) view.findViewById(R.id.iv_answer_card_mark);

        }

        public void populateView(int position) {
            // A position past the last group returns early, leaving a recycled cell's text, tag
            // and listener as they were.
            int realPos = getRealPos(position);
            if(realPos == -1){
                return;
            }
            mTvItem.setText(String.valueOf(realPos + 1));
            mTvItem.setOnClickListener(mItemClickListener);
            // For response-type quizzes, the tag and the current-cell check use the quiz index,
            // otherwise the flat grid position; handleItemClick in the popup helper reads this tag
            // back as the position to jump to.
            mTvItem.setTag(mProblemContext.isResponseType(realPos) ? realPos : position);
            int result = getAnswerResult(realPos);

            // Each result code maps to a pair of levels: the even one when this cell is the
            // current quiz and the odd one otherwise. For example, result 16 gives 2 on the
            // current cell and 3 elsewhere, and an unlisted code keeps level 0.
            int level = 0;
            switch (result) {
                case 0:
                    level = mCurrentPosition == (mProblemContext.isResponseType(realPos) ? realPos : position) ? 0 : 1;
                    break;
                case 1:
                    level = mCurrentPosition == (mProblemContext.isResponseType(realPos) ? realPos : position) ? 4 : 5;
                    break;
                case 16:
                    level = mCurrentPosition == (mProblemContext.isResponseType(realPos) ? realPos : position) ? 2 : 3;
                    break;
                case 2:
                    level = mCurrentPosition == (mProblemContext.isResponseType(realPos) ? realPos : position) ? 6 : 7;
                    break;
                case 3:
                    level = mCurrentPosition == (mProblemContext.isResponseType(realPos) ? realPos : position) ? 8 : 9;
                    break;
                default:
                    break;
            }
            mTvItem.getBackground().setLevel(level);
            mTvItem.setTextColor(mContext.getResources().getColor(result == 0 ? R.color.hy_pbm_answer_card_num_undo : R.color.hy_pbm_answer_card_num_done));

            Answer answer = mProblemContext.getUserAnswerByIndex(realPos);
            // The mark icon is set to GONE in every non-marked case, including a missing answer or
            // missing flag, so a recycled cell never keeps the icon of an earlier marked quiz.
            if (answer != null && answer.getSerialExpand("USER_ANSWER_MARK") != null) {
                Boolean ismark = (Boolean) answer.getSerialExpand("USER_ANSWER_MARK");
                if (ismark) {
                    mIvMark.setVisibility(View.VISIBLE);
                }else{
                    mIvMark.setVisibility(View.GONE);
                }
            }else{
                mIvMark.setVisibility(View.GONE);
            }
        }

        // Maps a flat grid position to the quiz index across all groups; -1 if out of range
        private int getRealPos(int position) {
            // group counts the cells before the current group. With groups [0,1,2] and [5,7],
            // position 4 fails 4 < 3, then passes 4 < 2 + 3 and returns get(4 - 3) = 7, while
            // position 5 returns -1.
            int group = 0;
            for (AnswerCardInfo answerCardInfo : mAnswerCardInfo) {
                if (position < answerCardInfo.getQuizIndexes().size() + group) {
                    return answerCardInfo.getQuizIndexes().get(position - group);
                }
                group += answerCardInfo.getQuizIndexes().size();
            }
            return -1;
        }
    }
}
