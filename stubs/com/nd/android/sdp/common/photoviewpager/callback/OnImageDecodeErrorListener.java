// Stand-in for the photo viewer SDK's image decode error callback.
package com.nd.android.sdp.common.photoviewpager.callback;

public interface OnImageDecodeErrorListener {
    void onDecodeError(Exception e);
}
