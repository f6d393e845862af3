/*
 * Retrofit interface for the training certification service. Its paths are joined to the endpoint
 * set in DataClientModule, and each call returns an Observable of the parsed body.
 */
package com.nd.hy.e.train.certification.data.service.api;

import com.nd.hy.e.train.certification.data.model.ListResult;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfo;
import com.nd.hy.e.train.certification.data.model.TraineeInfoItem;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

/**
 * 培训认证接口
 */
public interface ClientApi {

    /** 服务端时间在应答的 Date 头 */
    @GET("/v1/server_time")
    Observable<Response> getServerTime();

    @GET("/v1/trains")
    Observable<ListResult<TrainInfo>> getTrainList();

    /**
     * trainId fills the {train_id} path segment, as it does in every method below.
     */
    @GET("/v1/trains/{train_id}")
    Observable<TrainInfo> getTrainInfo(@Path("train_id") String trainId);

    /**
     * Courses and trainees come wrapped in ListResult, with items and count.
     */
    @GET("/v1/trains/{train_id}/courses")
    Observable<ListResult<TrainCourse>> getTrainCourses(@Path("train_id") String trainId);

    @GET("/v1/trains/{train_id}/trainees")
    Observable<ListResult<TraineeInfoItem>> getTrainees(@Path("train_id") String trainId);

    /**
     * Request and reply are untyped maps, written and read through the JSON converter.
     */
    @POST("/v1/trains/{train_id}/enrollments")
    Observable<Map<String, Object>> enroll(@Path("train_id") String trainId, @Body Map<String, Object> body);

    @POST("/v1/trains/{train_id}/course_selections")
    Observable<Map<String, Object>> selectCourses(@Path("train_id") String trainId, @Body Map<String, Object> body);
}
