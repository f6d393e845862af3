/*
 * Event name strings for unlocking, enrollment, course selection and list refresh.
 */
package com.nd.hy.e.train.certification.data.common;

/**
 * 事件
 *
 */
public class Events {
    /**
     * 解锁金币成功
     */
    public static final String COIN_UNLOCK_SECCESS = "COIN_UNLOCK_SECCESS";
    /**
     * 关注解锁成功
     */
    public static final String UNLOCK_SECCESS = "UNLOCK_SECCESS";
    /**
     * 报名成功
     */
    public static final String ENROLL_SUCCESS = "ENROLL_SUCCESS";
    /**
     * 课程选课成功
     */
    public static final String CHECK_PASSED = "CHECK_PASSED";

    /**
     * 刷新列表
     **/
    public static final String REFRESH_TRAIN_LIST = "REFRESH_TRAIN_LIST";


    /**
     * Unlike the other constants, this value is lowercase and differs from its field name, so
     * match on the value, not the name.
     */
    public static final String METHOD_TAG_FILTER = "method_tag_filter_of_train_certification";

}
