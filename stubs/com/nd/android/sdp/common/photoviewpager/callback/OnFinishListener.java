// Stand-in for the photo viewer SDK: the viewer has closed.
package com.nd.android.sdp.common.photoviewpager.callback;

public interface OnFinishListener {

    void onFinish();
}
