package com.nd.component;

public final class MainContainerConstant {
	
	public static final String TRIAL_PERIOD = "trial_period";
	//试用期从哪天开始算的日期
	public static final String TRIAL_PERIOD_DATE = "trial_period_date";
	
	private MainContainerConstant(){
		
    }
	//是否显示Tab
	public static final String KEY_IS_SHOW_TAB = "is_show_tab";
	
	//下次检测更新的时间
	public static final String KEY_NEXT_UPDATE_TIMEMILLIS = "next_update_timeMillis";
	
	//mainCompomentId	
	public static final String KEY_MAINCOMPONENT_ID = "key_maincomponent_id";
	
	/**
	 * The badge-change event name and its parameter keys are matched by exact string, so sender
	 * and receiver must use these same constants.
	 */
	public static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";
	
	public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";
	
	public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";
	
	public static final String KEY_HANDLER_SUSPEND_VIEW_WINDOW_MANAGER_PARAM = "key_handler_suspend_view_window_manager_param";
	public static final String KEY_HANDLER_SUSPEND_VIEW_CHANGE_VIEW_PARAM = "key_handler_suspend_view_change_view_param";
	public static final String KEY_HANDLER_SUSPEND_VIEW_CHANGE_STATUS_PARAM = "key_handler_suspend_view_change_status_param";
	//红色小圆点是否显示
	public static final String KEY_ID_ICON_IS_SHOW = "key_id_icon_is_show";
	//显示类型 DRAG_TAB DELETE_TAB
	public static final String KEY_TYPE_ICON_IS_SHOW = "key_type_icon_is_show";
	//显示0 or 隐藏
	public static final String KEY_VALUE_ICON_IS_SHOW = "key_value_icon_is_show";
	//隐藏显示被拖拽tab的数量
	public static final String ACTION_ICON_IS_SHOW = "action_icon_is_show";
	//是否开启自定义的标签设计
    public static final String IS_OPEN_SELF_TAB = "is_open_self_tab";
    
    //体验模式
    public static final String OPEN_GUEST_MODE = "open_guest_mode";
    
    public static final String KEY_DEFAULT_TAB_INDEX = "default_tab_index";
    public static final String SHOW_DIALOG_NEXT_TIME = "show_dialog_next_time";
    
    //默认tab页面的pageId
    public static final String DEFAULT_TAB_PAGE_ID = "tab";
    
    //Activity是否从历史记录中启动
    public static final String IS_ACTIVITY_START_FROM_HISTORY = "is_activity_start_from_history";
    
    /**
     * The lowercase "pageid" and "url" are the literal key strings; any lookup must match them
     * exactly.
     */
    public static final String KEY_PAGE_ID = "pageid";
	
    public static final String KEY_PAGE_URL = "url";
    
    //配置文件中tab项的key值
    public static final String KEY_CONFIG_NOT_SWITCH_TAB = "_not_switch_tab";
    public static final String KEY_CONFIG__STICK = "_stick";
    /**
     * The image and image_selected values are stored unchanged on TabItemInfo as its normal and
     * pressed icon paths; a missing key gives an empty path.
     */
    public static final String KEY_CONFIG_IMAGE = "image";
    /**
     * Read with optString and wrapped in a PageUri; an absent key yields an empty string, which
     * AppFactory.getPage then has to resolve.
     */
    public static final String KEY_CONFIG_PAGE = "page";
    public static final String KEY_CONFIG_IMAGE_SELECTED = "image_selected";
    /**
     * Tab caption; an entry without this key gets an empty name.
     */
    public static final String KEY_CONFIG_TEXT = "text";
    /**
     * The entry is passed with this key to MainComponentUtils.parseParam, and the resulting map is
     * set as the PageUri parameters before the page lookup.
     */
    public static final String KEY_CONFIG_PARAM = "param";
    //tab背景色
    public static final String KEY_TAB_BG_COLOR = "tabbar_background_color"; 
    public static final String KEY_TAB_BG_IMAGE = "tabbar_background_image_android"; 
    //tab文字正常色
    public static final String KEY_TAB_TEXT_NORMAL_COLOR = "tabbar_item_text_color"; 
    //tab文字选中色
    public static final String KEY_TAB_TEXT_PRESS_COLOR = "tabbar_item_selected_text_color"; 
    //是否上报数据统计
    public static final String IS_USE_DATA_ANALYTICS = "is_use_data_analytics";
    //环境配置使用的key值
    public static final String CONFIG_STAGE = "stage";
    public static final String CONFIG_ENV_CLIENT = "env_client";
    
    public final static String PAGE_NAME = "main";
    
    //设置statusbar显示风格
    public static final String SET_STATUS_BAR_COLOR = "set_status_bar_color";
    //软键盘的显示模式
    public static final String WINDOW_SOFT_INPUT_MODE = "window_soft_input_mode";
    
    /**
    * Tag增删改后，发出的Notification事件
    */
    public static final String TAGS_IS_MODIFIED = "cmp://com.nd.smartcan.appfactory.demo.main_component/tags_is_modified";
    
    /**
     * 主页switch tab key
     */
    public static final String EVENT_SEND_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";
    public static final String EVENT_SEND_CLOSE_TAB_ACTIVITY = "event_send_close_tab_activity";
    public static final String EVENT_SEND_NEW_TAB_COUNT = "event_send_new_tab_count";
    
    public static final String APP_LIFE_END_TAB_STARTACTIVITY = "app_life_timetab_startActivity";
    public static final String APP_LIFE_END_TAB_ON_CREATE = "app_life_timetab_onCreate";
    public static final String APP_LIFE_END_TAB_ON_RESUME = "app_life_timetab_onResume";
    
    //tab拖拽成功 event_send_drag_tab_count
    public static final String EVENT_SEND_DRAG_TAB_COUNT = "event_send_drag_tab_count";
    
    /**
     * Passed to AppFactory.getComponent, and the result is cast to MainComponent, so whatever is
     * registered under this id must be that type or the cast throws ClassCastException.
     */
    public static final String KEY_MAIN_COMPONENT = "com.nd.smartcan.appfactory.demo.main_component";
    
    /**
     * Differs from KEY_MAIN_COMPONENT by the missing demo segment, so the two ids are not
     * interchangeable.
     */
    public static final String PAGE_MAIN_COMPONENT = "com.nd.smartcan.appfactory.main_component";
    
    /**
     * 开始检测更新
     */
    public static final String BEGIN_CHECK_UPDATE = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version";
    
    //key_check_new_version_method  false下面是表示用户手动触发的检测更新，true或者不设置就是自动检测更新  true or null
    public static final String BEGIN_CHECK_UPDATE_METHOD = "key_check_new_version_method";
    public static final String BEGIN_CHECK_UPDATE_KEY_SHOW_MESSAGE = "key_check_new_version_show_message";
    public static final String CHECK_UPDATE_VERSION_BOOL_RESULT = "have_new_version";;
    
    public static final String CHECK_UPDATE_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";
    
    //用来指定升级地址，如果这个参数没有，再去走正常逻辑获取升级地址
	public static final String UPDATE_HOST = "update_host";
	//不再升级提醒，设置时间区间，在区间内的话，不用再去提醒  KEY_DONT_REMIND_UPDATE_INTERVAL
	public static final String KEY_DONT_REMIND_UPDATE_INTERVAL = "dont_remind_update_interval";
}
