/*
 * Response-mode director for QTI papers. It adds two events to the base lifecycle: a finished quiz
 * is saved to the local database, and a timed save uploads answers to the server. At start it
 * loads answers according to the problem type, then the answer marks, then the start position.
 * BRUSH sessions load their questions at start, so quiz preparation is immediate.
 */
package com.nd.ele.android.measure.problem.qti.data.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.MeasureProblemType;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.qti.constant.QtiProblemEvent;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseTransformManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerRestoreManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiQuizResponseManager;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.functions.Func1;

public class QtiDramaResponseDirector extends BaseQtiDramaDirector {

    public QtiDramaResponseDirector(MeasureProblemConfig measureProblemConfig, Bundle savedInstanceState) {
        super(measureProblemConfig, savedInstanceState);
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        // The base handler runs first for the lifecycle events. Its null-emitting result is
        // replaced only for the two events below.
        Observable<IEvent> observable = super.onEvent(context, event);

        switch (event.getName()) {
            case "problem.core.ON_QUIZ_DONE":
                observable = onHandleQuizDone(context, event.getData().getInt("problem.core.QUIZ_POSITION", -1));
                break;

            case QtiProblemEvent.ON_SAVE_ANSWER_BY_TIME:
                observable = onHandleAnswerToRemote(context);
                break;
        }
        //防止出现异常
        if (observable == null) {
            observable = Observable.just(null);
        }
        return observable;
    }

    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig measureProblemConfig) {
        return ExamPrepareManager.getResponsePrepareInfo(mMeasureProblemConfig);
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context) {
        QtiPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);
        Observable<Boolean> responseObservable = null;
        switch (mMeasureProblemConfig.getMeasureProblemType()) {
            case CONTINUE_RESPONSE:
            case REVIEW_RESPONSE:
                // Read from the data of the ON_START event; Bundle.getInt gives 0 when the key is
                // absent.
                int answerObtainType = mEventBundle.getInt("ANSWER_OBTAIN_TYPE");
                responseObservable = QtiAnswerResponseTransformManager.getResponseUserAnswer(context, mMeasureProblemConfig, answerObtainType);
                break;

            case BRUSH:
                responseObservable = QtiQuizResponseManager.getQuestionAndAnswers(context, mMeasureProblemConfig);
                break;

            // Other types load no answers here and fall through to the guard below.
            default:
        }

        //防止出现异常
        if (responseObservable == null) {
            // Without loaded answers, the session starts at position 0 and mark info and the
            // computed start position are skipped.
            return Observable.just(0);
        }

        // Answer marks are fetched only after the answers have loaded; the position is computed
        // last from both.
        return responseObservable.flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                return QtiAnswerResponseTransformManager.getResponseAnswerMarkInfo(context, mMeasureProblemConfig);
            }
        }).map(new Func1<Boolean, Integer>() {
            @Override
            public Integer call(Boolean aBoolean) {
                return QtiAnswerResponseTransformManager.getQuizStartPosition(context, mMeasureProblemConfig);
            }

        });
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, int quizIndex) {
        //刷题时不需要请求题目
        if (mMeasureProblemConfig.getMeasureProblemType() == MeasureProblemType.BRUSH) {
            return Observable.just(true);
        }
        return QtiQuizResponseManager.getResponseQuizzes(context, mMeasureProblemConfig, quizIndex);

    }

    private Observable<IEvent> onHandleQuizDone(final ProblemContext context, final int quizPosition) {

        // A missing position (-1) or a PASS_BARRIER session saves nothing and emits null.
        if (quizPosition < 0 || mMeasureProblemConfig.getMeasureProblemType() == MeasureProblemType.PASS_BARRIER) {
            return Observable.just(null);
        }
        Observable<Boolean> observable = QtiAnswerRestoreManager.saveSingleAnswerToDb(context, mMeasureProblemConfig, quizPosition);
        if (null != observable) {
            return observable.map(new Func1<Boolean, IEvent>() {
                @Override
                public IEvent call(Boolean result) {
                    IEvent event = null;

                    // ON_QUIZ_DONE_READY is emitted only when the local save reports success.
                    if (result) {
                        event = QuizEvent.create("problem.core.ON_QUIZ_DONE_READY", quizPosition);
                    }

                    return event;
                }
            });
        }

        return Observable.just(null);
    }

    /**
     * 保存答案上传到服务器监听
     *
     * @param context 答题容器上下文
     * @return 不产生后续事件
     */
    private Observable<IEvent> onHandleAnswerToRemote(final ProblemContext context) {
        return QtiAnswerRestoreManager.saveAnswerToRemote(context, mMeasureProblemConfig)
                .map(new Func1<Boolean, IEvent>() {
                    @Override
                    public IEvent call(Boolean aBoolean) {
                        // The Boolean result is discarded, so a false upload result produces no
                        // event either.
                        return null;
                    }
                });
    }


}
