/*
 * Enum singleton that holds one instance each of the four service wrappers for posts, comments,
 * praises and timelines. The services are created when INSTANCE initializes, and the getters
 * return them, so every caller shares the same objects.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weiboui.business.serviceExt.MBTimeLineServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogCommentServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogInteractionServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogServiceExt;

/**
 * The module's services of posts, comments, praises and timelines.
 */
public enum MicroblogManager {
    /**
     * As the only constant, INSTANCE makes the JVM build the services once, on first use of the
     * enum.
     */
    INSTANCE;

    private final MicroblogServiceExt mMicroblogService = new MicroblogServiceExt();
    private final MicroblogCommentServiceExt mCommentService = new MicroblogCommentServiceExt();
    private final MicroblogInteractionServiceExt mInteractionService = new MicroblogInteractionServiceExt();
    private final MBTimeLineServiceExt mTimeLineService = new MBTimeLineServiceExt();

    public MicroblogServiceExt getMicroBlogService() {
        return mMicroblogService;
    }

    public MicroblogCommentServiceExt getMicroblogCommentService() {
        return mCommentService;
    }

    public MicroblogInteractionServiceExt getMicroblogInteractionService() {
        return mInteractionService;
    }

    public MBTimeLineServiceExt getMBTimeLineService() {
        return mTimeLineService;
    }
}
