package com.nd.android.weiboui.activity.viewInterface;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;

/**
 * The detail page as its presenter sees it.
 */
public interface IMicroblogDetailPage {
    void refreshCounter(CmtIrtObjectCounter counter, boolean isFirstTime);
}
