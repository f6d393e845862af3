package com.nd.android.weiboui.task;

/**
 * Tells the receiver of an asynchronous user fetch which of its lists asked.
 */
public class AsyncRequestToken {
    public int requestFrom;
}
