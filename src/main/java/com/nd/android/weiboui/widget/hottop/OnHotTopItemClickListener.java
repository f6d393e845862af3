package com.nd.android.weiboui.widget.hottop;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;

/**
 * Told when a hot-post card is clicked, after it has opened its page.
 */
public interface OnHotTopItemClickListener
{
    void onHotTopItemClick(HotWbTopInfo hotWbTopInfo);
}
