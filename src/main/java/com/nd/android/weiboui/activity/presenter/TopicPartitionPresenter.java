/*
 * Loads the square's topics page by page on a worker thread and delivers each page, or the error,
 * to the attached view on the main thread. Three fields carry state between calls: the offset of
 * the next page, whether the end has been reached and whether a request is running. They change
 * only in the main-thread callback. The flags make repeated calls safe: a call while a page is
 * loading, or after the last page, does nothing.
 */
package com.nd.android.weiboui.activity.presenter;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.viewInterface.ITopicPartitionList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Loads the square's topics a page (20) at a time in the background, until a page is short.
 */
public class TopicPartitionPresenter {
    /**
     * Both the requested page size and the end test: a page shorter than this is taken as the
     * last.
     */
    private static final int PAGE_SIZE = 20;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITopicPartitionList mView;
    /**
     * The number of topics received so far, which is sent as the offset of the next request.
     */
    private int mOffset;
    private boolean mIsLoadAll;
    private boolean mIsLoading;

    public void attach(ITopicPartitionList view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }

    public boolean isLoadAll() {
        return mIsLoadAll;
    }

    public void getSquareTopicList() {
        // Returns without telling the view, so a caller cannot tell a skipped call from one still
        // running.
        if (mIsLoading || mIsLoadAll) {
            return;
        }
        mIsLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MicroblogTopic> items = null;
                DaoException error = null;
                try {
                    // If the service throws, items stays null and the error is kept for delivery
                    // on the main thread.
                    items = MicroblogServiceFactory.INSTANCE.getMicroblogService().getTopicList(mOffset, PAGE_SIZE).items;
                } catch (DaoException e) {
                    error = e;
                }
                final List<MicroblogTopic> result = items;
                final DaoException exception = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the view check, so a page detached during the request
                        // does not leave later calls blocked.
                        mIsLoading = false;
                        if (mView == null) {
                            return;
                        }
                        // A null result covers a thrown DaoException and also a response whose
                        // items were null; in the second case onDaoException receives null.
                        if (result == null) {
                            mView.onDaoException(exception);
                            return;
                        }
                        // For example, from offset 0 a page of 20 gives offset 20 and more to
                        // load; a following page of 7 gives offset 27 and sets the end flag. An
                        // empty page sets it too.
                        mOffset += result.size();
                        mIsLoadAll = result.size() < PAGE_SIZE;
                        mView.onInitDataGet(result);
                    }
                });
            }
        }).start();
    }
}
