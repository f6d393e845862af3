/*
 * Opens the result screen after an exam, either as a configured Android activity or as a component
 * page addressed by a parameter string. The activity path passes a serialized MeasureResultConfig
 * built around a UserExam, created with defaults when absent, plus the paper parts from the
 * problem config. The component path passes exam IDs, counts from the ProblemContext and the time
 * spent. The choice depends only on whether the config names a result activity class.
 */
package com.nd.ele.android.measure.problem.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.common.MeasureResultConfig;
import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.model.Paper;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.data.utils.DateUtil;
import com.nd.hy.android.ele.exam.problem.time.ExamServerTimeUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.HashMap;
import java.util.Map;

public class ExamResultManager {

    public static void gotoResult(Context context, ProblemContext problemContext, MeasureProblemConfig measureProblemConfig, UserExam userExam) {
        if (measureProblemConfig.getMeasureResultActivityClass() != null) {
            startMeasureResultActivity(context, problemContext, measureProblemConfig, userExam);
        } else {
            gotoResultPageCmp(context, problemContext, measureProblemConfig, userExam);
        }
    }

    private static void startMeasureResultActivity(Context context, ProblemContext problemContext, MeasureProblemConfig problemConfig, UserExam userExam) {
        // With no UserExam, a new one carrying only the exam and session IDs is used, so the
        // result screen still receives them.
        if (userExam == null){
            Ln.d("userExam is null");
            userExam = new UserExam();
            userExam.setExamId(problemConfig.getExamId());
            userExam.setSessionId(problemConfig.getSessionId());
        }
        UserExamData userExamData = userExam.getUserExamData();
        if(userExamData ==null){
            Ln.d("userExamData is null");
            userExamData = new UserExamData();
            userExamData.setPaperLocation(4);
            userExam.setUserExamData(userExamData);
        }
        // A fresh Paper built from the config's paper parts replaces any paper already on the user
        // exam data, and the QTI paper is copied from the config as well.
        Paper paper = new Paper();
        paper.setPaperParts(problemConfig.getPaperParts());
        userExamData.setPaper(paper);
        userExamData.setQtiPaper(problemConfig.getQtiPaper());

        MeasureProblemType measureProblemType = null;
        // Only brush and pass-barrier modes are passed on to the result screen; every other mode
        // is sent as null.
        if (problemConfig.getMeasureProblemType() == MeasureProblemType.BRUSH || problemConfig.getMeasureProblemType() == MeasureProblemType.PASS_BARRIER){
            measureProblemType = problemConfig.getMeasureProblemType();
        }

        MeasureResultConfig resultConfig = new MeasureResultConfig.Builder()
                .setMeasureId(problemConfig.getExamId())
                .setMeasureType(problemConfig.getMeasureType())
                .setCustomData(problemConfig.getCustomData())
                .setUserExam(userExam)
                .setFromScore(false)
                .setMeasureProblemType(measureProblemType)
                .build();
        Intent intent = new Intent(context, problemConfig.getMeasureResultActivityClass());
        Bundle bundle = new Bundle();
        // The result activity reads the config from the extras under this key.
        bundle.putSerializable("MEASURE_RESULT_CONFIG", resultConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static void gotoResultPageCmp(Context context, ProblemContext problemContext, MeasureProblemConfig problemConfig, UserExam userExam) {
        long costMillis = 0;
        // The exam duration arrives in seconds and is converted to milliseconds, so all time
        // values here share one unit.
        long durationMillis = problemConfig.getExamDurationSecond() * 1000L;
        if (userExam != null) {
            UserExamData userExamData = userExam.getUserExamData();
            if (userExamData != null) {
                // Time spent is submit time minus start time, each parsed by DateUtil.formatLong.
                costMillis = DateUtil.formatLong(userExamData.getSubmitTime()) - DateUtil.formatLong(userExamData.getStartTime());
            } else {
                Ln.e("userExamData is null");
            }
        } else {
            Ln.e("userExam is null");
        }
        // A zero cost, from missing data or equal times, is rebuilt from the remaining time.
        // Example: a 3600 s duration is 3,600,000 ms, and a finish time 600,000 ms after the
        // current server time gives a cost of 3,600,000 − 600,000 = 3,000,000 ms.
        if (costMillis == 0) {
            long serverTime = ExamServerTimeUtils.getServerTimeMillis();
            long userFinishTime = problemConfig.getUserFinishTime();
            costMillis = durationMillis - (userFinishTime - serverTime);
            Ln.d("gotoResultPageCmp  serverTime: %1$d; userFinishTime: %2$d; durationMillis: %3$d", serverTime, userFinishTime, durationMillis);
        }
        Ln.d("gotoResultPageCmp costMillis: %1$d", costMillis);
        // Cost is capped at the full duration; a negative value is left unchanged.
        if (costMillis > durationMillis) {
            costMillis = durationMillis;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exam_id", problemConfig.getExamId());
        // The exam name is URL-encoded because it becomes part of the component address; the IDs
        // and numbers are passed unencoded.
        paramMap.put("exam_name", ProtocolUtils.URLEncoder(problemConfig.getExamName()));
        paramMap.put("session_id", problemConfig.getSessionId());
        paramMap.put("total", String.valueOf(problemContext.getQuizTotalCount()));
        paramMap.put("correct_num", String.valueOf(problemContext.getRightCount()));
        // The sec parameter receives costMillis as computed, in milliseconds.
        paramMap.put("sec", String.valueOf(costMillis));
        String destCmp = CmpUtils.montageCmpParam(problemConfig.getResultPageBaseCmp(), paramMap);
        Ln.d("gotoResultPageCmp: " + destCmp);
        AppFactory.instance().goPage(context, destCmp);
    }
}
