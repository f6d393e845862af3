// Stand-in for the video engine's exercises (com.nd.sdp.ele.android.video, a device-side player, not served): the
// plugin that, as the video reaches a question, enters it (the video pauses) and hands it to onStartExercise
package com.nd.sdp.ele.android.video.exercise.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.plugins.VideoPlugin;

public class VideoExercisePlugin extends VideoPlugin implements OnExerciseListener {

    public VideoExercisePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onAppStart() {
        VideoExerciseNotification.getNotificationService(getAppId()).addOnExerciseListener(this);
    }

    @Override
    public void onUnLoad() {
        VideoExerciseNotification.getNotificationService(getAppId()).removeOnExerciseListener(this);
    }

    @Override
    public boolean onVideoTimeChanged(long timeMillis) {
        return enterQuestion(timeMillis);
    }

    protected boolean enterQuestion(long timeMillis) {
        VideoExercisePlayer player = VideoExercisePlayer.get(getAppId());
        return player.hasQuestionAtTime(timeMillis / 1000)
                && VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(player.findFirstUndoQuestion(), false);
    }

    @Override
    public void onStartExercise(VideoQuestion videoQuestion, Mode mode) {
    }
}
