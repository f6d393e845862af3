// Stand-in for the video engine's exercises (com.nd.sdp.ele.android.video, a device-side player, not served): the
// questions asked at one second of a video, and whether they are answered
package com.nd.sdp.ele.android.video.exercise.mode;

import java.util.List;

public class VideoQuestion {

    private final long mTime;
    private final List<String> mQuestionIds;
    private boolean mDone;

    public VideoQuestion(long time, List<String> questionIds, boolean done) {
        mTime = time;
        mQuestionIds = questionIds;
        mDone = done;
    }

    public long getTime() {
        return mTime;
    }

    public List<String> getQuestionIds() {
        return mQuestionIds;
    }

    public boolean isDone() {
        return mDone;
    }

    public void setDone(boolean done) {
        mDone = done;
    }
}
