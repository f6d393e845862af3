/*
 * Thin holder that DataLayerModule builds around the tag service; callers fetch the service and
 * call it directly.
 */
package com.nd.hy.android.search.tag.service;

import com.nd.hy.android.search.tag.model.SearchTag;

import rx.Observable;

public class DataLayer {
    EleSearchTagService mEleSearchTagService;

    public DataLayer(EleSearchTagService eleSearchTagService) {
        this.mEleSearchTagService = eleSearchTagService;
    }

    public EleSearchTagService getEleSearchTagService() {
        return mEleSearchTagService;
    }

    public interface EleSearchTagService {
        /**
         * 获取某类业务（如 auxo-open-course）的标签树
         */
        Observable<SearchTag> getSearchTagTree(String customType);
    }
}
