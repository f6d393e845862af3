/*
 * Declares two Retrofit GET endpoints that return RxJava Observables: one for a video's resource
 * record and one for its list of playback URL sets. Each is keyed by the video id placed in the
 * path.
 */
package com.nd.hy.android.ele.platform.data.client;

import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

/**
 * 视频资源服务（资源网关）
 */
public interface ClientApi {

    @GET("/v1/videos/{video_id}")
    Observable<VideoResource> queryVideo(@Path("video_id") String videoId);

    @GET("/v1/videos/{video_id}/urls")
    Observable<List<VideoFileUrl>> queryVideoUrl(@Path("video_id") String videoId);
}
