// Stand-in for the smartcan frame's INativeContext: a script's call into a native module, answered by success or fail.
package com.nd.smartcan.frame.js;

import android.content.Context;

public interface INativeContext {
    Context getContext();

    IActivityProxy getActivity();

    void success(String result);

    void fail(String result);
}
