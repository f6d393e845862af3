/*
 * Holds the string keys shared across the module: Bundle extras, the PageUri page names that
 * SdkComponent.goPage and getPage compare against, and the identifiers that EleQaConfig uses to
 * look up the server host.
 */
package com.nd.hy.android.sdp.qa.constant;

/**
 * 参数
 */
public class BundleKey {
    public static final String FILTER_POSITION = "filter_position";

    public static final String TAB_POSITION = "tab_position";

    /**
     * Used only by setPlatform's hotfix lookup; setHost looks up by the runtime config id instead.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-qa";

    /**
     * Passed as the component flag to both host lookups in EleQaConfig, together with ENV_PARAM.
     */
    public static final String COMPONENT_FLAG = "eqa";

    public static final String ENV_PARAM = "host";

    /**
     * Property read from the config id's service bean when no hotfix host is set.
     */
    public static final String ELE_QA_HOST = "ele_qa_host";

    public static final String IS_NEED_REFRESH = "is_need_refresh";

    
    /**
     * Compared for exact equality with PageUri page names, so callers must send these strings
     * unchanged.
     */
    public static final String MAIN = "main";

    public static final String QA_LIST = "qa_list";

    public static final String CREATE_QUESTION = "create_question";
    

    public static final String TYPE = "type";

    public static final String CUSTOM_ID = "custom_id";

    public static final String CUSTOM_TYPE = "custom_type";


    public static final String IS_FROM_COURSE = "is_from_course";

    public static final String MODULE_COLLECTION = "module_collection";

    public static final String QUESTION_INFO = "question_info";

    
    public static final String CREATE_QUESTION_VO = "create_question_vo";

    public static final String EDIT_QUESTION_VO = "edit_question_vo";

    /**
     * Read from PageUri params for the QA_LIST and CREATE_QUESTION pages.
     */
    public static final String TARGET_ID = "target_id";

    public static final String COURSE_NAME = "course_name";

    public static final String CHAPTER_NAME = "chapter_name";

    public static final String TOTAL_COUNT = "total_count";

    public static final String DELETE_REPLY_VO = "delete_reply_vo";

    public static final String EDIT_REPLY_VO = "edit_reply_vo";

    public static final String CREATE_REPLY_VO = "create_reply_vo";

    public static final String QUESTION_TYPE = "question_type";

    public static final String COURSE_INFO_MAP = "course_info_map";
}
