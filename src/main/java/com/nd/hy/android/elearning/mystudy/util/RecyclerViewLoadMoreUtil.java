package com.nd.hy.android.elearning.mystudy.util;

/**
 * 列表加载更多的辅助 (页面只持有它的引用)
 */
public class RecyclerViewLoadMoreUtil {
}
