/*
 * Holds one static VideoExerciseData naming the video, word and course being answered, set before
 * answering starts. saveAnswer adds answers to it, posts them on an io thread without waiting,
 * then updates the running player: the matching VideoResource's relations get status 1, and
 * VideoExercisePlayer question groups whose ids are all answered are marked done.
 */
package com.nd.hy.android.course.utils;

import android.util.Log;

import com.nd.hy.android.course.data.CourseAnswerInfo;
import com.nd.hy.android.course.data.VideoExerciseData;
import com.nd.hy.android.elearning.course.data.EleCourseClient;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.hy.android.platform.course.core.player.provider.CoursePlayerProvider;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 视频中的题目：打开作答页时记下题目数据，作答返回时（同一课程）存入并上报服务端，正在播放的视频中这些题目记为已作答
 */
public final class VideoExerciseUtil {

    private static VideoExerciseData sVideoExerciseData;

    private VideoExerciseUtil() {
    }

    public static VideoExerciseData getVideoExerciseData() {
        return sVideoExerciseData;
    }

    public static void setVideoExerciseData(VideoExerciseData videoExerciseData) {
        sVideoExerciseData = videoExerciseData;
    }

    public static void saveAnswer(List<CourseAnswerInfo> answers, String courseId) {
        // Read once into a local so the checks, the post and the marking all use the same data
        // even if it is replaced meanwhile.
        final VideoExerciseData data = sVideoExerciseData;
        // Answers are dropped unless a data set exists and its course id equals the one given.
        if (data == null || answers == null || courseId == null || !courseId.equals(data.getCourseId())) {
            return;
        }
        data.getAnswers().addAll(answers);
        // The post result is ignored; a failure is only logged, and the marking below runs either
        // way.
        EleCourseClient.getInstance().getClientApi()
                .postVideoAnswers(courseId, data.getVideoId(), data.getWordId(), answers)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String id) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("VideoExerciseUtil", "answers of video " + data.getVideoId(), throwable);
                    }
                });
        List<String> answered = new ArrayList<>();
        for (CourseAnswerInfo answer : answers) {
            answered.add(answer.getQuestionId());
        }
        markAnswered(data.getVideoId(), answered);
    }

    /** 正在播放的该视频：作答过的题目状态为 1，一组题目全部作答过即完成 */
    private static void markAnswered(String videoId, List<String> answered) {
        // The player and its VideoResource are looked up by the shared video app id; nothing is
        // marked when there is no player, another video is playing, or it has no question set.
        VideoPlayer player = VideoPlayer.get(CoursePlayerProvider.VIDEO_APP_ID);
        VideoResource videoResource = player == null ? null
                : (VideoResource) player.getArguments().getSerializable(VideoResource.class.getSimpleName());
        if (videoResource == null || !videoResource.getVideoId().equals(videoId) || videoResource.getVideoWord() == null) {
            return;
        }
        List<String> done = new ArrayList<>();
        for (VideoWordRelation relation : videoResource.getVideoWord().getRelations()) {
            if (answered.contains(relation.getQuestionId())) {
                relation.setQuestionAnswerStatus(1);
            }
            // Any nonzero status counts as answered, so questions answered before this call count
            // too.
            if (relation.getQuestionAnswerStatus() != 0) {
                done.add(relation.getQuestionId());
            }
        }
        for (VideoQuestion question : VideoExercisePlayer.get(CoursePlayerProvider.VIDEO_APP_ID).getQuestions()) {
            // A group is done only when all its ids are answered: with ids a and b and only a
            // answered, it stays open.
            if (done.containsAll(question.getQuestionIds())) {
                question.setDone(true);
            }
        }
    }
}
