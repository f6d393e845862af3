package com.nd.android.weiboui.widget.weibo.footerView;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * One item of a post's footer bar (forward, comment, favorite, praise, reward).
 */
public interface IFooterItemProxy {
    void setMicroblog(MicroblogInfoExt microblog);

    void setCallback(CustomFooterView.Bridge callback);

    void updateNum(long num);

    void updateStatus(boolean isHighLight);

    View getFooterItemView();

    void setForceCloseSelectCircle(boolean isForceCloseSelectCircle);

    void setOnClickListener(View.OnClickListener onClickListener);
}
