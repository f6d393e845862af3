/*
 * Starts an exam session in response (answering) or analyse mode and picks the engine from the
 * config's paper type. E_LEARNING papers go through PatternProvider, with exam bar and quiz view
 * factories and a drama director for the mode. All other paper types open a QTI container
 * activity. Both response paths log an exam start with a tag derived from the problem type;
 * neither analyse path logs one.
 */
package com.nd.ele.android.measure.problem.provider;

import android.content.Context;
import android.os.Bundle;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.common.PaperType;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.manager.director.ExamAnalyseDramaDirector;
import com.nd.ele.android.measure.problem.manager.director.ExamResponseDramaDirector;
import com.nd.ele.android.measure.problem.qti.vp.container.analyse.AnalyseContainerActivity;
import com.nd.ele.android.measure.problem.qti.vp.container.response.ResponseContainerActivity;
import com.nd.ele.android.measure.problem.view.bar.ExamBarFactory;
import com.nd.ele.android.measure.problem.view.quiz.ExamQuizViewFactory;
import com.nd.hy.android.ele.exam.problem.log.ExamLogHelper;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;
import com.nd.hy.android.problem.patterns.view.home.PatternProvider;

public class MeasureProblemProvider {


    /**
     * Any paper type other than E_LEARNING, including null, takes the QTI path.
     */
    public static void responseExam(Context context, MeasureProblemConfig measureProblemConfig) {
        if (measureProblemConfig.getPaperType() == PaperType.E_LEARNING) {
            responseEleExam(context, measureProblemConfig);
        } else {
            responseQtiExam(context, measureProblemConfig);
        }
    }

    public static void analyseExam(Context context, MeasureProblemConfig measureProblemConfig) {
        if (measureProblemConfig.getPaperType() == PaperType.E_LEARNING) {
            analyseEleExam(context, measureProblemConfig);
        } else {
            analyseQtiExam(context, measureProblemConfig);
        }
    }


    /**
     * The config travels in the bundle under "MEASURE_PROBLEM_CONFIG". The problem type is
     * translated through ExamCodeTable. Response mode moves to the next quiz automatically after a
     * single choice and does not record per-quiz time cost. The start is logged after the problem
     * screen is launched.
     */
    private static void responseEleExam(Context context, MeasureProblemConfig measureProblemConfig) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);

        ProblemFactoryConfig problemFactoryConfig = new ProblemFactoryConfig.Builder()
                .setBarFactoryClass(ExamBarFactory.class)
                .setQuizViewFactoryClass(ExamQuizViewFactory.class)
                .build();

        ProblemDataConfig problemDataConfig = new ProblemDataConfig.Builder()
                .setDramaDirectorClass(ExamResponseDramaDirector.class)
                .setProblemType(ExamCodeTable.transformProblemType(measureProblemConfig.getMeasureProblemType()))
                .setCurrentThemeId(R.style.Hyee_Theme_General)
                .setGroupQuizShowType(true)
                .setRecordSingleQuizCost(false)
                .setSingleChoiceAutoNext(true)
                .build();


        PatternProvider.startProblem(context, bundle, problemFactoryConfig, problemDataConfig, "com.nd.hy.e-exam");

        ExamLogHelper.startExam(getStartExamLogTag(measureProblemConfig.getMeasureProblemType()), measureProblemConfig
                .getExamId(), measureProblemConfig.getSessionId());

    }

    /**
     * Public, so callers can force the QTI response container whatever the paper type; it logs the
     * exam start like the E_LEARNING path.
     */
    public static void responseQtiExam(Context context, MeasureProblemConfig measureProblemConfig) {
        ResponseContainerActivity.launch(context, measureProblemConfig);

        ExamLogHelper.startExam(getStartExamLogTag(measureProblemConfig.getMeasureProblemType()), measureProblemConfig
                .getExamId(), measureProblemConfig.getSessionId());
    }

    /**
     * Same setup as response mode but with the analyse director. It omits the auto-next and
     * cost-recording settings and logs no exam start.
     */
    private static void analyseEleExam(Context context, MeasureProblemConfig measureProblemConfig) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig);

        ProblemFactoryConfig problemFactoryConfig = new ProblemFactoryConfig.Builder()
                .setBarFactoryClass(ExamBarFactory.class)
                .setQuizViewFactoryClass(ExamQuizViewFactory.class)
                .build();

        ProblemDataConfig problemDataConfig = new ProblemDataConfig.Builder()
                .setDramaDirectorClass(ExamAnalyseDramaDirector.class)
                .setProblemType(ExamCodeTable.transformProblemType(measureProblemConfig.getMeasureProblemType()))
                .setCurrentThemeId(R.style.Hyee_Theme_General)
                .setGroupQuizShowType(true)
                .build();


        PatternProvider.startProblem(context, bundle, problemFactoryConfig, problemDataConfig, "com.nd.hy.e-exam");
    }

    public static void analyseQtiExam(Context context, MeasureProblemConfig measureProblemConfig) {
        AnalyseContainerActivity.launch(context, measureProblemConfig);
    }

    /**
     * Only NORMAL_RESPONSE, CONTINUE_RESPONSE and BRUSH have tags; null and every other type give
     * an empty string.
     */
    private static String getStartExamLogTag(MeasureProblemType examType) {
        if (examType == null) {
            return "";
        }

        switch (examType) {
            case NORMAL_RESPONSE:
                return "normalResponse";
            case CONTINUE_RESPONSE:
                return "continueResponse";
            case BRUSH:
                return "singleResponseAnalyse";
            default:
                return "";
        }
    }


}
