/*
 * Names of the extra events used by the QTI problem flow, each prefixed "qti.problem.".
 */
package com.nd.ele.android.measure.problem.qti.constant;

import com.nd.hy.android.problem.core.common.ProblemCoreEvent;

/**
 * Extending ProblemCoreEvent lets callers reach the inherited core event names and these QTI names
 * through one class.
 */
public class QtiProblemEvent extends ProblemCoreEvent {

    /**
     * 重置题目
     */
    public static final String ON_RESET_PROBLEM = "qti.problem.ON_RESET_PROBLEM";

    /**
     * 定时自动保存答案的通知
     */
    public static final String ON_SAVE_ANSWER_BY_TIME = "qti.problem.ON_SAVE_ANSWER_BY_TIME";

    /**
     * 出现保存正确答案的通知
     */
    public static final String ON_SAVE_CORRECT_BY_EXIT = "qti.problem.ON_SAVE_CORRECT_BY_EXIT";

    /**
     * 数据装载结束，通知各容器可以进行自身逻辑
     */
    public static final String ON_QUIZ_LOAD_COMPLETE = "qti.problem.ON_QUIZ_LOAD_COMPLETE";

    /**
     * 显示答案
     */
    public static final String ON_SHOW_QUIZ_RESULT = "qti.problem.ON_SHOW_QUIZ_RESULT";

    /**
     * 视频确定退出
     */
    public static final String ON_VIDEO_SURE_EXIT = "qti.problem.ON_VIDEO_SURE_EXIT";


}
