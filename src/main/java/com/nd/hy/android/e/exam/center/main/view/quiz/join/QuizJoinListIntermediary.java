/*
 * Fills the time label, elapsed time and action button of one exam row in the join list;
 * BrainQuizListIntermediary fills the rest of the row.
 */
package com.nd.hy.android.e.exam.center.main.view.quiz.join;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.DateUtil;
import com.nd.hy.android.e.exam.center.main.utils.TimeUtil;
import com.nd.hy.android.e.exam.center.main.view.competition.prepare.CompetitionPrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.quiz.BrainQuizListIntermediary;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

/**
 * 闯关参与适配器
 */
public class QuizJoinListIntermediary extends BrainQuizListIntermediary{
    public QuizJoinListIntermediary(Context context) {
        super(context);
    }

    @Override
    protected void populateTypeState(ViewHolder holder, final ExamList.Exam exam) {
        holder.tvQuizTimeState.setText(mContext.getString(R.string.hyeec_quiz_has_started));
        holder.tvQuizStartTime.setVisibility(View.VISIBLE);
        // This gives the seconds since the exam began, with the order reversed from the countdown
        // rows. Each time is divided by 1000 separately: a server time of 5,400,300 ms and a begin
        // time of 1,800,800 ms give 5400 - 1800 = 3600.
        holder.tvQuizStartTime.setText(TimeUtil.formatRemain(mContext, ServerTimeUtils.getServerTimeMillis() / 1000l - DateUtil.formatLong(exam.getBeginTime()) / 1000l));
        holder.tvQuizJoin.setText(mContext.getString(R.string.hyeec_quiz_join));
        holder.tvQuizJoin.setBackgroundResource(R.drawable.hyeec_btn_join);
        // The listener is set again each time this runs, so a reused holder opens the exam of the
        // row it now shows.
        holder.tvQuizJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompetitionPrepareActivity.launch(mContext, exam.getExamId());
            }
        });
    }
}
