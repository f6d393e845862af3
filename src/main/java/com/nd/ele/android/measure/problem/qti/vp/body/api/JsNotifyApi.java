package com.nd.ele.android.measure.problem.qti.vp.body.api;

/**
 * <p>
 * <b>类名</b> JsNotifyApi </p>
 * <p>
 * <b>描述</b> JS端向问题库端通知信息的接口 </p>
 */

public interface JsNotifyApi {

    /**
     * JS端载入当前试题成功
     * @param position position
     */
    void loadQuizSuccess(int position);

    /**
     * JS端载入当前试题失败
     * @param position position
     */
    void loadQuizError(int position);

    /**
     * JS端通知Android自动下滑到下一题
     */
    void autoChangePage(int position);

    /**
     * 当前题目是否支持
     */
    void onSupportQuizType(int position, boolean isSupportQuizType);


}
