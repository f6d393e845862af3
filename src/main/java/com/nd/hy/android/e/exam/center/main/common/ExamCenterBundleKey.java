/*
 * Defines string keys for values passed between exam-center screens: sort type, title bar flag,
 * recommended tag id and measure result config. KEY_HERMES_INIT shares its value with
 * CmpConstants.PageHost.EXAM_CENTER_COMPONENT.
 */
package com.nd.hy.android.e.exam.center.main.common;

public class ExamCenterBundleKey {

    public static final String SORT_TYPE                   = "SORT_TYPE";
    public static final String KEY_HERMES_INIT             = "com.nd.elearning.exam-center";

    public static final String IS_SHOW_TITLE_BAR            = "IS_SHOW_TITLE_BAR";

    public static final String TAG_ID_FROM_RECOMMEND        = "TAG_ID_FROM_RECOMMEND";
    //测评结果页面的数据，具体为什么数据看Config文件
    public static final String MEASURE_RESULT_CONFIG        = "MEASURE_RESULT_CONFIG";
}
