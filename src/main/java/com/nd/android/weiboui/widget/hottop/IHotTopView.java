package com.nd.android.weiboui.widget.hottop;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;

/**
 * A card that shows one hot post on top of a post list.
 */
public interface IHotTopView
{
    void setHotWbTopInfo(HotWbTopInfo hotWbTopInfo);

    void setShowAdBlogMargin(boolean isShow);

    void setShowBreakLine(boolean isShow);

    void setOnHotTopItemClickListener(OnHotTopItemClickListener onHotTopItemClickListener);
}
