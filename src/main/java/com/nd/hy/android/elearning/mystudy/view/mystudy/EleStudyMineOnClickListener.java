/*
 * Callbacks that a study list reports to its host: item clicks, continue-last-course clicks, long
 * presses, enrollment cancelling and footer load-more clicks.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;

public interface EleStudyMineOnClickListener {

    /**
     * item 的点击事件
     */
    void onItemClick(EleStudyListItem item);

    /**
     * 跳转到最后一个学习模块详情
     */
    void onItemLastCourseClick(EleStudyListItem item);

    /**
     * 取消报名
     *
     * @param item
     */
    void cancelEnroll(EleStudyListItem item);

    /**
     * 底部加载更多的点击事件
     */
    void onBottomLoadMoreClick();

    /**
     * item 的长按事件
     *
     * @param item
     */
    void onItemLongClick(EleStudyListItem item);
}
