/*
 * Drives a video exercise on the pattern engine by answering drama events with Observables of
 * follow-up events. On start it loads the quiz list and opens at position 0, or reports -1 when
 * the load says there are none. A quiz counts as prepared as soon as the context says it is ready.
 * A finished quiz is checked by ExamQuizManager.localCorrectAnswer before ON_QUIZ_DONE_READY is
 * emitted. An exit request saves the answers remotely and yields ON_EXIT only after a true result.
 */
package com.nd.ele.android.measure.problem.video.provider;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamQuizManager;
import com.nd.ele.android.measure.problem.manager.director.BaseExamDramaDirector;
import com.nd.ele.android.measure.problem.video.manager.VideoAnswerRestoreManager;
import com.nd.ele.android.measure.problem.video.manager.VideoQuizManager;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.functions.Func1;

/**
 * A video exercise: all its questions load at the start; each answer is marked at once against the
 * standard answer; on exit the answers go to the host (app event or MeasureVideoApi).
 */
public class VideoResponseDramaDirector extends BaseExamDramaDirector {

    @Override
    public Observable<IEvent> onEvent(final ProblemContext context, IEvent event) {
        switch (event.getName()) {
            case "problem.core.ON_QUIZ_DONE":
                // With no position in the event, -1 goes unchanged both to localCorrectAnswer and
                // into the ready event.
                int position = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                ExamQuizManager.localCorrectAnswer(context, position);
                return Observable.<IEvent>just(QuizEvent.create("problem.core.ON_QUIZ_DONE_READY", position));
            case "ele.exam.ON_SAVE_ANSWER_BY_EXIT":
                Observable<Boolean> saved = VideoAnswerRestoreManager.saveAnswerToRemote(context, mMeasureProblemConfig);
                // A null Observable from the save counts as a failed save; on false the map yields
                // null instead of ON_EXIT, so no exit event comes from this request.
                return (saved == null ? Observable.just(false) : saved).map(new Func1<Boolean, IEvent>() {
                    @Override
                    public IEvent call(Boolean result) {
                        return result ? FlowEvent.create("problem.ON_EXIT") : null;
                    }
                });
            default:
                return super.onEvent(context, event);
        }
    }

    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig problemConfig) {
        // Nothing is fetched before start; the config passes through unchanged.
        return Observable.just(problemConfig);
    }

    @Override
    protected Observable<Integer> onStart(ProblemContext context) {
        return VideoQuizManager.getVideoQuizList(context, mMeasureProblemConfig).map(new Func1<Boolean, Integer>() {
            @Override
            public Integer call(Boolean hasQuizzes) {
                return hasQuizzes ? 0 : -1;
            }
        });
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, int position) {
        return Observable.just(context.isQuizReady(position));
    }
}
