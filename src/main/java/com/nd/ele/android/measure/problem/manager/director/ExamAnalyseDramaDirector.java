/*
 * Analysis mode of the base director: each stage hands the stored config to a manager. It fetches
 * analysis prepare info, sets up quiz ids and the answer card, restores the user's answers along
 * with a start position, and then loads the analysis quizzes.
 */
package com.nd.ele.android.measure.problem.manager.director;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.manager.ExamQuizManager;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

/**
 * 解析
 */
public class ExamAnalyseDramaDirector extends BaseExamDramaDirector {

    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig problemConfig) {
        // The parameter goes unused; the field is passed, and it is the same object that onCreate
        // hands in.
        return ExamPrepareManager.getAnalysePrepareInfo(mMeasureProblemConfig);
    }

    @Override
    protected Observable<Integer> onStart(ProblemContext context) {

        // Quiz ids and the answer card are set up first, because the answer and start-position
        // lookup runs on the same context.
        ExamPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);

        return ExamAnswerTransformManager.getAnalyseUserAnswerAndStartPosition(context, mMeasureProblemConfig);
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, int position) {

        return ExamQuizManager.getAnalyseQuizzes(context, mMeasureProblemConfig, position);
    }
}
