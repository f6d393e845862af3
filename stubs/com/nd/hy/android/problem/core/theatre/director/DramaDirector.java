// Stand-in for the problem engine library (not served): turns each event of a drama into the next one.
package com.nd.hy.android.problem.core.theatre.director;

import android.os.Bundle;

import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

public abstract class DramaDirector {
    /** Called once with the bundle the drama was started with, before any event. */
    public void launch(Bundle bundle) {
    }

    /** Emits the event that follows, or null for none. */
    public abstract Observable<IEvent> onEvent(ProblemContext context, IEvent event);

    public void onSaveInstanceState(Bundle outState) {
    }
}
