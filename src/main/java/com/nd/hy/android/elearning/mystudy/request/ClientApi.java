package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyQaCourseInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyQuestionListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;

import java.util.List;

import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * Retrofit service for the my-study gateway. Paths are relative to the base URL chosen in
 * EleMyStudyDataModule.provideClientApi. Methods returning Observable run asynchronously.
 * getCourseInfo and getMyQuestionList return plain types, so Retrofit runs them synchronously and
 * they block the calling thread.
 */
public interface ClientApi {

    public static final String EXAM_ID = "exam_id";
    public static final String PROJECT_ID = "project_id";
    public static final String RANK_TYPE = "rank_type";
    public static final String TRAIN_ID = "train_id";
    public static final String $OFFSET = "$offset";
    public static final String $LIMIT = "$limit";

    /**
     * <pre>
     *  获取类型配置/v1/types
     * </pre>
     *
     */
    @GET("/v1/types")
    Observable<EleChannelSetting> getChannelSetting(@Query("type") String object_id);
    /**
     * <pre>
     *  获取项目配置信息/v1/project
     * </pre>
     *
     */
    @GET("/v1/project")
    Observable<EleModuleSettings> getProjectSetting();

    /**
     * <pre>
     *  获取我的学习信息/v1/mine/continue_studies
     *  (application) 用户继续学习信息查询
     * </pre>
     *
     * @param state 状态
     */
    @GET("/v1/mine/continue_studies")
    Observable<EleContinueStudyInfo> getContinueStudyInfo(@Query("query_status") int state);
    /**
     * <pre>
     *  获取我的学习列表/v1/mine/studies
     * </pre>
     *
     * @param query_status 状态
     * @param page_size 每页数量
     * @param page_no 查询页码
     */
    @GET("/v1/mine/studies")
    Observable<EleStudyListInfo> getStudyList(@Query("page_size") Integer page_size,
                                         @Query("page_no") Integer page_no,
                                         @Query("query_status") Integer query_status);

    /**
     * <pre>
     *  获取我的课程问答课程列表/v1/mine/studies/business_courses
     *
     * </pre>
     *
     * @param page_size 每页数量
     * @param page_no 查询页码
     */
    @GET("/v1/mine/studies/business_courses")
    EleMyQaCourseInfo getCourseInfo(@Query("page_size") Integer page_size,
                                      @Query("page_no") Integer page_no);

    /**
     * <pre>
     *  获取我的问题列表/v1/mine/questions
     *
     * </pre>
     *
     * @param page_size 每页数量
     * @param page_no 查询页码
     * @param courseId 课程id
     */
    @GET("/v1/mine/questions")
    EleMyQuestionListInfo getMyQuestionList(@Query("page_size") Integer page_size,
                                            @Query("page_no") Integer page_no,
                                            @Query("type") Integer type,
                                            @Query("course_id") String courseId);
    /**
     * <pre>
     *  取消收藏或学习/v1/mine/studies/cancel_register
     * </pre>
     *
     * @param object_id 资源id
     * @param type 类型
     */
    @DELETE("/v1/mine/studies/cancel_register")
    Observable<String> cancleRegister(@Query("object_id") String object_id,
                                      @Query("type") Integer type);
    /**
     * <pre>
     *  取消收藏或学习/v1/mine/studies/cancel_register
     * </pre>
     *
     * @param object_id 资源id
     * @param type 类型
     * @param status 状态
     */
    @DELETE("/v1/mine/studies/cancel_register")
    Observable<String> cancleRegister(@Query("object_id") String object_id,
                                      @Query("type") Integer type,
                                      @Query("status") Integer status);
    /**
     * <pre>
     *  搜索资源/v1/mine/resources/search
     * </pre>
     *
     * @param key 关键字
     * @param customTypes 类型
     * @param pageNo 页码
     * @param pageSize 最大Size
     */
    @GET("/v1/mine/resources/search")
    Observable<List<EleSearchResult>> getSearchResult(@Query(encodeValue = false, value = "key") String key,
                                                      @Query("custom_types") String customTypes,
                                                      @Query("page_no") int pageNo,
                                                      @Query("page_size") int pageSize);

    /**
     * <pre>
     *  获取我的考试列表/v1/mine/exams
     * </pre>
     *
     * @param page_size 每页大小
     * @param page_no 当前页码
     * @param examStatus 考试状态
     */
    @GET("/v1/mine/exams")
    Observable<EleExamListInfo> getMyExamList(@Query("page_size") Integer page_size,
                                              @Query("page_no") Integer page_no,
                                              @Query("exam_status") Integer examStatus);

    /**
     * <pre>
     *  获取用户学习数据/v1/mine/studies/statistic
     *  (application) 用户学习统计查询
     * </pre>
     *
     */
    @GET("/v1/mine/studies/statistic")
    Observable<EleMyStudyData> getStudyData();

}
