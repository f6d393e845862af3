package com.nd.ele.android.measure.problem.common;

/**
 * 教考运营事件集合
 */
public class MeasureProblemEvents {

    /**
     * 最后提交答案事件，通知开始存储
     */
    public static final String ON_SAVE_ANSWER_BY_SUBMIT = "ele.exam.ON_SAVE_ANSWER_BY_SUBMIT";

    /**
     * 提交
     */
    public static final String ON_SUBMIT = "ele.exam.ON_SUBMIT";
    /**
     * 尝试提交
     */
    public static final String ON_TRY_SUBMIT = "ele.exam.ON_TRY_SUBMIT";

    /**
     * 提交准备完毕
     */
    public static final String ON_SUBMIT_READY = "ele.exam.ON_SUBMIT_READY";

    /**
     * 退出时保存答案事件
     */
    public static final String ON_SAVE_ANSWER_BY_EXIT = "ele.exam.ON_SAVE_ANSWER_BY_EXIT";
    /**
     * 退出时保存批改信息事件
     */
    public static final String ON_SAVE_CORRECT_BY_EXIT = "ele.exam.ON_SAVE_CORRECT_BY_EXIT";

    /**
     * 到时保存答案事件，通知开始存储
     */
    public static final String ON_SAVE_ANSWER_BY_TIME = "ele.exam.ON_SAVE_ANSWER_BY_TIME";

    /**
     * 视频子程序，业务方确认考试是否继续时暂停播放
     */
    public static final String ON_VIDEO_SURE_EXIT = "ele.exam.ON_VIDEO_SURE_EXIT";

}
