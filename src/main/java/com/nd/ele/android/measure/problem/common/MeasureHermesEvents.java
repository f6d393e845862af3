/*
 * Holds string constants that name events of the measure problem flow; a sender and a receiver
 * match only when they use the same string.
 */
package com.nd.ele.android.measure.problem.common;

/**
 * 教考运营事件集合
 */
public class MeasureHermesEvents {

    /**
     * 容器禁止用户回退机器
     */
    public static final String CONTAINER_DEVICE_BACK_PRESS = "ele.measure.problem.CONTAINER_DEVICE_BACK_PRESS";
    
    /**
     * 考试过程js调用加载试题失败
     */
    public static final String ON_JS_LOAD_QUIZ_ERROR = "ele.measure.problem.ON_JS_LOAD_QUIZ_ERROR";
    
    /**
     * 考试过程js调用加载试题成功
     */
    public static final String ON_JS_LOAD_QUIZ_SUCCESS = "ele.measure.problem.ON_JS_LOAD_QUIZ_SUCCESS";

    /**
     * 考试过程js调用试题加载完毕
     */
    public static final String ON_JS_LOAD_QUIZ_FINISH = "ele.measure.problem.ON_JS_LOAD_QUIZ_Finish";

    /**
     * 切换试题
     */
    public static final String CHANGE_QUIZ_POSITION = "ele.measure.problem.CHANGE_QUIZ_POSITION";

    /**
     * 考试时间结束
     */
    public static final String EXAM_TIME_OUT = "ele.measure.problem.EXAM_TIME_OUT";

    /**
     * 提交试卷
     */
    public static final String SUBMIT_PAPER = "ele.measure.problem.SUBMIT_PAPER";

    /**
     * Like the other names it fixes no payload type; what is sent with it is decided where the
     * event is posted.
     */
    public static final String ON_PREPARE_QUIZ = "ele.measure.problem.ON_PREPARE_QUIZ";


    /**
     * Its value uses the ele.measure.problem prefix, unlike the last constant, whose value starts
     * with ele.exam.
     */
    public static final String ON_PREPARE_QUIZ_READY = "ele.measure.problem.ON_PREPARE_QUIZ_READY";

     /**
     * 习题内子习题变更通知，用于主观方向题级联获取解析刷新使用
     */
    public static final String EXERCISE_CHANGE_SUBJECT_USER_SCORE
        = "ele.exam.EXERCISE_CHANGE_SUBJECT_USER_SCORE";
}
