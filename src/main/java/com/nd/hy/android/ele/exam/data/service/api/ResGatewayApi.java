/*
 * Retrofit interface of the resource gateway, returning RxJava observables. One GET gives the ref
 * path; one POST takes question ids and returns the questions as untyped objects.
 */
package com.nd.hy.android.ele.exam.data.service.api;

import com.nd.hy.android.ele.exam.data.model.QtiRefPath;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

import rx.Observable;

/**
 * 资源网关：QTI 题目与其资源引用路径
 */
public interface ResGatewayApi {

    @GET("/v1/qti/ref_path")
    Observable<QtiRefPath> getRefPath();

    /**
     * 按题目 id 批量获取 QTI 题目，顺序同 questionIds
     */
    @POST("/v1/qti/questions")
    Observable<List<Object>> getQuestions(@Body List<String> questionIds);
}
