package com.nd.hy.android.ele.exam.common;

/********************************************************************************
 * <p/>
 * 功能描述：Bundle 参数KEY
 * <p/>
 ********************************************************************************/
public class MeasureBundleKey {

    /**
     * 测评配置信息
     */
    public static final String MEASURE_CONFIG = "MEASURE_CONFIG";

    /***************** 点钓模块参数 **********************************************/

    // 考试数据
    public static final String EXAM_DETAIL = "EXAM_DETAIL";

    // 测评类型
    public final static String MEASURE_TYPE  = "MEASURE_TYPE";

    // 分数排行类型
    public final static String RANKING_TYPE  = "RANKING_TYPE";

    // 考试ID
    public static final String EXAM_ID = "EXAM_ID";

    /***************【【【【【 点钓参数区 开始 】】】】】***************/

    /**
     * 考试会话ID
     */
    public static final String SESSION_ID = "SESSION_ID";

    /**
     * 自定义数据
     */
    public static final String CUSTOM_DATA = "CUSTOM_DATA";

    /**
     * 自定义结果 Url
     */
    public static final String CUSTOM_EXAM_RESULT_URL = "CUSTOM_EXAM_RESULT_URL";

    /**
     * 自定义考试名称
     */
    public static final String CUSTOM_EXAM_NAME = "CUSTOM_EXAM_NAME";

    /***************【【【【【 点钓参数区 结束 】】】】】***************/
}
