/*
 * Plays a resource inside a player window. createView builds a title surface, which shows the
 * resource title with a play or stop mark, and below it a container for the video plugin. play
 * tears down any earlier video and records the resource. For a video or NDR video that has course
 * info, a plugin path and a built view, play also fetches the VideoResource on the io scheduler.
 * On the main thread, startVideo registers the video's questions and document pages under
 * VIDEO_APP_ID and creates the plugin player in the container. stop, and any load or plugin
 * failure, tear the video down and mark the provider stopped.
 */
package com.nd.hy.android.platform.course.core.player.provider;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.hy.android.platform.course.core.service.BaseManager;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 资源播放器：视频与文档在播放窗口内播放（视频、文档引擎是设备端播放器，这里显示资源的播放画面），链接与 VR 另开页面。
 * 在线视频按插件声明（pluginPath）在视频引擎中播放：参数带资源、视频资源（视频文字的题目按秒成为视频练习）与课程信息
 */
public class CoursePlayerProvider {

    /**
     * Shared key under which the questions, the document and the plugin player are registered.
     */
    public static final String VIDEO_APP_ID = "com.nd.hy.android.platform.course.video";

    private PlatformResource mResource;
    private TextView mSurface;
    private LinearLayout mPluginContainer;
    private boolean mPlaying;
    private VideoPlayer mVideoPlayer;
    private Subscription mVideoLoad;

    /**
     * Any non-null type except UNKNOWN passes, so exercises, URLs and VR count as supported here.
     */
    public static boolean isSupport(ResourceType resourceType) {
        return resourceType != null && resourceType != ResourceType.UNKNOWN;
    }

    public View createView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mSurface = new TextView(context);
        mSurface.setGravity(Gravity.CENTER);
        mSurface.setBackgroundColor(0xFF000000);
        mSurface.setTextColor(0xFFFFFFFF);
        // 200 density-independent pixels; on a 3.0-density screen that is 600 pixels.
        mSurface.setMinHeight((int) (200 * context.getResources().getDisplayMetrics().density));
        root.addView(mSurface);
        mPluginContainer = new LinearLayout(context);
        mPluginContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(mPluginContainer);
        // Refreshes the surface so a re-created view shows the current resource straight away.
        show();
        return root;
    }

    public void play(PlatformResource resource) {
        // No course info or plugin path, so only the title surface changes and no video starts.
        play(null, resource, null);
    }

    public void play(final PlatformCourseInfo courseInfo, final PlatformResource resource, final String pluginPath) {
        // Runs first so a pending load cannot start a player for the old resource after the new
        // one is set.
        stopVideo();
        mResource = resource;
        mPlaying = true;
        show();
        boolean isVideo = resource != null && (resource.getType() == ResourceType.VIDEO || resource.getType() == ResourceType.NDR_VIDEO);
        // mPluginContainer is null until createView runs, so a play call before that only updates
        // state.
        if (isVideo && courseInfo != null && pluginPath != null && mPluginContainer != null) {
            mVideoLoad = new BaseManager().getApi().getVideoResource(courseInfo.getCourseId(), resource)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<VideoResource>() {
                        @Override
                        public void call(VideoResource videoResource) {
                            startVideo(courseInfo, resource, videoResource, pluginPath);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("CoursePlayerProvider", "video " + resource.getResourceId(), throwable);
                            // Clears mPlaying and the video state, so the surface shows the stop
                            // mark.
                            stop();
                        }
                    });
        }
    }

    private void startVideo(PlatformCourseInfo courseInfo, PlatformResource resource, VideoResource videoResource, String pluginPath) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(PlatformResource.class.getSimpleName(), resource);
        arguments.putSerializable(VideoResource.class.getSimpleName(), videoResource);
        arguments.putSerializable(PlatformCourseInfo.class.getSimpleName(), courseInfo);
        // 视频练习：同一秒的题目为一组，全部作答过即完成
        Map<Integer, List<VideoWordRelation>> byTime = new TreeMap<>();
        if (videoResource.getVideoWord() != null && videoResource.getVideoWord().getRelations() != null) {
            for (VideoWordRelation relation : videoResource.getVideoWord().getRelations()) {
                // Relations with the same second share one list, and a question listed twice stays
                // twice.
                if (!byTime.containsKey(relation.getDuration())) {
                    byTime.put(relation.getDuration(), new ArrayList<VideoWordRelation>());
                }
                byTime.get(relation.getDuration()).add(relation);
            }
        }
        // Example: relations (q1, second 30, status 1), (q2, 30, 0) and (q3, 90, 1) group into
        // {30: [q1, q2], 90: [q3]}. They become VideoQuestion(30, [q1, q2], false) and
        // VideoQuestion(90, [q3], true). The TreeMap keeps the questions in ascending second
        // order.
        List<VideoQuestion> questions = new ArrayList<>();
        for (Map.Entry<Integer, List<VideoWordRelation>> entry : byTime.entrySet()) {
            List<String> ids = new ArrayList<>();
            boolean done = true;
            for (VideoWordRelation relation : entry.getValue()) {
                ids.add(relation.getQuestionId());
                done &= relation.getQuestionAnswerStatus() != 0;
            }
            questions.add(new VideoQuestion(entry.getKey(), ids, done));
        }
        // Questions and document pages are set under the shared key before the player is created.
        VideoExercisePlayer.get(VIDEO_APP_ID).setQuestions(questions);
        Document document = new Document();
        if (videoResource.getDocumentPageTimes() != null) {
            for (long time : videoResource.getDocumentPageTimes()) {
                // One page per time, in array order; with no times the document is empty.
                document.getPageList().add(new Document.Page(time));
            }
        }
        VideoDocPlayer.get(VIDEO_APP_ID).setDocument(document);
        try {
            // Any exception from creating or starting the plugin is logged, and stop resets the
            // provider.
            mVideoPlayer = VideoPlayer.create(mPluginContainer.getContext(), VIDEO_APP_ID, arguments, pluginPath, mPluginContainer);
            mVideoPlayer.start();
        } catch (Exception e) {
            Log.e("CoursePlayerProvider", "video plugins " + pluginPath, e);
            stop();
        }
    }

    private void stopVideo() {
        // Unsubscribing first keeps a late VideoResource from starting a player after teardown.
        if (mVideoLoad != null) {
            mVideoLoad.unsubscribe();
            mVideoLoad = null;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.destroy();
            mVideoPlayer = null;
        }
        if (mPluginContainer != null) {
            // Removes the plugin's views so the next video starts in an empty container.
            mPluginContainer.removeAllViews();
        }
    }

    public void stop() {
        mPlaying = false;
        stopVideo();
        show();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Does nothing before createView or before any resource is set.
     */
    private void show() {
        if (mSurface != null && mResource != null) {
            mSurface.setText(mResource.getTitle() + (mPlaying ? " ▶" : " ■"));
        }
    }
}
