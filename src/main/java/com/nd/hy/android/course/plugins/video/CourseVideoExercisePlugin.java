/*
 * Adds course rules to the video exercise plugin. Forward seeks are blocked past the experience
 * limit or past the first unanswered question, and questions are entered only when the network is
 * available. When an exercise starts, the course's video questions are fetched on an IO thread and
 * filtered to the question's ids. The filtered list is written as JSON to a private file, and the
 * exercise screen is launched on the main thread. resource and courseInfo are loaded from the
 * player arguments in onAppStart and read later by the seek check and startExercise. A video
 * resource missing from the arguments is recovered from the extra data of the resource's download
 * task.
 */
package com.nd.hy.android.course.plugins.video;

import android.content.Context;
import android.os.Bundle;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.course.data.CourseQuestion;
import com.nd.hy.android.course.data.VideoExerciseData;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.store.CourseVideoQuestionStore;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.exercise.plugins.VideoExercisePlugin;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CourseVideoExercisePlugin extends VideoExercisePlugin {

    /**
     * Private file name used both when writing the filtered questions and when launching the
     * exercise, so both sides refer to the same file.
     */
    private static final String WRITEFILE = "courseQuestions.txt";

    /**
     * Compared against VideoWordRelation.getQuestionAnswerStatus. Only the unanswered value is
     * tested in this code.
     */
    public static final int QUESTION_ANSWER_STATUS_NOANSWER = 0;// 视频问题答题状态 未作答
    public static final int QUESTION_ANSWER_STATUS_ANSWERED = 1;// 视频问题答题状态 已作答

    /**
     * Replaced in onAppStart when arguments exist. If a key is missing there,
     * Bundle.getSerializable returns null and the field becomes null.
     */
    private PlatformResource resource = new PlatformResource();
    private PlatformCourseInfo courseInfo = new PlatformCourseInfo();

    public CourseVideoExercisePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onAppStart() {

        super.onAppStart();

        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());

            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());

        }
    }

    @Override
    public void onStartExercise(VideoQuestion videoQuestion, OnExerciseListener.Mode mode) {
        // Prefers the video resource from the arguments and falls back to the download task's
        // copy. If neither exists, or there are no arguments, no exercise starts. The mode
        // parameter is not used.
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());

            if (videoResource != null) {
                startExercise(videoResource, videoQuestion);
            } else {
                VideoResource downloadVideoResource = getDownloadVideoResource(resource);
                if (downloadVideoResource != null) {
                    startExercise(downloadVideoResource, videoQuestion);
                }
            }
        }

    }

    @Override
    public boolean onBeforeVideoSeek(long timeMillis) {

        // Without arguments or a video resource, the decision is left to the parent. Otherwise
        // true is returned without consulting the parent whenever a limit below is exceeded.
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
            if (videoResource == null) {
                return super.onBeforeVideoSeek(timeMillis);
            }
            CourseCatalog.ExperienceConfig config = ExperienceUtil.getExperienceConfig(resource, courseInfo);
            boolean isCanExperience = ExperienceUtil.isCanExperience(config);
            Integer seconds = ExperienceUtil.getExpLength(config);

            if (isCanExperience && seconds != null) {
                // The comparison is strict. With a 120 s limit, seeking to 120000 ms passes to the
                // later checks and 120001 ms returns true.
                if (timeMillis > seconds * 1000) {// 超过体验时长
                    return true;
                }
            }

            VideoWord videoWord = videoResource.getVideoWord();// 视频文字
            // Takes the first unanswered relation in list order, not necessarily the earliest by
            // time.
            VideoWordRelation relation = getFirstNoAnswerRelation(videoWord);// 找到第一个未作答问题

            if (relation != null) {// 有未作答问题

                // The duration is treated as seconds, and the 1000L factor keeps the product in
                // long. A duration of 45 gives 45000, so a seek to 50000 ms returns true.
                long startTime = 1000L * relation.getDuration();
                if (timeMillis > startTime) {// 超过第一个未作答问题的时间
                    return true;
                }
            }
        }
        return super.onBeforeVideoSeek(timeMillis);
    }

    @Override
    protected boolean enterQuestion(long timeMillis) {
        // Requires a working network and a question at the truncated whole-second time. It then
        // notifies with the first undone question and returns the notification service's result.
        // Otherwise it returns false.
        if (AndroidUtil.networkStatusOK(getContext())) {
            if (VideoExercisePlayer.get(getAppId()).hasQuestionAtTime(timeMillis / 1000)) {
                VideoQuestion videoQuestion = VideoExercisePlayer.get(getAppId()).findFirstUndoQuestion();

                boolean result = VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(
                        videoQuestion, false);
                return result;
            }
        }
        return false;
    }

    /**
     * Returns the first relation whose status is unanswered. It returns null for a null word, a
     * null list, or when every question is answered.
     */
    private VideoWordRelation getFirstNoAnswerRelation(VideoWord videoWord) {
        if (videoWord == null) {
            return null;
        }
        List<VideoWordRelation> relations = videoWord.getRelations();// 问题列表
        if (relations != null) {

            for (VideoWordRelation item : relations) {
                int status = item.getQuestionAnswerStatus();// 获取问题答题状态 0未作答 1已作答
                if (status == QUESTION_ANSWER_STATUS_NOANSWER) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Reads the "repoExtraDataVideo" entry of the download extra JSON into a VideoResource with
     * the download mapper. A missing key or unparsable value yields null.
     */
    private VideoResource getDownloadVideoResource(PlatformResource resource) {
        VideoResource videoResource = null;
        JSONObject extraJson = getDownloadExtraJson(resource);
        if (extraJson != null) {
            try {
                String str = extraJson.getString("repoExtraDataVideo");
                videoResource = DownloadHelper.getMapperInstance().readValue(str, VideoResource.class);
            } catch (Exception e) {
                // ignore.
            }
        }
        return videoResource;
    }

    /**
     * Null when there is no extra string or it is not valid JSON.
     */
    private JSONObject getDownloadExtraJson(PlatformResource resource) {
        JSONObject json = null;
        String extraStr = getDownloadExtraString(resource);
        if (extraStr != null) {
            try {
                json = new JSONObject(extraStr);
            } catch (JSONException e) {
                // ignore.
            }
        }
        return json;
    }

    /**
     * Looks up the download task by resource type and uuid. A null resource or no task gives null.
     */
    private String getDownloadExtraString(PlatformResource resource) {
        String resExtraStr = null;
        // 获取下载任务
        DownloadTask downloadTask = resource == null ? null
                : DownloadHelper.getDownloadTask(resource.getType(), resource.getUuid());
        if (downloadTask != null) {
            // Uses only the first repository's extra data. get(0) requires the task to have at
            // least one repository.
            resExtraStr = ((ResourceRepository) downloadTask.getRepositories().get(0)).getExtraData();
        }
        return resExtraStr;
    }

    /**
     * Reads every id on the calling thread into finals before going asynchronous. The video
     * resource must have a non-null video word here. Any error in the fetch, mapping or write
     * reaches the empty error handler, so nothing is launched and nothing is reported.
     */
    private void startExercise(VideoResource videoResource, final VideoQuestion videoQuestion) {

        final Context context = getContext();
        final String courseId = courseInfo.getCourseId();
        final ResourceType resourceType = resource.getType();
        final String resourceUuid = resource.getUuid();
        final String videoId = videoResource.getVideoId();
        final String wordId = videoResource.getVideoWord().getWordId();
        final List<String> questionIds = videoQuestion.getQuestionIds();
        // defer builds the store request at subscription time, so the network call runs on the IO
        // scheduler rather than on the caller's thread.
        Observable.defer(new Func0<Observable<List<CourseQuestion>>>() {
            @Override
            public Observable<List<CourseQuestion>> call() {
                return getCourseQuestionObservable(context, courseId, videoId, wordId, questionIds);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseQuestion>>() {
                    @Override
                    public void call(List<CourseQuestion> courseQuestions) {
                            // A null list means the network returned no list or serialization or
                            // the write failed. The exercise is launched only with a written file.
                            if (courseQuestions != null) {
                            VideoExerciseData videoExerciseData = new VideoExerciseData();
                            videoExerciseData.setCourseId(courseId);
                            videoExerciseData.setResourcesType(resourceType);
                            videoExerciseData.setResourceUuid(resourceUuid);
                            videoExerciseData.setVideoId(videoId);
                            videoExerciseData.setWordId(wordId);
                            CmpLaunchUtil.cmpLaunchVideoExercise(context, videoExerciseData, questionIds, courseId,
                                    WRITEFILE);
                            }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // empty
                    }
                });
    }

    /**
     * Maps network questions to CourseQuestion, keeping only ids listed in questionIds, and copies
     * the sub items. The whole filtered list is then serialized and written to the private file. A
     * null network list returns null without writing. An empty match is still written and returned
     * non-null, so the launch still happens. Any exception in serializing or writing turns the
     * result into null.
     */
    private Observable<List<CourseQuestion>> getCourseQuestionObservable(final Context mContext, final String courseId,
                                                                         final String videoId,
                                                                         final String wordId,
                                                                         final List<String> questionIds) {
           return CourseVideoQuestionStore.get(courseId, videoId, wordId).network().map(new Func1<List<com.nd.hy.android.elearning.course.data.model.VideoQuestion>, List<CourseQuestion>>() {
               @Override
               public List<CourseQuestion> call(List<com.nd.hy.android.elearning.course.data.model.VideoQuestion> videoQuestions) {
            List<CourseQuestion> autoGsonQuestion = null;
            if (videoQuestions != null) {
                autoGsonQuestion = new ArrayList<>();
                for (com.nd.hy.android.elearning.course.data.model.VideoQuestion q : videoQuestions) {
                    if (isContainQuestion(questionIds, q.getQuestionId())) {
                        CourseQuestion sQuestion = new CourseQuestion();
                        sQuestion.setComplexExplain(q.getComplexExplanation());
                        sQuestion.setComplexBody(q.getComplexBody());
                        sQuestion.setQuestionId(q.getQuestionId());
                        String questionType = q.getQuestionType();
                        if (questionType != null) {
                            // Integer.valueOf throws on a non-numeric type. This sits outside the
                            // try, so the error propagates through map to the subscriber's empty
                            // error handler and no launch happens.
                            sQuestion.setQuestionType(Integer.valueOf(questionType));
                        }

                        List<com.nd.hy.android.elearning.course.data.model.VideoQuestion.QuestionSubItemsEntity> questionSubItems = q.getQuestionSubItems();
                        if (questionSubItems != null) {
                            List<CourseQuestion.SubQuestion> subQ = new ArrayList<CourseQuestion.SubQuestion>();
                            for (com.nd.hy.android.elearning.course.data.model.VideoQuestion.QuestionSubItemsEntity subQuestion : questionSubItems) {
                                CourseQuestion.SubQuestion subQuestion1 = new CourseQuestion.SubQuestion();
                                   // The questionType variable is reused for each sub item; the
                                   // parent question's type was already stored.
                                   questionType = subQuestion.getQuestionType();
                                if (questionType != null) {
                                    subQuestion1.setQuestionType(Integer.valueOf(questionType));
                                }

                                subQuestion1.setAnswer(subQuestion.getAnswer());
                                subQuestion1.setBody(subQuestion.getBody());
                                subQuestion1.setExplain(subQuestion.getExplanation());
                                subQuestion1.setOptions(subQuestion.getOptions());
                                subQ.add(subQuestion1);
                            }
                            sQuestion.setSubQuestions(subQ);
                        }

                        autoGsonQuestion.add(sQuestion);
                    }
                }
                try {
                       String autoGsonstring =
                               ObjectMapperUtils.getMapperInstance().writeValueAsString(autoGsonQuestion);
                    // MODE_PRIVATE overwrites the previous file contents on each fetch. The stream
                    // is closed in finally even when the write fails.
                    FileOutputStream fops = mContext.openFileOutput(WRITEFILE, Context.MODE_PRIVATE);
                    try {
                        // getBytes uses the platform default charset, which is UTF-8 on Android.
                        byte[] bytes = autoGsonstring.getBytes();
                        fops.write(bytes);
                    } finally {
                        fops.close();
                    }
                } catch (Exception e) {
                       autoGsonQuestion = null;
                }
            }
               return autoGsonQuestion;
           }

        });
    }

    /**
     * Linear scan with exact string equality. A null list or a null target gives false.
     */
    private boolean isContainQuestion(List<String> questionIds, String targetId) {
        if (questionIds == null || targetId == null) {
            return false;
        }
        for (String item : questionIds) {
            if (item.equals(targetId)) {
                return true;
            }
        }
        return false;
    }

}
