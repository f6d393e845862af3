// Stand-in for the video engine's exercises (com.nd.sdp.ele.android.video, a device-side player, not served): told
// when the video reaches a question
package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public interface OnExerciseListener {

    enum Mode {
        /** the video reached the question while playing */
        PLAY,
        /** the question was asked again (review) */
        REVIEW
    }

    void onStartExercise(VideoQuestion videoQuestion, Mode mode);
}
