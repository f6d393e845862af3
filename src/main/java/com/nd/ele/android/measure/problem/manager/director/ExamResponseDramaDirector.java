/*
 * Answering mode of the base director. On top of the base lifecycle it handles a finished quiz
 * (saved to the local database), answer saves to the remote side that are triggered by a timer, by
 * exit or by submit, saves of corrected questions, and the exam submission itself. Saves can chain
 * into further events: a successful submit-save emits ON_SUBMIT, which this class then turns into
 * ON_SUBMIT_READY, and exit and correction saves emit ON_EXIT. The base onEvent always runs first,
 * so mEventBundle is current for every handler.
 */
package com.nd.ele.android.measure.problem.manager.director;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamAnswerRestoreManager;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.manager.ExamQuizManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.model.CorrectQuestion;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;

import java.io.Serializable;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 答题
 */
public class ExamResponseDramaDirector extends BaseExamDramaDirector {
    @NonNull
    @Override
    public Observable<IEvent> onEvent(final ProblemContext context, final IEvent event) {
        // Calling super first records mEventBundle for onStart and onHandleCorrectToRemote; for
        // the extra names below, the base result (one null) is thrown away.
        Observable<IEvent> result = super.onEvent(context, event);
        switch (event.getName()) {
            case "problem.core.ON_QUIZ_DONE":
                int position = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                result = onHandleQuizDone(context, position);
                break;
            case "ele.exam.ON_SAVE_ANSWER_BY_TIME":
                // A timed save passes no follow-up event, so even a success emits null.
                result = onHandleAnswerToRemote(context, null);
                break;
            case "ele.exam.ON_SAVE_ANSWER_BY_EXIT":
                // If the remote save fails, the current quiz's answer is written to the local
                // database instead; doOnError only adds this side effect, so the error still
                // reaches the subscriber.
                result = onHandleAnswerToRemote(context, "problem.ON_EXIT").doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //保存出错时，需要将本地的答题情况保存起来
                        onQuizDone(context, event.getData().getInt("problem.core.QUIZ_POSITION", -1)).subscribe();
                    }
                });
                break;
            case "ele.exam.ON_SAVE_ANSWER_BY_SUBMIT":
                // A successful save emits ON_SUBMIT, which comes back through this method and
                // reaches onHandleSubmit.
                result = onHandleAnswerToRemote(context, "ele.exam.ON_SUBMIT");
                break;
            case "ele.exam.ON_SAVE_CORRECT_BY_EXIT":
                result = onHandleCorrectToRemote(context);
                break;
            case "ele.exam.ON_SUBMIT":
                result = onHandleSubmit(context);
                break;
            default:
                break;
        }

        // onHandleCorrectToRemote returns null when the bundle has no list, and that case ends
        // here.
        if (result == null) {
            result = Observable.just(null);
        }
        return result;
    }

    @Override
    protected Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig problemConfig) {
        return ExamPrepareManager.getResponsePrepareInfo(mMeasureProblemConfig);
    }

    @Override
    protected Observable<Integer> onStart(final ProblemContext context) {

        ExamPaperManager.initQuizIdAndAnswerCardInfo(context, mMeasureProblemConfig);

        //普通答题或单题解析类型需要先获取上传信息
        Observable<Boolean> ob = (context.isNormalResponseType() || context.isSingleAnalyseType()) ? ExamPaperManager.getUploadInfo(mMeasureProblemConfig) : Observable.just(true);


        // The Boolean from the upload-info step is ignored; each emission only triggers the
        // start-position lookup.
        return ob.flatMap(new Func1<Boolean, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(Boolean aBoolean) {

                // Continue, review and brush types restore earlier answers, using the
                // ANSWER_OBTAIN_TYPE from the current event's bundle (Bundle.getInt gives 0 when
                // the key is absent); all other types start at position 0.
                switch (mMeasureProblemConfig.getMeasureProblemType()) {
                    case CONTINUE_RESPONSE:
                    case REVIEW_RESPONSE:
                    case BRUSH:
                        return ExamAnswerTransformManager.getResponseUserAnswerAndStartPosition(context, mMeasureProblemConfig, mEventBundle.getInt("ANSWER_OBTAIN_TYPE"));
                    default:
                        return Observable.just(0);
                }
            }
        });
    }

    @Override
    protected Observable<Boolean> onPrepareQuiz(ProblemContext context, int position) {

        return ExamQuizManager.getResponseQuizzes(context, mMeasureProblemConfig, position);
    }

    private Observable<IEvent> onHandleQuizDone(final ProblemContext context, final int position) {

        // A missing position key gives -1 in onEvent, so nothing is saved and one null is emitted.
        if (position < 0) {
            return Observable.just(null);
        }

        Observable<Boolean> ob = onQuizDone(context, position);

        return ob == null ? Observable.just(null) : ob.map(new Func1<Boolean, IEvent>() {

            @Override
            public IEvent call(Boolean result) {
                return createQuizDoneReadyEvent(result);
            }

            private IEvent createQuizDoneReadyEvent(Boolean result) {
                IEvent event = null;
                if (result) {
                    event = QuizEvent.create("problem.core.ON_QUIZ_DONE_READY", position);
                }
                return event;
            }
        });
    }

    /**
     * Saves one quiz's answer locally; it also serves as the fallback when an exit-time remote
     * save fails.
     */
    private Observable<Boolean> onQuizDone(ProblemContext context, int position) {

        return ExamAnswerRestoreManager.saveSingleAnswerToDb(context, mMeasureProblemConfig, position);

    }

    private Observable<IEvent> onHandleAnswerToRemote(ProblemContext context, final String successEvent) {

        return ExamAnswerRestoreManager.saveAnswerToRemote(context, mMeasureProblemConfig).map(new Func1<Boolean, IEvent>() {

            @Override
            public IEvent call(Boolean result) {
                return createSuccessEvent(result);
            }

            private IEvent createSuccessEvent(Boolean result) {
                IEvent event = null;
                // A null successEvent or a false result yields a null event, so no further step
                // follows.
                if (result && successEvent != null) {
                    event = FlowEvent.create(successEvent);
                }
                return event;
            }
        });

    }

    private Observable<IEvent> onHandleCorrectToRemote(ProblemContext context) {

        Serializable list = mEventBundle.getSerializable("CORRECT_QUESTION_LIST");
        Observable<IEvent> result = null;
        // A missing list, or one that is not an ArrayList, leaves result null, and no ON_EXIT is
        // sent.
        if (list != null && list instanceof ArrayList) {
            ArrayList<CorrectQuestion> correctQuestionList = (ArrayList<CorrectQuestion>) list;

            result = ExamAnswerRestoreManager.saveCorrectQuestionToRemote(context, mMeasureProblemConfig, correctQuestionList).map(new Func1<Boolean, IEvent>() {

                @Override
                public IEvent call(Boolean result) {
                    return createExitEvent(result);
                }

                private IEvent createExitEvent(Boolean result) {
                    IEvent event = null;
                    if (result) {
                        event = FlowEvent.create("problem.ON_EXIT");
                    }

                    return event;
                }
            });
        }

        return result;
    }


    /**
     * The submitted UserExam goes out inside ON_SUBMIT_READY; failures are logged through Ln.d and
     * still passed on to the subscriber.
     */
    private Observable<IEvent> onHandleSubmit(ProblemContext context) {

        return ExamPaperManager.submitExam(context, mMeasureProblemConfig).map(new Func1<UserExam, IEvent>() {

            @Override
            public IEvent call(UserExam userExam) {
                return createSubmitReadyEvent(userExam);
            }

            private IEvent createSubmitReadyEvent(UserExam userExam) {
                return FlowEvent.create("ele.exam.ON_SUBMIT_READY", Arguments.create().putSerializable("USER_EXAM", userExam).get());
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                logError(throwable);
            }

            private void logError(Throwable throwable) {
                Ln.d(throwable.getMessage());
            }
        });
    }

}
