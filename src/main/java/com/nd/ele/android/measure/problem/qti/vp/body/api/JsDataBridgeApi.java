package com.nd.ele.android.measure.problem.qti.vp.body.api;

/**
 * <p>
 * <b>类名</b> JsDataBridgeApi </p>
 * <p>
 * <b>描述</b> 获取QuizJson数据以及设置用户答案接口 </p>
 */

public interface JsDataBridgeApi {
    /**
     * 获取实际RefPath路径
     */
    String getRefPath();

    /**
     * 获取主题类型
     */
    String getQtiType();

    /**
     * 获取quizIndex的位置信息 如:1 / 120
     */
    String getQuizPositionIndicator(int position);

    /**
     * 获取当前试题Json内容
     *
     * @return 试题Json内容
     */
    String getQuizJson(int position);

    /**
     * 获取当前试题UserAnswerJsonStr内容
     *
     * @return 试题UserAnswerJsonStr内容
     */
    String getUserAnswerJson(int position);

    /**
     * JS端用户答案主动授权修改
     *
     * @param userAnswerJson userAnswerJson
     */
    void onUserAnswerChange(int position, String userAnswerJson);
}
