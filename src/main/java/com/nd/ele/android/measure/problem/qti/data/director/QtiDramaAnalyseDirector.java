/*
 * Analyse-mode director for QTI papers. It supplies the three lifecycle hooks of the base director
 * through the analyse managers. At start it builds the quiz ids and answer card, loads the user's
 * answers for analysis, builds the error-analysis paper, then computes the start position. Each
 * quiz is prepared through the analyse quiz manager.
 */
package com.nd.ele.android.measure.problem.qti.data.director;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerAnalyseTransformManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseTransformManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiQuizAnalyseManager;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.functions.Func1;

public class QtiDramaAnalyseDirector extends BaseQtiDramaDirector {

    public QtiDramaAnalyseDirector(MeasureProblemConfig measureProblemConfig, Bundle savedInstanceState) {
        super(measureProblemConfig, savedInstanceState);
    }

    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig measureProblemConfig) {
        // The base class passes mMeasureProblemConfig as the argument, so using the field here
        // reads the same object.
        return ExamPrepareManager.getAnalysePrepareInfo(mMeasureProblemConfig);
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context) {
        // Quiz ids and answer card info must exist before the answers are loaded. The
        // error-analysis paper is built only after the answers arrive.
        QtiPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);
        return QtiAnswerAnalyseTransformManager.getAnalyseUserAnswer(context, mMeasureProblemConfig).map(new Func1<Boolean, Integer>() {
            @Override
            public Integer call(Boolean aBoolean) {
                QtiPaperManager.initErrorAnalysePaper(context);
                return QtiAnswerResponseTransformManager.getQuizStartPosition(context, mMeasureProblemConfig);
            }
        });
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, int quizIndex) {
        return QtiQuizAnalyseManager.getAnalyseQuizzes(context, mMeasureProblemConfig, quizIndex);
    }

}
