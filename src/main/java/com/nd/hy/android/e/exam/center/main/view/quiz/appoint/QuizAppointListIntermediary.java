/*
 * Fills the time label, countdown and action button of one exam row in the appointment list;
 * BrainQuizListIntermediary supplies the rest of the row.
 */
package com.nd.hy.android.e.exam.center.main.view.quiz.appoint;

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
 * 闯关预约适配器
 */
public class QuizAppointListIntermediary extends BrainQuizListIntermediary{
    public QuizAppointListIntermediary(Context context) {
        super(context);
    }

    @Override
    protected void populateTypeState(ViewHolder holder, final ExamList.Exam exam) {
        holder.tvQuizTimeState.setText(mContext.getString(R.string.hyeec_quiz_remain));
        holder.tvQuizStartTime.setVisibility(View.VISIBLE);
        // This gives the seconds until the exam begins. Each time is divided by 1000 separately
        // before subtracting: a begin time of 7,200,900 ms and a server time of 3,600,100 ms give
        // 7200 - 3600 = 3600.
        holder.tvQuizStartTime.setText(TimeUtil.formatRemain(mContext, DateUtil.formatLong(exam.getBeginTime()) / 1000l - ServerTimeUtils.getServerTimeMillis() / 1000l));
        holder.tvQuizJoin.setText(mContext.getString(R.string.hyeec_quiz_appointment));
        holder.tvQuizJoin.setBackgroundResource(R.drawable.hyeec_btn_appoint);
        // A new listener is set each time this runs, so a reused holder opens the exam of the row
        // it now shows.
        holder.tvQuizJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompetitionPrepareActivity.launch(mContext, exam.getExamId());
            }
        });
    }
}
