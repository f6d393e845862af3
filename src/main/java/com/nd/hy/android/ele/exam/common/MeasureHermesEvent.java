package com.nd.hy.android.ele.exam.common;

/********************************************************************************
 * <p/>
 * 功能描述：Hermes 事件
 * <p/>
 ********************************************************************************/
public class MeasureHermesEvent {

    /**
     * 离线答题信息同步成功
     */
    public static final String ON_EXERCISE_SYNC_SUCCESS = "ele.measure.ON_EXERCISE_SYNC_SUCCESS";

    /**
     * 离线答题信息同步失败
     */
    public static final String ON_EXERCISE_SYNC_ERROR = "ele.measure.ON_EXERCISE_SYNC_ERROR";
}
