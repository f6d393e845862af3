/*
 * Builds page URLs for the exam and coin-certificate components, opens them through
 * AppFactory.goPage, and fires component events with an empty payload. Each URL is the matching
 * cmp_space_* prefix followed by a page name and query parameters, so those prefixes must be set
 * before any launch call. Launching an exercise preparation page records the course id, exercise
 * id and resource type in static fields, and the getters return them afterwards; a later launch
 * overwrites them. The video exercise launch hands its data to VideoExerciseUtil before opening
 * the page.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.net.Uri;

import com.nd.hy.android.course.data.VideoExerciseData;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * 跳转单个exercise页
 */
public class CmpLaunchUtil {
    /**
     * Prefix for exam component pages; page names such as "exam_preparation?" are appended to it
     * directly, with no separator added here.
     */
    public static String cmp_space_exam;
    public static final String SPACE_EXAM = "com.nd.hy.e-exam";

    //微币券
    public static String cmp_space_coin_certificate;
    public static final String SPACE_COIN_CERTIFICATE = "com.nd.sdp.component.elearning-coin-certificate";
    public static final String SPACE_SHARE = "com.nd.sdp.component.elearning-share";
    public static final String KEY_VIDEO_EXERCISE_ANSWER_DATA = "VIDEO_EXERCISE_ANSWER";
    //考试开始回调
    public static final String EVENT_ON_EXERCISE_START = "ele.measure.ON_EXERCISE_START";
    //开始保存视频时检测题题目答案
    public static final String ON_SAVE_VIDEO_EXERCISE_ANSWER = "ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER";
    //同步成功
    public static final String ON_EXERCISE_SYNC_SUCCESS = "ele.measure.ON_EXERCISE_SYNC_SUCCESS";
    //同步失败
    public static final String ON_EXERCISE_SYNC_ERROR = "ele.measure.ON_EXERCISE_SYNC_ERROR";
    //开始考试回调参数
    public static final String KEY_ON_EXERCISE_START_CUSTOM_DATA = "CUSTOM_DATA"; //课程id
    public static final String KEY_ON_EXERCISE_START_EXERCISE_ID = "EXERCISE_ID";//考试id
    public static final String EVENT_USE_COIN_CERTIFICATE_SUCCESS = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS";
    public static final String EVENT_USE_COIN_CERTIFICATE_ERROR = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR";
    public static final String KEY_USE_ERROR_THROW = "ele.coin.certificate.KEY_USE_ERROR_THROW";//使用微币券异常抛出错误信息
    public static final String KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE = "ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE";//微币券事件的作用类型
    public static final String OBJECT_TYPE_COURSE = "course"; //课程
    public static final String OBJECT_TYPE_CHAPTER = "chapter";//章节
    //启动资源考试相关变量
    private static String launchCourseId;
    /**
     * These three fields are written only by the five-argument cmpLaunchExercisePreparation and
     * read back through the getters; they stay null until the first such launch.
     */
    private static String launchExerciseId;
    private static ResourceType launchResourceType;

    /**
     * Opens the exam preparation page, e.g. examId "42" yields the prefix followed by
     * "exam_preparation?exam_id=42".
     */
    public static void cmpLaunchExamPreparation(Context context, String examId) {
        StringBuffer buffer = new StringBuffer(cmp_space_exam + "exam_preparation?");
        buffer.append("exam_id=" + examId);
        AppFactory.instance().goPage(context, buffer.toString());
    }

    /**
     * 单个考试答题界面
     *
     * @param context
     * @param resourceId   考试id
     * @param courseId     课程id
     * @param resourceType 资源类型--------------课后作业或章节考试
     */
    public static void cmpLaunchExercisePreparation(Context context, String resourceId, String courseId, ResourceType resourceType) {
        // Defaults sync_progress to "1", the value that asks for progress to be synced.
        cmpLaunchExercisePreparation(context, resourceId, courseId, "1", resourceType);
    }

    public static void cmpLaunchExercisePreparation(Context context, String resourceId, String courseId, String syncProgress, ResourceType resourceType) {
        // The arguments are stored before navigating so that code running after the page opens can
        // read them through the getters; each call replaces the previous values.
        launchCourseId = courseId;
        launchExerciseId = resourceId;
        launchResourceType = resourceType;
        // The finished query has the form exercise_id=E&sync_progress=S&custom_data=C, with the
        // course id carried in custom_data.
        StringBuffer buffer = new StringBuffer(cmp_space_exam + "exercise_preparation?");
        buffer.append("exercise_id=" + resourceId);
        //sync_progress为1时表示要同步
        buffer.append("&sync_progress=" + syncProgress);
        //传入课程的CourseId
        buffer.append("&custom_data=" + courseId);
        AppFactory.instance().goPage(context, buffer.toString());
    }

    /**
     * 视频随堂测验
     *
     * @param context
     * @param videoExerciseData 视频练习题信息对应类
     * @param questionIds       题目id列表，为null则全部
     * @param courseId          课程id
     * @param filePath          视频练习题json文件地址
     */
    public static void cmpLaunchVideoExercise(Context context, VideoExerciseData videoExerciseData, List<String> questionIds, String courseId, String filePath) {
        // The exercise data is handed to VideoExerciseUtil rather than put in the URL, and this
        // happens before goPage runs.
        VideoExerciseUtil.setVideoExerciseData(videoExerciseData);
        //组装url 跳转至video_exercise
        StringBuffer buffer = new StringBuffer(cmp_space_exam + "video_exercise?");
        //组装questionIds
        if (questionIds != null && !questionIds.isEmpty()) {
            buffer.append("question_ids=");
            int  size=questionIds.size();
            for (int i =0; i <size; i++) {
                String questionId=questionIds.get(i);
                if (i != 0) {
                    buffer.append("#");
                }
                buffer.append(questionId);
            }
        }
        // custom_data and question_file_path are appended on every call, whether or not
        // question_ids was written.
        buffer.append("&custom_data=" + courseId);
        buffer.append("&question_file_path=" + filePath);
        AppFactory.instance().goPage(context, buffer.toString());


    }

    public static void cmpLaunchCoinCertificate(Context context, String objectId, String objectType, String objectName) {
        StringBuffer buffer = new StringBuffer(cmp_space_coin_certificate + "available?");
        buffer.append("object_id=" + objectId);
        buffer.append("&object_type=" + objectType);
        // Only the name is percent-encoded with Uri.encode, so spaces or '&' in it cannot split
        // the query; the id and type are appended as given.
        buffer.append("&object_name=" + Uri.encode(objectName));
        AppFactory.instance().goPage(context, buffer.toString());
    }
    /**
     * 触发
     * @param event
     */
    public static void triggerEvent(Context context, String event) {
        // The event is fired with an empty MapScriptable, so receivers get the event name and no
        // data.
        MapScriptable data = new MapScriptable();
        AppFactory.instance().triggerEvent(context, event, data);
    }
    /**
     * Returns null until cmpLaunchExercisePreparation has run in this process.
     */
    public static String getLaunchCourseId() {
        return launchCourseId;
    }

    public static String getLaunchExerciseId() {
        return launchExerciseId;
    }

    public static ResourceType getLaunchResourceType() {
        return launchResourceType;
    }


}
