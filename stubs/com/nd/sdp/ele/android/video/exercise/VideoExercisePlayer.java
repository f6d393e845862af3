// Stand-in for the video engine's exercises (com.nd.sdp.ele.android.video, a device-side player, not served): the
// questions of one player (by application id) at their seconds of the video
package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoExercisePlayer {

    private static final Map<String, VideoExercisePlayer> sPlayers = new HashMap<>();

    private final List<VideoQuestion> mQuestions = new ArrayList<>();

    public static synchronized VideoExercisePlayer get(String appId) {
        VideoExercisePlayer player = sPlayers.get(appId);
        if (player == null) {
            player = new VideoExercisePlayer();
            sPlayers.put(appId, player);
        }
        return player;
    }

    public void setQuestions(List<VideoQuestion> questions) {
        mQuestions.clear();
        mQuestions.addAll(questions);
    }

    public List<VideoQuestion> getQuestions() {
        return mQuestions;
    }

    /** An unanswered question at this second (time in seconds). */
    public boolean hasQuestionAtTime(long time) {
        for (VideoQuestion question : mQuestions) {
            if (!question.isDone() && question.getTime() == time) {
                return true;
            }
        }
        return false;
    }

    public VideoQuestion findFirstUndoQuestion() {
        for (VideoQuestion question : mQuestions) {
            if (!question.isDone()) {
                return question;
            }
        }
        return null;
    }
}
