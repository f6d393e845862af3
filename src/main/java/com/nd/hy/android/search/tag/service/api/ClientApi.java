/*
 * Retrofit endpoint for the tag tree: the custom type fills the path segment, and the reply is
 * converted into the root SearchTag.
 */
package com.nd.hy.android.search.tag.service.api;

import com.nd.hy.android.search.tag.model.SearchTag;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

public interface ClientApi {
    /**
     * 标签树
     */
    @GET("/v1/tag_trees/{custom_type}")
    Observable<SearchTag> getSearchTagTree(@Path("custom_type") String customType);
}
