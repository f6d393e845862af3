/*
 * Retrofit endpoints for recommendation groups, banners and tags; each returns an Observable whose
 * list is wrapped in an items field.
 */
package com.nd.sdp.android.module.fine.data.api;

import com.nd.sdp.android.module.fine.db.model.BannerInfo;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.android.module.fine.db.model.TagInfo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * 精品推荐接口: 推荐分组、广告条、标签 (列表在 items 中)
 */
public interface BizProtocol {

    @GET("/v1/recommends")
    Observable<Items<RecommendInfo>> getRecommends(@Query("$limit") int size);

    @GET("/v1/banners")
    Observable<Items<BannerInfo>> getBanners(@Query("status") int status, @Query("$orderby") String orderBy);

    @GET("/v1/tags")
    Observable<Items<TagInfo>> getTags(@Query("$limit") int size);

    /**
     * Response envelope; items can be null, and the stores turn that into an empty list before
     * using it.
     */
    class Items<T> {
        public List<T> items;
    }
}
