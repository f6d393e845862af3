/*
 * Retrofit declaration of the exam-center REST endpoints, with the paths and query-parameter names
 * kept as constants so the annotations share them. Retrofit builds the requests from the
 * annotations, so each constant must match the server's names exactly. getServerDate returns a
 * plain object, so it runs on the calling thread and blocks, while the other calls return
 * Observables that run when subscribed.
 */
package com.nd.hy.android.e.exam.center.data.service.api;

import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.data.model.MyExamList;
import com.nd.hy.android.e.exam.center.data.model.ServerTime;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {
    //api
    String URL_SERVER_DATE = "/v1/server_time";
    String URL_EXAM_LIST = "/v1/exam_center/exams";
    String URL_M_EXAMS = "/v1/exam_center/m/exams";
    String URL_EXAM_DETAIL = "/v1/m/exams/{exam_id}/mine";

    //params
    String TITLE = "title";
    String EXAM_STATIUS = "exam_status";
    String EXAM_SUB_TYPE = "exam_sub_type";
    String PAGE_NO = "page";
    String PAGE_SIZE = "size";
    /**
     * A List passed under this name is sent as the same query key repeated once per element.
     */
    String TAG_IDS = "tag_ids";
    String ORDER_BY = "order_by";
    String SORT_PROPERTY = "sort_property";
    String SORT_DIRECTION = "sort_direction";

    //field
    String FIELD_EXAM_ID = "exam_id";

    /**
     * A synchronous call; calling it on the Android main thread would block that thread until the
     * response arrives.
     */
    @GET(URL_SERVER_DATE)
    ServerTime getServerDate();

    @GET(URL_EXAM_LIST)
    Observable<ExamList> getExamListByTagIds(@Query(PAGE_NO) int page,
                                             @Query(PAGE_SIZE) int pageSize,
                                             @Query(TAG_IDS) List<String> tags,
                                             @Query(ORDER_BY) int orderBy);

    /**
     * Reaches the same path as getExamListByTagIds but adds title, status, sub-type and sort
     * parameters; Retrofit leaves out a query parameter whose String value is null.
     */
    @GET(URL_EXAM_LIST)
    Observable<ExamList> getExamList(@Query(TITLE) String title,
                                     @Query(EXAM_STATIUS) int examStatus,
                                     @Query(EXAM_SUB_TYPE) int examSubType,
                                     @Query(PAGE_NO) int page,
                                     @Query(PAGE_SIZE) int pageSize,
                                     @Query(TAG_IDS) List<String> tags,
                                     @Query(ORDER_BY) int orderBy,
                                     @Query(SORT_PROPERTY) String sortProperty,
                                     @Query(SORT_DIRECTION) String sortDirection);

    @GET(URL_M_EXAMS)
    Observable<MyExamList> getMyExamList(@Query(PAGE_NO) int page,
                                         @Query(PAGE_SIZE) int pageSize);

    @GET(URL_EXAM_DETAIL)
    Observable<ExamDetail> getExamDetail(@Path(FIELD_EXAM_ID) String examId);


}
