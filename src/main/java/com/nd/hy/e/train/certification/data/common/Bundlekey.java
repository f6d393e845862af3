package com.nd.hy.e.train.certification.data.common;

/**
 * Bundle或SharedPreference
 *
 */
public class Bundlekey {
    /**是否是自己的培训计划:1 是，0否**/
    public static final String IS_TRAIN_ENROLL = "is_train_enroll";
    /**进入详情点击的培训计划Id**/
    public static final String TRAIN_ID = "train_id";
    /**进入详情点击的培训计划标题**/
    public static final String TRAIN_TITLE = "train_title";
    /**可选课程的数量**/
    public static final String DEMAND_OPTION_HOUR = "demand_option_hour";
    /**可选课程的总数**/
    public static final String SELECT_COURSE_CAPTION = "select_course_caption";
    /**完成需要修满学时**/
    public static final String FINISH_REQUIRE_HOUR = "finish_require_hour";
    /**完成需要修满选修学时**/
    public static final String FINISH_OPTION_HOUR = "finish_option_hour";
    /**是否可以预览课程列表**/
    public static final String IS_NEED_CHOOSE_COURSE = "IS_NEED_CHOOSE_COURSE";
    /**学员当前学习状态**/
    public static final String USER_TRAIN_STUDY_STATUS = "user_train_study_status";
    /**缓存完成任务数学时**/
    public static final String SP_CACHE_FINISH_HOUR = "SP_CACHE_FINISH_HOUR";
    /**培训计划信息**/
    public static final String TRAIN_INFO = "TRAIN_INFO";
    /**学员报名方式**/
    public static final String USER_TRAIN_REGIST_TYPE = "user_train_regist_type";
    /**报名开始时间**/
    public static final String ENROLL_START_TIME = "ENROLL_START_TIME";
    /**学习开始时间**/
    public static final String STUDY_START_TIME = "STUDY_START_TIME";
    /**评价和反馈是否可以中participation_info**/
    public static final String USER_CAN_COMMENT = "user_can_comment";

}
