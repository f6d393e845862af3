/*
 * Declares the forced-study v2 endpoints as a Retrofit interface. Every method is a GET that
 * returns an RxJava Observable, so the request is made when the Observable is subscribed. Paths
 * start at the root. @Path values fill the braces and @Query values become query parameters. Lists
 * come back in three wrappers: BaseListEntity, BaseListEntryV2 and StudyRankEntity, the last one
 * holding TaskRank rows.
 */
package com.nd.hy.android.elearning.compulsorynew.data.protocol;

import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.BaseListEntryV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLogEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyRankEntity;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskStatus;
import com.nd.hy.android.elearning.compulsorynew.data.model.UserStudyTaskToalert;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 强制学习 v2 接口 (forced-study gateway), relative to the component's host.
 */
public interface ClientApiV2 {

    /**
     * Pages the user's study tasks with page_no and page_size; type is sent through unchanged.
     */
    @GET("/v1/user/study_tasks")
    Observable<BaseListEntity<StudyTaskInfo>> getStudyTaskList(@Query("page_no") int pageIndex, @Query("page_size") int pageSize,
                                                                @Query("type") int type);

    /**
     * One study task by its id, which is filled into the path.
     */
    @GET("/v1/user/study_tasks/{task_id}")
    Observable<StudyTaskInfo> getStudyTaskSingle(@Path("task_id") String taskId);

    /**
     * start_time and end_time are sent as strings exactly as given, so the caller chooses their
     * format.
     */
    @GET("/v1/user/study_stat")
    Observable<StudyStat> getStudyStat(@Query("start_time") String startTime, @Query("end_time") String endTime);

    @GET("/v1/tasks/{task_id}")
    Observable<TaskDetailInfo> getTaskInfo(@Path("task_id") String taskId);

    /**
     * One task's study logs between date_from and date_to, paged with page_no and page_size.
     */
    @GET("/v1/user/study_tasks/{task_id}/study_logs")
    Observable<StudyLogEntity<StudyLog>> getTaskDetailLogList(@Path("task_id") String taskId, @Query("page_no") int pageIndex,
                                                              @Query("page_size") int pageSize, @Query("date_from") String dateFrom,
                                                              @Query("date_to") String dateTo);

    /**
     * One task's resources, paged, each parsed into a TaskResourceV2.
     */
    @GET("/v1/user/study_tasks/{task_id}/resources")
    Observable<BaseListEntity<TaskResourceV2>> getTaskDetailResourceList(@Path("task_id") String taskId, @Query("page_no") int pageIndex,
                                                                         @Query("page_size") int pageSize);

    @GET("/v1/recommends/banners")
    Observable<BaseListEntryV2<RecommendsBannerItemV2>> getRecommendsBanner();

    /**
     * Both ids go into the path, and the count comes back as a String that is not parsed here.
     */
    @GET("/v1/projects/{project_id}/users/{user_id}/today_unfinish_count")
    Observable<String> getTodayUnFinishCount(@Path("project_id") int projectId, @Path("user_id") long userId);

    @GET("/v1/user/task_status")
    Observable<TaskStatus> getInfoForTask();

    /**
     * The ranking across all tasks for one date type and rank type, paged. Its rows are TaskRank
     * objects.
     */
    @GET("/v1/ranks")
    Observable<StudyRankEntity<TaskRank>> getAllTaskRankList(@Query("date_type") int dateType, @Query("rank_type") int rankType,
                                                             @Query("page_no") int pageIndex, @Query("page_size") int pageSize);

    /**
     * One task's ranking, paged, with no date type or rank type.
     */
    @GET("/v1/tasks/{task_id}/ranks")
    Observable<StudyRankEntity<TaskRank>> getSingleTaskRankList(@Path("task_id") String taskId, @Query("page_no") int pageIndex,
                                                                @Query("page_size") int pageSize);

    /**
     * The user's own row in one task's ranking, as a single TaskRank instead of a page.
     */
    @GET("/v1/tasks/{task_id}/ranks/mine")
    Observable<TaskRank> getUserTaskRankData(@Path("task_id") String taskId);

    /**
     * The user's rank changes for the given type, as a plain list without a paging wrapper.
     */
    @GET("/v1/user/rank_changes")
    Observable<List<RankChangeinfo>> getRankChange(@Query("type") int type);

    /**
     * The user's rank reports for the given type, as a plain list.
     */
    @GET("/v1/user/rank_reports")
    Observable<List<RankReportInfo>> getStudyRankReport(@Query("type") int type);

    /**
     * Whether the user has turned off the ranking pop-up of the task in the path.
     */
    @GET("/v1/user/task_toalerts/{task_id}")
    Observable<UserStudyTaskToalert> getUserStudyTaskToalert(@Path("task_id") String taskId);

    @GET("/v1/user/module_settings")
    Observable<List<ModuleSetting>> getModuleSettings();
}
