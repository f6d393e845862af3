/*
 * Drives an exam problem through a chain of lifecycle events, where each incoming event becomes an
 * Observable that emits the next one: ON_CREATE leads to ON_START, ON_START to ON_PREPARE_QUIZ,
 * and ON_PREPARE_QUIZ to ON_PREPARE_QUIZ_READY. Subclasses do the work of each stage through
 * getPrepareInfo, onStart and onPrepareQuiz. This class sets the problem status to 1, 2 and 3 as
 * the stages succeed. launch must run before any event, because it reads the config and creates
 * the exam cache that onCreate later clears. The config and the current event's bundle live in
 * fields shared with subclasses.
 */
package com.nd.ele.android.measure.problem.manager.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.core.util.Arguments;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseExamDramaDirector extends DramaDirector {
    /**
     * Set by launch, and replaced in the create stage only when that stage emits a non-null
     * config; every subclass stage reads it.
     */
    protected MeasureProblemConfig mMeasureProblemConfig;
    /**
     * Overwritten on every onEvent call, so it always holds the data of the event now being
     * handled.
     */
    protected Bundle mEventBundle;

    @Override
    public void launch(Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("bundle is null. bundle must not be null!");
        }

        // Both checks throw before any state is built, so the later stages can rely on a config
        // that launch supplied.
        mMeasureProblemConfig = (MeasureProblemConfig) bundle.getSerializable("MEASURE_PROBLEM_CONFIG");

        if (mMeasureProblemConfig == null) {
            throw new IllegalArgumentException("mExamConfig is null. mExamConfig must not be null!");
        }

        ExamCacheManager.getInstance().create(mMeasureProblemConfig, bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ExamCacheManager.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public @NonNull Observable<IEvent> onEvent(final ProblemContext context, IEvent event) {

        //此处保存一下event中的bundle，以免子类中多次调用event.getData()
        mEventBundle = event.getData();
        Observable<IEvent> result = null;
        switch (event.getName()) {
            case "problem.core.ON_CREATE":
                result = onHandleCreate(context);
                break;
            case "problem.core.ON_START":
                result = onHandleStart(context);
                break;
            case "problem.core.ON_PREPARE_QUIZ":
                // A missing position key gives -1.
                int position = event.getData().getInt("problem.core.QUIZ_POSITION", -1);
                result = onHandlePrepareQuiz(context, position);
                break;
            default:
                break;
        }

        // Only names not listed above leave result null; they are answered with an Observable that
        // emits one null, so callers never get null back.
        if (result == null) {
            result = Observable.just(null);
        }
        return result;
    }

    private Observable<IEvent> onHandleCreate(final ProblemContext context) {

        Observable<MeasureProblemConfig> ob = onCreate(context);

        // When the subclass returns null, one null is emitted and no ON_START follows.
        return ob == null ? Observable.just(null) : ob.map(new Func1<MeasureProblemConfig, IEvent>() {

            @Override
            public IEvent call(MeasureProblemConfig problemConfig) {
                return createStartEvent(problemConfig);
            }

            //生成一个触发Start事件的IEvent
            private IEvent createStartEvent(MeasureProblemConfig problemConfig) {
                if (problemConfig != null) {
                    // A null config keeps the one from launch, but the ON_START event still
                    // carries the null value.
                    mMeasureProblemConfig = problemConfig;
                }
                context.setProblemStatus(1);
                return FlowEvent.create("problem.core.ON_START", Arguments.create().putSerializable("MEASURE_PROBLEM_CONFIG", problemConfig).get());
            }
        });
    }

    private Observable<IEvent> onHandleStart(final ProblemContext context) {

        Observable<Integer> ob = onStart(context);

        return ob == null ? Observable.just(null) : ob.map(new Func1<Integer, IEvent>() {

            @Override
            public IEvent call(Integer position) {
                return createPrepareQuizEvent(position);
            }

            private IEvent createPrepareQuizEvent(Integer position) {
                IEvent event = null;
                // A negative start position yields a null event, so no quiz is prepared and the
                // status stays at 1.
                if (position >= 0) {
                    context.setProblemStatus(2);
                    event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ", position);
                }
                return event;
            }
        });
    }


    /**
     * The ready event carries the original position, not the derived index; for example, with 5
     * quizzes a position of 7 is prepared as index 4, but the event still reports 7.
     */
    private Observable<IEvent> onHandlePrepareQuiz(final ProblemContext context, final int position) {
        //需要将position转化为题目的索引，若传入的position不小于题目数量，则直接使用最后一题的索引
        int quizIndex = position >= context.getCurrentQuizCount() ? context.getCurrentQuizCount() - 1 : context.getQuizIndexByPosition(position);

        Observable<Boolean> ob = onPrepareQuiz(context, quizIndex);

        return ob == null ? Observable.just(null) : ob.map(new Func1<Boolean, IEvent>() {

            @Override
            public IEvent call(Boolean result) {
                return createQuizReadyEvent(result);
            }

            private IEvent createQuizReadyEvent(Boolean result) {
                IEvent event = null;
                // A false result gives a null event and leaves the status at 2.
                if (result) {
                    context.setProblemStatus(3);
                    event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", position);
                }
                return event;
            }
        });
    }

    /**
     * 清除缓存，并在需要时获取准备信息
     */
    protected Observable<MeasureProblemConfig> onCreate(ProblemContext context) {

        // The cache is cleared before any prepare info is fetched, so data from a previous run
        // cannot mix in.
        ExamCacheManager.getInstance().clearCache();

        //Prepare 之前先获取Paper相关信息
        return mMeasureProblemConfig.isNeedGetPrepareInfo() ? getPrepareInfo(mMeasureProblemConfig) : Observable.just(mMeasureProblemConfig);
    }

    /**
     * 将该方法的返回值设置到mExamConfig中，并让后面的步骤拿到该mExamConfig做下一步操作
     */
    protected abstract Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig problemConfig);

    protected abstract Observable<Integer> onStart(ProblemContext context);


    protected abstract Observable<Boolean> onPrepareQuiz(ProblemContext context, int position);

}
