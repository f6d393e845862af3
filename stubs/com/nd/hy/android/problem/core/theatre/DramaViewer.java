// Stand-in for the problem engine library (not served): a page that watches the events of a drama.
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.problem.core.event.IEvent;

public abstract class DramaViewer {
    protected abstract void onReceiveEvent(ProblemContext problemContext, IEvent event);

    void receive(ProblemContext problemContext, IEvent event) {
        onReceiveEvent(problemContext, event);
    }
}
