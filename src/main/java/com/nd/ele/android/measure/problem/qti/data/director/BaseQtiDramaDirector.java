/*
 * Runs a QTI problem session as a chain of events, each handler emitting the next. ON_CREATE
 * clears the cache, waits for the reference path, optionally loads prepare info, sets status 1 and
 * emits ON_START. ON_START asks the subclass for a start position, sets status 2 and emits
 * ON_PREPARE_QUIZ. That event asks the subclass to prepare the quiz, sets status 3 and emits
 * ON_PREPARE_QUIZ_READY. The QtiCacheManager singleton is carried across instance-state saves. Any
 * handler that cannot continue emits null instead of an event.
 */
package com.nd.ele.android.measure.problem.qti.data.director;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamPrepareManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.event.QuizEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.core.util.Arguments;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseQtiDramaDirector extends DramaDirector {


    /**
     * Replaced by the config emitted from onCreate whenever that value is non-null.
     */
    protected MeasureProblemConfig mMeasureProblemConfig;

    /**
     * Holds the data of the event being handled, set before dispatch so subclass hooks such as
     * onStart can read the arguments of the event that triggered them.
     */
    protected Bundle mEventBundle;

    /**
     * Restores the QtiCacheManager singleton saved under "QTI_CACHE_MANAGER", so a recreated
     * director keeps the cached data.
     */
    public BaseQtiDramaDirector(MeasureProblemConfig measureProblemConfig, Bundle savedInstanceState) {
        this.mMeasureProblemConfig = measureProblemConfig;

        if (null != savedInstanceState) {
            QtiCacheManager qtiCacheManager = (QtiCacheManager) savedInstanceState.getSerializable("QTI_CACHE_MANAGER");
            QtiCacheManager.setInstance(qtiCacheManager);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key the constructor reads back.
        outState.putSerializable("QTI_CACHE_MANAGER", QtiCacheManager.getInstance());
    }

    @NonNull
    @Override
    public Observable<IEvent> onEvent(ProblemContext context, IEvent event) {
        mEventBundle = event.getData();

        Observable<IEvent> observable = null;

        switch (event.getName()) {

            case "problem.core.ON_CREATE":
                observable = onHandleCreate(context);
                break;

            case "problem.core.ON_START":
                observable = onHandleStart(context);
                break;

            case "problem.core.ON_PREPARE_QUIZ":
                // Gives -1 when the event carries no quiz position.
                observable = onHandlePrepareQuiz(context, event.getData().getInt("problem.core.QUIZ_POSITION", -1));
                break;
        }
        //防止出现异常
        if (observable == null) {
            // Events not handled here yield an observable that emits null rather than a null
            // observable, so callers always get something to subscribe to.
            observable = Observable.just(null);
        }
        return observable;
    }

    private Observable<IEvent> onHandleCreate(ProblemContext context) {

        Observable<MeasureProblemConfig> observable = onCreate(context);
        //防止出现异常
        if (observable == null) {
            return Observable.just(null);
        }

        return observable.map(new Func1<MeasureProblemConfig, IEvent>() {

            @Override
            public IEvent call(MeasureProblemConfig measureProblemConfig) {
                // A null emission keeps the previous config, but the ON_START arguments still
                // carry the emitted value, which may be null.
                if (measureProblemConfig != null) {
                    mMeasureProblemConfig = measureProblemConfig;
                }

                context.setProblemStatus(1);

                Bundle arguments = Arguments.create().putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig).get();
                return FlowEvent.create("problem.core.ON_START", arguments);
            }
        });
    }

    private Observable<IEvent> onHandleStart(ProblemContext context) {
        Observable<Integer> observable = onStart(context);

        if (null != observable) {
            return observable.map(new Func1<Integer, IEvent>() {

                @Override
                public IEvent call(Integer quizPosition) {
                    IEvent event = null;
                    // A negative start position emits a null event, so the chain stops before any
                    // quiz is prepared and the status stays at 1.
                    if (quizPosition >= 0) {
                        context.setProblemStatus(2);
                        event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ", quizPosition);
                    }

                    return event;
                }
            });
        }

        return Observable.just(null);
    }


    private Observable<IEvent> onHandlePrepareQuiz(ProblemContext context, int quizPosition) {
        int index;
        // A position at or past the quiz count is clamped to the last index; with 5 quizzes,
        // position 7 gives index 4. Other positions map to an index through the context. The ready
        // event still carries the original position.
        if (quizPosition >= context.getCurrentQuizCount()) {
            index = context.getCurrentQuizCount() - 1;
        } else {
            index = context.getQuizIndexByPosition(quizPosition);
        }


        Observable<Boolean> observable = onPrepareQuiz(context, index);
        if (null != observable) {
            return observable.map(new Func1<Boolean, IEvent>() {

                @Override
                public IEvent call(Boolean result) {
                    IEvent event = null;

                    // A false result emits null and leaves the status unchanged.
                    if (result) {
                        context.setProblemStatus(3);
                        event = QuizEvent.create("problem.core.ON_PREPARE_QUIZ_READY", quizPosition);
                    }

                    return event;
                }
            });
        }

        return Observable.just(null);
    }

    /**
     * 生命周期－－创建操作
     *
     * @param context context对象
     * @return 操作结果
     */
    protected Observable<MeasureProblemConfig> onCreate(ProblemContext context) {
        // Clearing here also discards any cache the constructor restored, if ON_CREATE runs after
        // a restore.
        QtiCacheManager.clearCache();
        // The Boolean from getRefPath is ignored; it only orders the steps so prepare info is
        // fetched after the reference path.
        return ExamPrepareManager.getRefPath()
                .flatMap(new Func1<Boolean, Observable<MeasureProblemConfig>>() {
                    @Override
                    public Observable<MeasureProblemConfig> call(Boolean aBoolean) {
                        if (mMeasureProblemConfig.isNeedGetPrepareInfo()) {
                            return getPrepareInfo(mMeasureProblemConfig);
                        }
                        return Observable.just(mMeasureProblemConfig);
                    }
                });

    }


    /**
     * 生命周期-- 获取预加载信息
     * @param measureProblemConfig 配置信息
     * @return 配置
     */
    protected abstract Observable<MeasureProblemConfig> getPrepareInfo(MeasureProblemConfig measureProblemConfig);

    /**
     * 生命周期－－开始答题、分析操作
     *
     * @param context context对象
     * @return 操作结果
     */
    protected abstract Observable<Integer> onStart(ProblemContext context);

    /**
     * 生命周期－－准备试题阶段
     *
     * @param context   context对象
     * @param quizIndex 试题索引
     * @return 操作结果
     */
    protected abstract Observable<Boolean> onPrepareQuiz(ProblemContext context, int quizIndex);

}
