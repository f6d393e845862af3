// Stand-in for the problem engine library (not served): runs a director: each posted event goes to the viewers
// (on the UI scheduler) and to the director (on the subscribe scheduler); the event the director emits is posted
// in turn; a failure reaches the viewers as problem.core.ON_ERROR with a ProblemErrorEntry.
package com.nd.hy.android.problem.core.theatre;

import android.os.Bundle;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.theatre.director.DramaDirector;
import com.nd.hy.android.problem.core.util.Arguments;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProblemDrama {
    private final ProblemContext mContext;
    private final DramaDirector mDirector;
    private final List<DramaViewer> mViewers = new ArrayList<>();
    private Scheduler mSubscribeScheduler = Schedulers.io();
    private Scheduler mUiScheduler = AndroidSchedulers.mainThread();

    public ProblemDrama(ProblemContext context, DramaDirector director) {
        mContext = context;
        mDirector = director;
    }

    public void setSubscribeScheduler(Scheduler scheduler) {
        mSubscribeScheduler = scheduler;
    }

    public void setUiScheduler(Scheduler scheduler) {
        mUiScheduler = scheduler;
    }

    public void registerViewer(DramaViewer viewer) {
        mViewers.add(viewer);
    }

    public void unregisterViewer(DramaViewer viewer) {
        mViewers.remove(viewer);
    }

    /** Starts the drama with problem.core.ON_CREATE. */
    public void action() {
        postEvent("problem.core.ON_CREATE");
    }

    public void postEvent(String name) {
        postEvent(FlowEvent.create(name));
    }

    public void postEvent(final IEvent event) {
        notifyViewers(event);
        Observable.defer(() -> {
            Observable<IEvent> next = mDirector.onEvent(mContext, event);
            return next == null ? Observable.<IEvent>just(null) : next;
        })
                .subscribeOn(mSubscribeScheduler)
                .observeOn(mUiScheduler)
                .subscribe(next -> {
                    if (next != null) {
                        postEvent(next);
                    }
                }, throwable -> notifyViewers(FlowEvent.create("problem.core.ON_ERROR", Arguments.create()
                        .putSerializable("problem.core.PROBLEM_ERROR_ENTRY", new ProblemErrorEntry(event.getName(), throwable)).get())));
    }

    private void notifyViewers(IEvent event) {
        for (DramaViewer viewer : new ArrayList<>(mViewers)) {
            viewer.receive(mContext, event);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        mDirector.onSaveInstanceState(outState);
    }
}
