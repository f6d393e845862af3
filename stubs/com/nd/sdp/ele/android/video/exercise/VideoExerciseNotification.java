// Stand-in for the video engine's exercises (com.nd.sdp.ele.android.video, a device-side player, not served): hands a
// reached question of one player (by application id) to its exercise listeners
package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoExerciseNotification {

    private static final Map<String, VideoExerciseNotification> sServices = new HashMap<>();

    private final List<OnExerciseListener> mListeners = new ArrayList<>();

    public static synchronized VideoExerciseNotification getNotificationService(String appId) {
        VideoExerciseNotification service = sServices.get(appId);
        if (service == null) {
            service = new VideoExerciseNotification();
            sServices.put(appId, service);
        }
        return service;
    }

    public void addOnExerciseListener(OnExerciseListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnExerciseListener(OnExerciseListener listener) {
        mListeners.remove(listener);
    }

    /** True when a listener took the question (review: asked again). */
    public boolean onEnterQuestion(VideoQuestion videoQuestion, boolean review) {
        if (videoQuestion == null || mListeners.isEmpty()) {
            return false;
        }
        for (OnExerciseListener listener : new ArrayList<>(mListeners)) {
            listener.onStartExercise(videoQuestion, review ? OnExerciseListener.Mode.REVIEW : OnExerciseListener.Mode.PLAY);
        }
        return true;
    }
}
