/*
 * Holds constant keys and cmp page-URI templates. The channel and host keys select the configured
 * server host in RecommendInitHelper. The templates are format strings whose %1$s and %2$s
 * placeholders take ids; for example, formatting COURSE_CMP with "42" ends in "courseId=42".
 */
package com.nd.sdp.android.module.fine.base;

/**
 * 传递参数的一些固定key值
 */

public class BundleKey {
    public static final String FINE_CHANNEL_KEY = "erecommend";
    public static final String FINE_HOST_KEY = "host";

    public static final String EXAM_PREPARE_CMP = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s";//精品推荐考试组件
    public static final String OPEN_COURSE_CMP = "cmp://com.nd.sdp.component.open-courses/main?TAG_ID=%1$s&TYPE_ID=%2$s";//公开课
    /**
     * Same target as OPEN_COURSE_CMP, but takes only the TAG_ID argument.
     */
    public static final String OPEN_COURSE_CMP_WITHOUT_SORT = "cmp://com.nd.sdp.component.open-courses/main?TAG_ID=%1$s";//公开课
    public static final String COURSE_CMP = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s";//课程组件
    public static final String URL = "url";
    public static final String URL_ADDRESS = "url-address";

    public static final String FINE_RECOM_KEY = "ele_fine_recom";//精品推荐组件标记

}
