/*
 * Single callback that fires when the list's footer item is tapped.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

/**
 * 列表底部 "加载更多/重试" 的点击
 */
public interface onBottomClickListener {
    void onBottomMoreClick();
}
