/*
 * Abstract fragment base for the module. createView inflates the subclass layout, and afterCreate
 * injects the DataLayer through the app component. It supplies a lazy page delegate, helpers for
 * toasts and view lookup, and transformSchedulers. That transformer moves subscription work to the
 * IO scheduler and delivers results on the Android main thread, after first applying the
 * fragment's own transformer().
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.ele.exam.common.SchedulerFactory;
import com.nd.hy.android.e.exam.center.main.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragment extends BaseEleFragment  {
    /**
     * Set only by the injection in afterCreate, and null until then.
     */
    @Inject
    DataLayer mDataLayer;

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the container does not resolve the root's layout params.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    protected void afterCreate(Bundle arg0) {
        AppComponent.Instance.get().inject(this);
    }

    /**
     * Return Layout resource Id
     *
     * @return layout Id
     */
    protected abstract int getLayoutId();

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.elearning.exam-center");
    }

    protected void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 对findViewById的封装
     *
     * @param viewId
     * @param <T>
     * @return
     */
    protected <T> T findView(int viewId) {
        // Returns null instead of throwing before the view exists or after it is gone.
        return getView() == null ? null : (T)getView().findViewById(viewId);
    }

    protected void showMessage(int msgId) {
        showMessage(getString(msgId));
    }

    /**
     * 统一的线程调度
     *
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        // Uses a raw Transformer, so call receives an untyped Observable and casts it before
        // passing it to transformObservable. A typical use is
        // observable.compose(transformSchedulers()).
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                return transformObservable((Observable<T>) observable);
            }

            public Observable<T> transformObservable(Observable<T> observable) {
                // Applies transformer() first, then subscribeOn puts the upstream work on the IO
                // scheduler, and observeOn moves emissions to the main thread for UI code.
                return (Observable<T>) observable.compose(BaseFragment.this.transformer())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
