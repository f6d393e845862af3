// Stand-in for the problem engine library (not served): an error raised while the drama handled an event.
package com.nd.hy.android.problem.core.model;

import java.io.Serializable;

public class ProblemErrorEntry implements Serializable {
    private final String mErrorEventName;
    private final Throwable mThrowable;

    public ProblemErrorEntry(String errorEventName, Throwable throwable) {
        mErrorEventName = errorEventName;
        mThrowable = throwable;
    }

    public String getErrorEventName() {
        return mErrorEventName;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }
}
