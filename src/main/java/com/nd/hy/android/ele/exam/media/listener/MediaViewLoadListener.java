package com.nd.hy.android.ele.exam.media.listener;

/**
 * Told the id of the frame a question's media plays in, once it is laid out.
 */
public interface MediaViewLoadListener {

    void onMediaLoadSuccess(int mediaLayoutId);
}
