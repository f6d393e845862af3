/*
 * Groups shared weibo constants: a business type tag, the identifiers of the bottom shortcut
 * buttons, and the names of weibo events together with the keys of the values they carry. Event
 * and key names pair up by suffix but stay distinct through their weibo_event_ and weibo_key_
 * prefixes.
 */
package com.nd.android.weiboui.constant;

/**
 * weibo常量类
 */
public class WeiboConstant {
    public static final String BIZ_TYPE = "MICROBLOG";
    //定义底部快捷按键
    public static final class WEIBO_BOTTOM_MENU{
        /**
         * Reached as WeiboConstant.WEIBO_BOTTOM_MENU.FORWARD; the static nested class only groups
         * these five names and needs no instance.
         */
        public static final String FORWARD = "forward";
        public static final String COMMENT = "comment";
        public static final String FAVORITE = "favorite";
        public static final String REWARD = "reward";
        public static final String PRAISE = "praise";
    }

    //微博相关事件
    public static final String WEIBO_EVENT_GET_MIC_VIEW_TYPE_COUNT = "weibo_event_get_mic_view_type_count";
    public static final String WEIBO_EVENT_GET_MIC_VIEW_TYPE = "weibo_event_get_mic_view_type";
    public static final String WEIBO_EVENT_GET_ITEM_VIEW = "weibo_event_get_item_view";
    public static final String WEIBO_EVENT_GET_MIC_STATE= "weibo_event_get_mic_state";
    public static final String WEIBO_EVENT_PUSH_STATE_CHANGED= "weibo_event_push_state_changed";
    public static final String WEIBO_EVENT_PUSH_MIC_LIST = "weibo_event_push_mic_list";
    public static final String WEIBO_EVENT_GET_MIC_IN_DAY = "weibo_event_get_mic_in_day";

    //微博相关key
    public static final String WEIBO_KEY_MIC_VIEW_TYPE_COUNT = "weibo_key_mic_view_type_count";
    public static final String WEIBO_KEY_MIC_VIEW_TYPE = "weibo_key_mic_view_type";
    public static final String WEIBO_KEY_ITEM_VIEW = "weibo_key_item_view";
    public static final String WEIBO_KEY_MIC_STATE= "weibo_key_mic_state";
    public static final String WEIBO_KEY_MIC_NUM = "weibo_key_mic_num";
    public static final String WEIBO_KEY_MIC_IDS = "weibo_key_mic_ids";
    public static final String WEIBO_KEY_MIC_DATA = "weibo_key_mic_data";
    public static final String WEIBO_KEY_MIC_ARRAY_JSON = "weibo_key_mic_array_json";
    public static final String WEIBO_KEY_MIC_ID = "weibo_key_mic_id";
    /**
     * Despite the weibo_key_ prefix, this string and the next form a visible/invisible pair,
     * distinct from the WEIBO_KEY_MIC_STATE key itself.
     */
    public static final String WEIBO_KEY_MIC_STATE_VISIBLE = "weibo_key_mic_state_visible";
    public static final String WEIBO_KEY_MIC_STATE_INVISIBLE = "weibo_key_mic_state_invisible";
    /**
     * Holds a different string from IntentExtraKeyConst.PARAM_TARGET_DAY_IN_MILL, so the two
     * cannot stand in for each other.
     */
    public static final String WEIBO_KEY_TARGET_DAY_IN_MILL = "weibo_key_target_day_in_mill";
}
