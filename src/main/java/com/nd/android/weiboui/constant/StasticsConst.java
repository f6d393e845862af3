/*
 * Lists the custom statistics codes for the weibo screens: event codes for views and user actions,
 * page codes for entering screens, and one attribute key with one value. Event codes mostly follow
 * social_weibo_<area>_<view|action>_<what>, and page codes follow social_weibo_page_<screen>. Each
 * field is a compile-time String constant, so other classes inline the text and must be rebuilt
 * when a value changes. The string is the code, so renaming a field keeps the code while editing
 * its text produces a new one. By its documented rule, TYPE set to TYPE_NORMAL marks the normal
 * compose button, and any other value marks a shortcut.
 */
package com.nd.android.weiboui.constant;

/**
 * 页面事件统计微博相关自定义事件
 *
 */
public class StasticsConst {

    //事件代码
    /**广场界面-查看最新微博列表*/
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_HANDPICK_MICROBLOG = "social_weibo_square_view_handpick_microblog";
    /**广场界面-查看热门微博列表*/
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_HOT_MICROBLOG = "social_weibo_square_view_hot_microblog";
    /**广场界面-查看本班微博列表*/
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_CLASS_MICROBLOG = "social_weibo_square_view_class_microblog";
    /**广场界面-查看群微博列表*/
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_CIRCLE_MICROBLOG = "social_weibo_square_view_circle_microblog";
    /**广场界面-查看公共空间微博列表*/
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_PUBLIC_MICROBLOG = "social_weibo_square_view_public_microblog";
    /**广场界面-查看虚拟组织微博列表*/
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_VIRTUAL_ORG_MICROBLOG = "social_weibo_square_view_virtual_org_microblog";
    /**广场界面-查看关注微博列表*/
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_FOLLOWING_MICROBLOG = "social_weibo_square_view_following_microblog";
    /**广场界面-查看话题微博列表分组*/
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_TOPIC_LIST_SECTION = "social_weibo_square_view_topic_list_section";
    /**广场界面-查看广告*/
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_ADS = "social_weibo_square_view_ads";
    /**广场界面-查看四合一广告*/
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_FOUR_IN_ONE = "social_weibo_square_view_four_in_one";
    /**
     * 广场界面-点击消息盒子
     */
    public static final String SOCIAL_WEIBO_SQUARE_ACTION_CLICK_MESSAGE_BOX = "social_weibo_square_action_click_message_box";
    /**
     * 广场界面-发布微博按钮
     */
    public static final String SOCIAL_WEIBO_SQUARE_ACTION_CLICK_COMPOSE = "social_weibo_square_action_click_compose";
    /**微博详情页-查看微博详情*/
    public static final String SOCIAL_WEIBO_VIEW_MICROBLOG_DETAIL = "social_weibo_view_microblog_detail";
    /**微博详情页-查看话题微博列表*/
    public static final String SOCIAL_WEIBO_VIEW_TOPIC_MICROBLOG = "social_weibo_view_topic_microblog";
    /**微博详情页-发送转发*/
    public static final String SOCIAL_WEIBO_ACTION_FORWARD = "social_weibo_action_forward";
    /**微博详情页-点赞*/
    public static final String SOCIAL_WEIBO_ACTION_PRAISE = "social_weibo_action_praise";
    /**微博详情页-取消点赞*/
    public static final String SOCIAL_WEIBO_ACTION_CANCEL_PRAISE = "social_weibo_action_cancel_praise";
    /**微博详情页-收藏*/
    public static final String SOCIAL_WEIBO_ACTION_FAVORITE = "social_weibo_action_favorite";
    /**微博详情页-取消收藏*/
    public static final String SOCIAL_WEIBO_ACTION_CANCEL_FAVORITE = "social_weibo_action_cancel_favorite";
    /**微博详情页-举报*/
    public static final String SOCIAL_WEIBO_ACTION_REPORT = "social_weibo_action_report";
    /**微博详情页-撰写评论*/
    public static final String SOCIAL_WEIBO_ACTION_WRITE_COMMENT = "social_weibo_action_write_comment";
    /**微博详情页-回复评论*/
    public static final String SOCIAL_WEIBO_ACTION_REPLY_COMMENT = "social_weibo_action_reply_comment";
    /** 微博详情页-查看点赞列表 */
    public static final String SOCIAL_WEIBO_DETAIL_VIEW_PRAISE_LIST = "social_weibo_detail_view_praise_list";
    /** 微博详情页-查看转发列表 */
    public static final String SOCIAL_WEIBO_DETAIL_VIEW_FORWARD_LIST = "social_weibo_detail_view_forward_list";
    /** 微博详情页-查看评论列表 */
    public static final String SOCIAL_WEIBO_DETAIL_VIEW_COMMENT_LIST = "social_weibo_detail_view_comment_list";
    /**原图-查看*/
    public static final String SOCIAL_WEIBO_VIEW_ORIGINAL_PICTURE = "social_weibo_view_original_picture";
    /**原图-点赞*/
    public static final String SOCIAL_WEIBO_VIEW_ORIGINAL_PICTURE_PRAISE = "social_weibo_view_original_picture_praise";
    /**原图-保存*/
    public static final String SOCIAL_WEIBO_VIEW_ORIGINAL_PICTURE_SAVE = "social_weibo_view_original_picture_save";
    /**视频-查看*/
    public static final String SOCIAL_WEIBO_VIEW_VIDEO = "social_weibo_view_video";
    /**音频-查看*/
    public static final String SOCIAL_WEIBO_VIEW_VOICE = "social_weibo_view_voice";
    /**
     * Event code for opening a vote's detail. It sits with the picture, video and voice view codes
     * and shares their social_weibo_view_ prefix. It is a different string from
     * SOCIAL_WEIBO_VIEW_MICROBLOG_DETAIL, so opening a vote and opening the microblog that holds
     * it stay apart.
     */
    public static final String SOCIAL_WEIBO_VIEW_VOTE_DETAIL = "social_weibo_view_vote_detail";
    /**发送微博页-插入图片*/
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_PICTURE = "social_weibo_compose_action_insert_picture";
    /**发送微博页-插入表情*/
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_EMOJI = "social_weibo_compose_action_insert_emoji";
    /**发送微博页-插入话题*/
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_TOPIC = "social_weibo_compose_action_insert_topic";
    /**
     * Event code for inserting a vote while composing. Like the picture, emoji, topic, voice,
     * video, at and LBS codes around it, it uses the social_weibo_compose_action_insert_ prefix
     * with one suffix per inserted kind, so each kind of attachment yields its own code.
     */
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_VOTE = "social_weibo_compose_action_insert_vote";
    /**发送微博页-插入音频*/
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_VOICE = "social_weibo_compose_action_insert_voice";
    /**发送微博页-插入视频*/
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_VIDEO = "social_weibo_compose_action_insert_video";
    /**发送微博页-插入昵称*/
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_AT = "social_weibo_compose_action_insert_at";
    /**发送微博页-插入LBS*/
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_LBS = "social_weibo_compose_action_insert_lbs";
    /**发送微博页-选择发送圈子*/
    public static final String SOCIAL_WEIBO_COMPOSE_SELECT_CIRCLE = "social_weibo_compose_select_circle";
    /**发送微博*/
    public static final String SOCIAL_WEIBO_ACTION_SEND_MICROBLOG = "social_weibo_action_send_microblog";
    /**进入发送微博页面*/
    public static final String SOCIAL_WEIBO_ACTION_SHARE = "social_weibo_action_share";
    /**
     * Event code for casting a vote. Three vote codes exist and must not be mixed up: this action
     * code, SOCIAL_WEIBO_VIEW_VOTE_DETAIL for viewing a vote, and
     * SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_VOTE for adding a vote to a new microblog.
     */
    public static final String SOCIAL_WEIBO_ACTION_VOTE = "social_weibo_action_vote";
    /**微博红点提示-查看评论的微博*/
    public static final String SOCIAL_WEIBO_MESSAGE_BOX_VIEW_COMMENT = "social_weibo_message_box_view_comment";
    /**微博红点提示-查看点赞*/
    public static final String SOCIAL_WEIBO_MESSAGE_BOX_VIEW_PRAISE = "social_weibo_message_box_view_praise";
    /**微博红点提示-查看@我评论的微博*/
    public static final String SOCIAL_WEIBO_MESSAGE_BOX_VIEW_AT_ME_COMMENT = "social_weibo_message_box_view_at_me_comment";
    /**微博红点提示-查看@我的微博*/
    public static final String SOCIAL_WEIBO_MESSAGE_BOX_VIEW_AT_ME_MICROBLOG = "social_weibo_message_box_view_at_me_microblog";
    /**微博贡献度，查看每日排行榜*/
    public static final String SOCIAL_WEIBO_RANK_VIEW_DAILY = "social_weibo_rank_view_daily";
    /**微博贡献度，查看每周排行榜*/
    public static final String SOCIAL_WEIBO_RANK_VIEW_WEEKLY = "social_weibo_rank_view_weekly";
    /**微博贡献度，查看每月排行榜*/
    public static final String SOCIAL_WEIBO_RANK_VIEW_MONTHLY = "social_weibo_rank_view_monthly";
    /**微博贡献度，查看每季度排行榜*/
    public static final String SOCIAL_WEIBO_RANK_VIEW_QUARTERLY = "social_weibo_rank_view_quarterly";
    /**微博贡献度，查看每年排行榜*/
    public static final String SOCIAL_WEIBO_RANK_VIEW_YEARLY = "social_weibo_rank_view_yearly";
    /**微博贡献度，查看历史排行榜*/
    public static final String SOCIAL_WEIBO_RANK_VIEW_HISTORY = "social_weibo_rank_view_history";
    /**自己主页，查看关注的人*/
    public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_VIEW_FOLLOWING = "social_weibo_homepage_action_view_following";
    /**自己主页，查看他的粉丝*/
    public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_VIEW_FOLLOWER = "social_weibo_homepage_action_view_follower";
    /**他人主页，发起私聊*/
    public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_CHAT = "social_weibo_homepage_action_chat";
    /**他人主页，关注他*/
    public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_FOLLOW = "social_weibo_homepage_action_follow";
    /**他人主页，取消关注*/
    public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_UNFOLLOW = "social_weibo_homepage_action_unfollow";
    /**进入广场界面*/
    public static final String PAGE_SQUARE = "social_weibo_page_square";
    /**进入消息中心界面*/
    public static final String PAGE_MESSAGE_CENTER = "social_weibo_page_message_center";
    /**查看更多历史微博*/
    public static final String SOCIAL_WEIBO_RANK_ACTION_VIEW_NEEDED = "social_weibo_rank_action_view_needed";
    /**进入历史微博日期选择界面*/
    public static final String PAGE_MICROBLOG_HISTORY_SELECT = "social_weibo_page_microblog_history_select ";
    /**进入我的历史微博界面*/
    public static final String PAGE_MICROBLOG_MY_HISTORY = "social_weibo_page_microblog_my_history";
    /**进入历史微博列表界面*/
    public static final String PAGE_MICROBLOG_HISTORY_LIST = "social_weibo_page_microblog_history_list";
    /**进入选择话题列表界面*/
    public static final String PAGE_MICROBLOG_SELECT_TOPIC = "social_weibo_page_microblog_select_topic";
    /**进入话题分组列表界面*/
    public static final String PAGE_MICROBLOG_TOPIC_SECTION = "social_weibo_page_microblog_topic_section";
    /**进入公共空间列表界面*/
    public static final String PAGE_MICROBLOG_GROUP_LIST = "social_weibo_page_microblog_group_list";
    /**进入虚拟组织列表界面*/
    public static final String PAGE_MICROBLOG_VIRTUAL_ORG = "social_weibo_page_microblog_virtual_org";
    /**进入话题列表界面*/
    public static final String PAGE_MICROBLOG_TOPIC_LIST = "social_weibo_page_microblog_topic_list";
    /**进入首页界面*/
    public static final String PAGE_MICROBLOG_HOME = "social_weibo_page_microblog_home";
    /**进入热门界面*/
    public static final String PAGE_MICROBLOG_HOT = "social_weibo_page_microblog_hot";
    /**进入心情界面*/
    public static final String PAGE_MICROBLOG_MOOD = "social_weibo_page_microblog_mood";
    /**微博详情页*/
    public static final String PAGE_MICROBLOG_DETAIL = "social_weibo_page_microblog_detail";
    /**微博编辑页*/
    public static final String PAGE_MICROBLOG_COMPOSE = "social_weibo_page_microblog_compose";
    /**评论编辑页*/
    public static final String PAGE_COMPOSE_COMMENT = "social_weibo_page_compose_comment";
    /**微博-投票编辑页*/
    public static final String PAGE_CREATE_VOTE = "social_weibo_page_create_vote";
    /**
     * Page code for the screen where a vote is answered, paired with PAGE_CREATE_VOTE just above
     * for the screen where one is built. Both use the social_weibo_page_ prefix, so entering
     * either screen is a page event distinct from the SOCIAL_WEIBO_ACTION_VOTE action.
     */
    public static final String PAGE_DO_VOTE = "social_weibo_page_do_vote";
    /**微博-选择发送圈子界面*/
    public static final String PAGE_SELECT_CIRCLE = "social_weibo_page_select_circle";
    /**查看主页*/
    public static final String PAGE_RELATIONSHIP = "social_weibo_page_relationship";

    //属性键
    /** type 发布微博通过添加触发按钮，工具条快捷按钮触发 */
    public static final String TYPE = "type";

    //属性值
    /** type 值为“normal”表示通过普通触发按钮触发，除此之外为快捷按钮触发，广场界面中发布按钮触发 */
    public static final String TYPE_NORMAL = "normal";
    
}
