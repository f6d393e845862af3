// Stand-in for the photo viewer SDK: a video page has played to its end.
package com.nd.android.sdp.common.photoviewpager.callback;

public interface OnPlayEvent {

    void onComplete();
}
