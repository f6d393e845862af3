package com.nd.hy.android.elearning.mystudy.base;

/**
 * 描述:eventbus通信时的事件
 */

public class Events {
    /**
     * 删除搜索单项
     */
    public static final String EVENT_DEL_ITEM_KEYWORD_HISTORY = "event_del_item_keyword";
    /**
     * 打开搜索显示更多
     */
    public static final String EVENT_SEARCH_MORE = "event_search_more";
    /**
     * 通过选择项搜索
     */
    public static final String EVENT_OPEN_SEARCH_ITEM = "event_open_search_item";
    /**
     * 我的学习下拉刷新
     */
    public static final String EVENT_MYSTUDYREFRESH = "event_mystudy_checking_show";
}
