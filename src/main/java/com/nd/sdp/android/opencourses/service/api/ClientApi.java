/*
 * Declares the REST endpoints as a Retrofit interface. Each method maps to a GET path, and its
 * arguments fill the path placeholders and query parameters named by ApiField constants. The
 * response body is converted to the model type and emitted through an rx Observable.
 */
package com.nd.sdp.android.opencourses.service.api;

import com.nd.sdp.android.opencourses.model.HasDoneList;
import com.nd.sdp.android.opencourses.model.OpenCourseEntry;
import com.nd.sdp.android.opencourses.model.SpecialTrainEntry;
import com.nd.sdp.android.opencourses.model.TotalQuestionList;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {
    /**
     * tagIds is an array, so Retrofit sends one tag_ids query parameter for each element.
     */
    @GET("/v1/opencourses")
    Observable<OpenCourseEntry> getOpenCourseList(
            @Query(ApiField.PAGE_SIZE) int pageSize,
            @Query(ApiField.PAGE_NO) int pageIndex,
            @Query(ApiField.TAG_IDS) String[] tagIds,
            @Query(ApiField.STATUS) int status,
            @Query(ApiField.SORT_TYPE) int order);

    /**
     * {project_id} in the path is replaced by projectId, and the response is the category tree.
     */
    @GET("/categories/tree/project/{project_id}")
    Observable<SpecialTrainEntry> getSpecialTrainList(@Path(ApiField.PROJECT_ID) String projectId);

    @GET("/resources/project/{project_id}/statistics")
    Observable<TotalQuestionList> getSpecialTrainTotalCount(@Path(ApiField.PROJECT_ID) String projectId, @Query(ApiField.GROUP_BY) String groupBy, @Query(ApiField.FILTER) String filter);

    /**
     * {project_id} and {type} are path segments, while deleted, timestamp, page and size go in the
     * query string.
     */
    @GET("/operations/project/{project_id}/type/{type}")
    Observable<HasDoneList> getSpecialTrainHasDoneCount(@Path(ApiField.PROJECT_ID) String projectId, @Path(ApiField.TYPE) String type, @Query(ApiField.DELETED) int deleted, @Query(ApiField.TIMESTAMP) long timestamp, @Query(ApiField.PAGE) int pageIndex, @Query(ApiField.SIZE) int size);
}
