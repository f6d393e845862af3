package com.nd.android.weiboui.widget.weibo;

/**
 * What a post card shows and does where it is used (the detail page, a list, another component's list).
 */
public class ViewConfig {
    public boolean isMicroblogDetail;
    public boolean isNeedFooterBar = true;
    public boolean forceCloseSelectCircle;
    public boolean isShowGlancesNum;
    public boolean isShowLocation = true;
    public boolean isNeedHandlePraiseState = true;
    public boolean isCanClickAvatar = true;
    public boolean isNeedFetchUserInfoAsync = true;
    public boolean isNeedShowCircle = true;
    public boolean isNeedShowRightTopFlag = true;
    public boolean isNeedShowRightTopEyeFlag;
    public boolean isNeedLoadForwardBroadcast;
    public boolean isBlockFooter;

    /** The post at the head of its detail page: whole text, views counted, no footer (the page has its own). */
    public static ViewConfig createDetailConfig() {
        ViewConfig config = new ViewConfig();
        config.isMicroblogDetail = true;
        config.isNeedFooterBar = false;
        config.isShowGlancesNum = true;
        config.isNeedShowRightTopFlag = false;
        return config;
    }

    /** A card of a post list. */
    public static ViewConfig createListConfig() {
        ViewConfig config = new ViewConfig();
        config.isNeedLoadForwardBroadcast = true;
        return config;
    }

    /** A card in another component's list of a day's posts (the mood page). */
    public static ViewConfig createMoodListConfig(boolean isBlockFooter, boolean isNeedFooterBar, boolean isCanClickAvatar) {
        ViewConfig config = new ViewConfig();
        config.isBlockFooter = isBlockFooter;
        config.isNeedFooterBar = isNeedFooterBar;
        config.isCanClickAvatar = isCanClickAvatar;
        config.isNeedShowCircle = false;
        return config;
    }
}
