/*
 * Holds the recommendation, banner and tag lists together so they can be passed as one value; the
 * constructor is the only place the fields are set.
 */
package com.nd.sdp.android.module.fine.db.model;

import java.util.List;

public class MergeData {
    private List<RecommendInfo> recommendInfos;
    private List<BannerInfo> bannerInfos;
    private List<TagInfo> tagInfos;

    /**
     * Stores the given references without copying, so nulls pass through to the getters.
     */
    public MergeData(List<RecommendInfo> recommendInfos, List<BannerInfo> bannerInfos, List<TagInfo> tagInfos) {
        this.recommendInfos = recommendInfos;
        this.bannerInfos = bannerInfos;
        this.tagInfos = tagInfos;
    }

    public List<BannerInfo> getBannerInfos() {
        return bannerInfos;
    }

    public List<RecommendInfo> getRecommendInfos() {
        return recommendInfos;
    }

    public List<TagInfo> getTagInfos() {
        return tagInfos;
    }
}
