// Stand-in for the problem engine library (not served): an event of a problem drama.
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

public interface IEvent {
    String getName();

    Bundle getData();
}
