/*
 * Defines the string keys under which values are put into and read from intent extras, so that the
 * sending and receiving screens agree on one spelling. Lookups match the exact, case-sensitive
 * string, not the field name. Every value here is distinct, which matters because putting a second
 * value under a key already present in the same Intent replaces the first.
 */
package com.nd.android.weiboui.constant;

/**
 * 在intent之间传递的message，本类管理所有的常用intent message 的key值
 */
public class IntentExtraKeyConst {
	public static final String POST_PARAM = "postParam";
	public static final String MICROBLOG_INFO = "microblog_info";
	public static final String RELAY = "relay";
	public static final String SCALES = "scales";
	public static final String WEIBO_TYPE = "weibo_type";
	public static final String AUDIO_INFO = "audio_info";
	public static final String POSITION = "position";
	public static final String COMMENT = "comment";
	public static final String REFLAG = "reflag";      //编辑微博转发状态中标识出当前为转发状态
	public static final String SHARE_LINK_INFO = "share_link_info";
	/**
	 * Differs from MICROBLOG_INFO both in its text and in its letter case, so the two keys address
	 * separate extras.
	 */
	public static final String MICROBLOGINFOEXT = "MicroBlogInfoExt";
	public static final String LOCAL_CREATE_AT = "localCreateAt";
    public static final String WEIBO_ACTION_TYPE = "weiboActionType";
    //微博转发列表的未读分组标记
    public static final String UNREAD = "unread";
    public static final String TWEET_ID = "tweet_id";
    public static final String COMMENT_NUM = "comment_num";
    public static final String COMMENT_ID = "comment_id";
    public static final String RETWEET = "retweet";
    public static final String RETWEET_ID = "retweet_id";
    public static final String FAVORITE_STATE= "is_favorite";
    //是否来自消息中心的点赞列表
    public static final String IS_FROM_MSG_PRAISE_LIST = "from_msg_praise_list";
    public static final String LIKE_STATE= "is_like";
    public static final String FORCE_REFRESH="force_refresh";
    //微博分类
    public static final String CATEGORY = "category";
    public static final String URLS = "urls";
    public static final String CAN_SEND = "can_send";
    public static final String RID = "rid";
    public static final String IMG_PATHS = "img_paths";
    public static final String TAGS_NAME = "tags_name";
    /**
     * Names an extra carried inside an intent; it is not itself a broadcast action, unlike the
     * strings in IntentActionConst.
     */
    public static final String BROADCAST_ACTION_TYPE = "broadcast_action_type";
    public static final String FORWARD_NUM = "forward_num";
    public static final String FAVORITE_NUM = "favorite_num";
    public static final String LIKE_NUM = "like_num";
    //点赞状态
    public static final String PRIVILEGE_PRAISE = "privilege_praise_state";
    //创建者ID
    public static final String OWNERID = "ownerid";
    public static final String GROUPID = "groupid";
    //创建者信息
    public static final String OWNER = "owner";
    //创建时间
    public static final String CREATE_AT = "createAt";
    //微博可见范围
    public static final String SCOPE_LIST = "scopeList";
    //热门微博tab分类标记
    public static final String HOT_WEIBO_FIRST_TYPE = "hotType";
    // 发布微博界面显示微博范围选择控件
    public static final String IF_SHOW_CIRCLE_LIST_SELECTOR = "ifShowCircleListSelector";
    public static final String IS_IN_VIRTUAL_ORG = "is_in_virtual_org";
    /**
     * The stored key is isFromOutside, and readers must look up that string; the field name does
     * not give it.
     */
    public static final String IS_FROM_DETAIL = "isFromOutside";
    public static final String TOPIC_INFO = "topicinfo";
    public static final String IS_NEED_LOCAL_FORWARD_BROADCAST = "isNeedForwardBroadcast";
    public static final String IS_NEED_LOCAL_COMMENT_BROADCAST = "isNeedCommentBroadcast";
    public static final String IS_AUTO_SCROLL_TO_COMMENT="isAutoScrollToComment";
    //内容分享，被分享的内容
    public static final String REPOST_CONTENT="respost_content";

    //编辑页面选中图片使用
    public static final String COMPOSE_FORCE_CLOSE_SELECT_CIRCLE = "COMPOSE_FORCE_CLOSE_SELECT_CIRCLE";
    /**
     * The value is upper case, unlike most keys here, and keys are case-sensitive, so it should be
     * used only through this constant.
     */
    public static final String SELECTED_IMG = "SELECTED_IMG";
    public static final String COMPOSE_MORE = "compose_more";

    //分享有内容的微博时，微博的可见范围
    public static final String MICROBLOG_SCOPE = "microblogScope";

    //历史微博
    public static final String MY_HISTORY_LISTTYPE = "my_history_listtype";
    /**
     * This key and HISTORY_SELECT_LISTTYPES differ only by the trailing s, so using the wrong
     * constant silently reads an absent extra instead of failing to compile.
     */
    public static final String HISTORY_SELECT_LISTTYPE = "history_select_listtype";
    public static final String HISTORY_SELECT_LISTTYPES = "history_select_listtypes";
    public static final String HISTORY_SELECT_TIMESTAMP = "history_select_timestamp";
    public static final String HISTORY_SELECT_TIMETEXT = "history_select_timetext";
    /**
     * Not interchangeable with WeiboConstant.WEIBO_KEY_TARGET_DAY_IN_MILL, whose string carries a
     * weibo_key_ prefix; an extra written under one is not found under the other.
     */
    public static final String PARAM_TARGET_DAY_IN_MILL = "target_day_in_mill";

    public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";
    public static final String CONTENT = "content";

    //热门微博列表页面用 微博的id列表
    public static final String HOT_WEIBO_INFOS = "hot_weibo_infos";
}
