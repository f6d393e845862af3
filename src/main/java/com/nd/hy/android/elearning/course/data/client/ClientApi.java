/*
 * Declares the course service calls for the Retrofit 1 proxy built in EleCourseClient. Each method
 * returns an Rx Observable, and paths are relative to the platform's base URL. Path segments come
 * from the String ids, query values from the remaining arguments, and bodies are turned into
 * snake_case JSON. Reads are GET under /v1/courses or /v1/catalogs, and writes are POST or PUT
 * with a body.
 */
package com.nd.hy.android.elearning.course.data.client;

import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseUrl;
import com.nd.hy.android.elearning.course.data.model.CourseUser;
import com.nd.hy.android.elearning.course.data.model.CourseVR;
import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.elearning.course.data.model.VideoQuestion;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 课程服务接口（Retrofit 1，JSON 字段为下划线命名）
 */
public interface ClientApi {

    /**
     * Course detail by id; the catalog below is a separate path keyed by the same course id.
     */
    @GET("/v1/courses/{course_id}")
    Observable<CourseInfo> getCourseInfo(@Path("course_id") String courseId);

    @GET("/v1/catalogs/{course_id}")
    Observable<CourseCatalog> getCourseCatalog(@Path("course_id") String courseId);

    /**
     * offset and limit page the exam list: offset 20 with limit 20 asks for items 21 to 40, the
     * second page of twenty.
     */
    @GET("/v1/courses/{course_id}/exams")
    Observable<CourseExam> getCourseExam(@Path("course_id") String courseId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Pages the course's users with the same offset and limit rules as the exam list.
     */
    @GET("/v1/courses/{course_id}/users")
    Observable<CourseUser> getCourseUser(@Path("course_id") String courseId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The document and video lookups take a need_progress query flag; the VR and URL lookups below
     * take none.
     */
    @GET("/v1/courses/{course_id}/ndr/documents/{doc_id}")
    Observable<CourseDoc> getCourseNdrDoc(@Path("course_id") String courseId, @Path("doc_id") String docId, @Query("need_progress") boolean needProgress);

    @GET("/v1/courses/{course_id}/ndr/videos/{video_id}")
    Observable<CourseVideo> getCourseNdrVideo(@Path("course_id") String courseId, @Path("video_id") String videoId, @Query("need_progress") boolean needProgress);

    @GET("/v1/courses/{course_id}/ndr/vrs/{vr_id}")
    Observable<CourseVR> getCourseNdrVR(@Path("course_id") String courseId, @Path("vr_id") String vrId);

    @GET("/v1/courses/{course_id}/ndr/urls/{url_id}")
    Observable<CourseUrl> getCourseNdrUrl(@Path("course_id") String courseId, @Path("url_id") String urlId);

    /** 报名（或解锁后进入）课程，返回报名记录 id */
    @POST("/v1/courses/{course_id}/accesses")
    Observable<String> postCourseAccess(@Path("course_id") String courseId, @Body Map<String, Object> body);

    /**
     * Both the course id and the chapter id are path segments here.
     */
    @GET("/v1/courses/{course_id}/chapters/{chapter_id}/usable_coin_certificates")
    Observable<UsableCoinCertificateStatus> getUsableCoinCertificate(@Path("course_id") String courseId, @Path("chapter_id") String chapterId);

    /**
     * The reply is a JSON array, hence the List type; word_id is a query parameter, the same one
     * the answer post below sends.
     */
    @GET("/v1/courses/{course_id}/videos/{video_id}/questions")
    Observable<List<VideoQuestion>> getVideoQuestions(@Path("course_id") String courseId, @Path("video_id") String videoId, @Query("word_id") String wordId);

    /** 视频中题目的作答（题目 id、答案、结果的列表），服务端记下后题目的 answer_status 为 1 */
    @POST("/v1/courses/{course_id}/videos/{video_id}/answers")
    Observable<String> postVideoAnswers(@Path("course_id") String courseId, @Path("video_id") String videoId, @Query("word_id") String wordId, @Body Object answers);

    /** 上报资源学习进度（kind: exercises、ndr_exercises、urls），返回进度记录 id */
    @PUT("/v1/courses/{course_id}/{kind}/{resource_id}/progress")
    Observable<String> putProgress(@Path("course_id") String courseId, @Path("kind") String kind, @Path("resource_id") String resourceId, @Body Map<String, Object> body);
}
