/*
 * Base dialog fragment that has the app component fill its two data-layer fields after creation,
 * and offers an Rx transformer that runs upstream work on the I/O scheduler and delivers results
 * on the main thread. Subclasses apply it with observable.compose(transformSchedulers()).
 */
package com.nd.hy.android.ele.exam.view.base;

import android.os.Bundle;

import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.hy.android.ele.exam.common.SchedulerFactory;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.extra.data.service.ExamDataLayer;
import com.nd.hy.android.ele.exam.view.inject.component.AppComponent;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseDialogFragment extends BasePbmDialogFragment {
    /**
     * Package-visible so the members injector in this package can assign it directly.
     */
    @Inject
    DataLayer mDataLayer;

    @Inject
    ExamDataLayer mExamDataLayer;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Fields stay null until this runs, so use them only after afterCreate.
        AppComponent.Instance.get().inject(this);
    }

    public ExamDataLayer getExamDataLayer() {
        return mExamDataLayer;
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }


    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // The inherited transformer() is applied first; observeOn then moves every later
                // emission onto the main thread.
                return observable.compose(BaseDialogFragment.this.<T>transformer())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
