// Stand-in for the smartcan frame's activity of a web page, as INativeContext.getActivity() gives it.
package com.nd.smartcan.frame.js;

import android.content.Intent;

public interface IActivityProxy {
    void setActivityResultCallback(ActivityResultCallback callback);

    void startActivityForResult(Intent intent, int requestCode);
}
