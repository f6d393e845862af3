/*
 * Callbacks for the three clickable things on the recommendation page: a content row, a group's
 * "more" link and a tag.
 */
package com.nd.sdp.android.module.fine.view.recommend;

import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.android.module.fine.db.model.TagInfo;

/**
 * 推荐页的点击: 内容、分组"更多"、标签
 */
public interface FineRecommendOnClickListener {
    void onItemClick(RecommendContent item);

    void onGroupMoreClick(RecommendInfo item);

    void onRecommendTagClick(TagInfo item);
}
