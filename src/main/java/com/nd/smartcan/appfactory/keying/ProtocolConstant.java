/*
 * Gathers in one place the keys, tags and values that the app factory code passes around as
 * strings and ints. TYPE_PROTOCOL ties a scheme string to an enum constant. ENV_TYPE names
 * environments, while their numeric codes sit separately in the INT_ constants. Every APP_LIFE_
 * key shares one prefix. Nothing here holds state or needs a call order, since the class only
 * serves static constants.
 */
package com.nd.smartcan.appfactory.keying;

/**
 * 通信协议相关
 * Description:     全局的一些常亮
 */
public final class ProtocolConstant {

    /**
     * Private so the class cannot be instantiated; it only carries static members.
     */
    private ProtocolConstant() {
    }

    /**
     * 通信协议相关
     *
     * @Description: 连接协议相关
     */
    public static enum TYPE_PROTOCOL {
        /**
         * Each constant stores the scheme text used in addresses. COMPONENT maps to "cmp", the
         * same text as KEY_COMPONENT_MANAGER, and HTML maps to "http", the same as
         * KEY_HTML_PAGE_MANAGER.
         */
        COMPONENT("cmp"), HTML("http");

        private String mType;

        private TYPE_PROTOCOL(String type) {
            mType = type;
        }

        /**
         * Returns the stored scheme rather than the enum name, so COMPONENT prints as "cmp", not
         * "COMPONENT".
         */
        @Override
        public String toString() {
            return mType;
        }

        /**
         * Compares case-sensitively against the stored scheme, so "CMP" does not match COMPONENT
         * and a null argument gives false. HTML matches only "http", not "https".
         */
        public boolean isEqual(String type) {
            return mType.equals(type);
        }
    }

    /**
     * badget
     */
    public static enum TYPE_BADGET {
        /**
         * Two states for a badge: a message is waiting or none is.
         */
        HAVE_MSG, NOT_MSG
    }

    public static enum ENV_TYPE {
        /**
         * Declaration order does not match the INT_ codes below, so ordinal() cannot stand in for
         * them: DEV has ordinal 0 but INT_DEV is 1, and FORMAL has ordinal 4 but INT_FORMAL is 8.
         * UNKNOWN has no INT_ counterpart.
         */
        DEV, TEST, PRESSUER_TEST, INTEGRATION, FORMAL, FORMAL_B, UNKNOWN, PRE_FORMAL, AWS, PARTY_HOME
    }

    /**
     * 成功标识
     */
    public static final String SUCCESS_MAG = null;

    /**
     * 点
     */
    public static final String DOT = ".";
    /**
     * 组件对方
     */
    public static final String COMPONENT = "component";

    /**
     * 公共
     */
    public static final String PUBLIC = "public";

    /**
     * 数据
     */
    public static final String DATA = "data";
    /**
     * 键
     */
    public static final String KEY = "key";
    /**
     * 值
     */
    public static final String VALUE = "value";
    /**
     * 是否存在
     */
    public static final String EXIST = "exist";

    /**
     * 默认值
     */
    public static final String DEFAULTVALUE = "defaultValue";
    /**
     * 返回结果
     */
    public static final String RESULT = "result";
    /**
     * 消息
     */
    public static final String MESSAGE = "message";
    /**
     * 返回消息
     */
    public static final String RETURNMESSAGE = "returnMessage";
    /**
     * key:同步监听
     */
    public static final String KEY_EVENT_REGISTER_SYNC = "1";

    /**
     * key:异步监听
     */
    public static final String KEY_EVENT_REGISTER_ASYNC = "1";

    /**
     * key:http协议
     */
    public static final String KEY_HTML_PAGE_MANAGER = "http";

    /**
     * key:https协议
     */
    public static final String KEY_HTTPS_PRO = "https";

    /**
     * key:本地loacl协议
     */
    public static final String KEY_LOCAL_HTML_PAGE_MANAGER = "local";

    /**
     * key:组件协议
     */
    public static final String KEY_COMPONENT_MANAGER = "cmp";

    /**
     * key:环境
     */
    public static final String KEY_ENV = "env";

    /**
     * key:线上
     */
    public static final String KEY_ONLINE = "online";

    /**
     * 被监听Id-关于 监听
     */
    public static final String ID_APP_FACTORY_SYSTEM_EVENT_COM = "KEY_APP_FACTORY_SystemEventCom_ID";

    /**
     * event:点击
     */
    public static final String EVENT_SYSTEM_HOME = "event_system_home_on_click";

    /**
     * 注册登入成功监听
     */
    public static final String KEY_ADAPTER_LONIN_EVENT = "KEY_ADAPTER_LONIN_EVENT";

    /**
     * 注册登出成功监听
     */
    public static final String KEY_ADAPTER_LONIN_OUT_EVENT = "KEY_ADAPTER_LONIN_OUT_EVENT";

    /**
     * 注册首页时复函数名
     */
    public static final String APP_FACTORY = "app_factory";
    /**
     * trace_tag
     */
    public static final String TRACE_TAG = "appfactoryDao";

    /**
     * START_TABVIEW
     */
    public static final String TRACE_TAG_START_TAB_VIEW = "startTabView";

    /**
     * start_app
     */
    public static final String TRACE_TAG_START_APP = "startApp";

    /**
     * LOGIN_IN
     */
    public static final String TRACE_TAG_LOGIN_IN = "loginInEvent";
    /**
     * LOGOUT
     */
    public static final String TRACE_TAG_LOGOUT = "logOutEvent";

    /**
     * id
     */
    public static final String TRACE_TAG_ID = "id";

    public static final String TRACE_TAG_PER = "appFactoryPerformance";

    public static final String TRACE_TAG_ISSTART = "isStart";

    public static final String TRACE_TAG_ON_INITIAL = "onInit";

    public static final String TRACE_TAG_AFTER_INITIAL = "afterInit";

    /**
     * 结束时间
     */
    public static final String TRACE_TAG_EEND_TIME = "timeMillis";

    public static final String TRACE_TAG_EXTENDINFO = "extendInfo";

    /**
     * 事件名称
     */
    public static final String TRACE_TAG_EVENT_NAME = "eventName";

    /**
     * int:env-测试环境值
     */
    public static final int INT_TEST = 2;

    /**
     * int:env-开发环境值
     */
    public static final int INT_DEV = 1;

    /**
     * int:env-预发布环境值
     */
    public static final int INT_PRE_FORMAL = 5;

    /**
     * int:env-正式环境值
     */
    public static final int INT_FORMAL = 8;

    /**
     * Code for FORMAL_B, one above INT_FORMAL. The codes are not contiguous: 3, 4 and 11 to 15 are
     * not used by any constant in this class.
     */
    public static final int INT_FORMAL_B = 9;

    /**
     * int:env-亚马逊环境值
     */
    public static final int INT_AWS = 10;

    /**
     * int:env-压测环境
     */
    public static final int INT_PRESSUER_TEST = 6;

    /**
     * int:env-集成环境值
     */
    public static final int INT_INTEGRATION = 7;

    /**
     * Code for PARTY_HOME; it lies outside the 1 to 10 run of the other environment codes.
     */
    public static final int INT_PARTY_HOME = 16;

    // 系统监听
    public static final String SYSTEM_REASON = "reason";

    // 比如短按home键
    public static final String SYSTEM_HOME_KEY = "homekey";

    // 比如长按home键
    public static final String SYSTEM_RECENT_APPS = "recentapps";

    /**
     * Joins SYSTEM_HOME_KEY and SYSTEM_RECENT_APPS as another value expected under the
     * SYSTEM_REASON key.
     */
    public static final String SYSTEM_LOCK_APPS = "lock";

    /**
     * Common prefix joined to each APP_LIFE_ key below with no separator, so APP_LIFE_SKIN_LOADER
     * is the string "app_life_timeskin_loader".
     */
    public static final String APP_LIFE = "app_life_time";

    /**
     * 第一次到检测
     */
    public static final String APP_LIFE_END_CHECK_STORE = APP_LIFE + "end_check_sore";

    /**
     * 切换肤色比
     */
    public static final String APP_LIFE_SKIN_LOADER = APP_LIFE + "skin_loader";

    /**
     * 联网到uc
     */
    public static final String APP_LIFE_END_BUSINESS_COM = APP_LIFE + "end_business_com";

    /**
     * 初始化完成
     */
    public static final String APP_LIFE_END_BUSINESS_COM_AFTER_INI = APP_LIFE + "end_business_com_after_ini";

    public static final String APP_LIFE_END_BUSINESS_COM_ALL_LONGIN_EVENT = APP_LIFE + "end_business_com_all_login";

    /**
     * 业务联网完所有业务联网回调
     */
    public static final String APP_LIFE_END_MAF = APP_LIFE + "end_maf";

    /**
     * Built by plain concatenation like the other APP_LIFE_ keys, giving
     * "app_life_timesplash_end_gopage_next".
     */
    public static final String APP_LIFE_SPLASH_END = APP_LIFE + "splash_end_gopage_next";

    public static final String APP_LIFE_UC_BEGIN = APP_LIFE + "gopage_uc_begin";
    public static final String APP_LIFE_UC_END = APP_LIFE + "gopage_uc_end";
    public static final String APP_LIFE_MAIN_BEGIN = APP_LIFE + "gopage_main_begin";
    /**
     * 业务范围内唯一业务
     */
    public static final String APP_LIFE_BUSINESS_CALL_JUST_ONE = APP_LIFE + "business_all_just_one";

    public static final String APP_LIFE_END_CREATE_FIRST_TAB = APP_LIFE + "end_create_first_tab";

    public static final String APP_LIFE_END_APPFACTORY = APP_LIFE + "end_appfactory";

    public static final String APP_LIFE_END_ONCREATE = APP_LIFE + "end_oncreate";

    public static final String APP_LIFE_END_ATTACHBASECONTEXT = APP_LIFE + "end_attachBaseContext";

    /**
     * Starts with two underscores, as ORDER_BY does, which sets these apart from the plain key
     * names around them.
     */
    public static final String EVENT_ASYNC_WAIT_DONE = "__wait_done";

    /**
     * 排序的标识符
     */
    public static final String ORDER_BY = "__order_by";

    /**
     * Key for network connectivity state. Its text says "connection" where the constant name says
     * "CONNECTIVITY", so search by value when tracing its use.
     */
    public static final String KEY_IS_NETWORK_CONNECTIVITY = "key_is_network_connection";

    /**
     * IS_GUEST
     */
    public static final String IS_GUEST = "isGuest";

    public static final String KEY_PAGE_ID = "pageid";

    public static final String REPORT_EX_NAME = "report_exception_name";

    public static final String REPORT_EX_PARAM_KEY = "report_exception_param_key";

    public static final String PRE_PER = "appfactory_per@@";

    public static final String LOCAL_CONFIG = "local_config";


}
