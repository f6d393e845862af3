// Stand-in for the problem engine library (not served): where the answer card sends its events.
package com.nd.hy.android.problem.core.theatre;

public interface NotifyListener {
    void postEvent(String name);

    void postEvent(String name, int position);

    int getCurrentQuizPosition();
}
