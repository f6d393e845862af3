/*
 * Tag service backed by Retrofit. Each call returns the API's observable unchanged, leaving
 * threading and error handling to the subscriber.
 */
package com.nd.hy.android.search.tag.service.manager;

import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.service.DataLayer;

import rx.Observable;

public class SearchTagManager extends BaseManager implements DataLayer.EleSearchTagService {

    @Override
    public Observable<SearchTag> getSearchTagTree(String customType) {
        return getApi().getSearchTagTree(customType);
    }
}
