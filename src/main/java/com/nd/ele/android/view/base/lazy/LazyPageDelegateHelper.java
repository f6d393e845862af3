/*
 * Per-page queue of lazy steps, used by both the activity and the fragment delegate.
 * handleAfterCreate seeds the queue with the scope's lazy work and a create step, the delegates
 * add start and resume steps, and getAllReadyObs concatenates them so each step runs after the
 * previous one completes. Each step runs its callback at most once per helper, guarded by a flag
 * that is never reset, then emits one null and completes.
 */
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.hy.android.hermes.frame.view.ICallback;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class LazyPageDelegateHelper {

    public static final Observable<?> sJustReady = Observable.just(true);

    private final List<Observable<?>> mReadyObservables = new ArrayList<Observable<?>>();
    private final String mComponentKey;
    @NonNull
    private IReadyCallback mReadyCallback;

    private boolean hasReadyCreate;
    private boolean hasReadyStart;
    private boolean hasReadyResume;

    public LazyPageDelegateHelper(String componentKey, @NonNull IReadyCallback readyCallback) {
        // A null key becomes KEY_NONE, so the lookup in getLazyWork never uses a null key.
        mComponentKey = (componentKey == null ? LazyInitManager.KEY_NONE : componentKey);
        mReadyCallback = readyCallback;
    }

    /**
     * 处理首次进入时的延迟初始化，对于指定Key指定范围的key
     */
    public Observable<?> getInitReadyObservable(Observable.Transformer trans) {
        LazyInitManager.LazyWork work = getLazyWork();
        if (null != work && !work.isHasDone()) {
            return work.getWork().compose(trans);
        } else {
            return sJustReady;
        }
    }

    @Nullable
    LazyInitManager.LazyWork getLazyWork() {
        return LazyInitManager.getLazyWork(mComponentKey);
    }

    public void clearReadyObs() {
        mReadyObservables.clear();
    }

    public void addReadyObs(Observable<?> obs) {
        mReadyObservables.add(obs);
    }

    public boolean hasReadyObs() {
        return !mReadyObservables.isEmpty();
    }

    public Observable<?> getAllReadyObs() {
        // An empty queue yields sJustReady; otherwise the list is wrapped with Observable.from and
        // concatenated in insertion order.
        return !hasReadyObs() ? sJustReady : Observable.concat(Observable.from(mReadyObservables));
    }

    /**
     * 后生周期最后调用OnCreate
     */
    void handleAfterCreate(Bundle savedInstanceState, ICallback<Bundle> callback, LazyInitManager.LazyWork work) {
        // Clearing first drops steps left over from an earlier afterCreate, so the work and the
        // create step are not queued twice.
        clearReadyObs();

        // If the work has already emitted, the saved state goes straight to the callback and
        // nothing is queued, so the later start and resume take the direct path.
        if (work.isHasDone()) {
            callback.callback(savedInstanceState);
        } else {
            addReadyObs(work.getWork());
            addReadyObs(Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    deliverCreate(subscriber);
                }

                public synchronized void deliverCreate(Subscriber<? super Object> subscriber) {
                    if (!hasReadyCreate) {
                        callback.callback(savedInstanceState);
                        // The flag is set after the callback, so a callback that throws leaves it
                        // false and a later subscription tries again.
                        hasReadyCreate = true;
                    }
                    // Completing lets concat subscribe to the next queued step; the single null
                    // item is all that downstream sees.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }));
        }
    }

    /**
     * 在start之后前运行Observable.
     */
    Observable<?> genStartObs() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                deliverStart(subscriber);
            }

            // synchronized locks this OnSubscribe instance, not the helper, so each generated
            // observable has its own lock while the hasReadyStart flag is shared.
            public synchronized void deliverStart(Subscriber<? super Object> subscriber) {
                if (!hasReadyStart) {
                    mReadyCallback.onHandleReadyStart();
                    hasReadyStart = true;
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 在resume之后前运行Observable.
     */
    Observable<?> genResumeObs() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                deliverResume(subscriber);
            }

            public synchronized void deliverResume(Subscriber<? super Object> subscriber) {
                if (!hasReadyResume) {
                    mReadyCallback.onHandleReadyResume();
                    hasReadyResume = true;
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }
}
