// Stand-in for the problem engine library (not served): told each second of the seconds left.
package com.nd.hy.android.problem.extras.timer;

public interface TimerChange {
    void timeout(long secCount, String secStr);
}
