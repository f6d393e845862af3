/*
 * Holds one question entry read from JSON and converts it into the QA view library's QuestionItem.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.util.TimeUtil;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;

public class EleMyQuestionItem {

    @JsonProperty("is_current_user_answer")
    private int is_current_user_answer;

    @JsonProperty("month")
    private String month;

    @JsonProperty("create_user_name")
    private String createUserName;

    @JsonProperty("content")
    private String content;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("count_question_by_month")
    private Integer countQuestionByMonth;

    @JsonProperty("course_name")
    private String courseName;

    @JsonProperty("last_answer_time")
    private String lastAnswerTime;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("create_user")
    private long createUser;

    @JsonProperty("id")
    private String id;

    @JsonProperty("is_mine")
    private Integer isMine;

    @JsonProperty("target_id")
    private String targetId;

    @JsonProperty("create_time")
    private String create_time;

    @JsonProperty("answer_count")
    private Integer answerCount;

    /**
     *  转换为我的答疑可操作的问题item
     * @return
     */
    public QuestionList.QuestionItem transQuestionItem(){

        // Fields are copied across mostly one to one, with the exceptions noted below; fields not
        // set here are not carried over.
        QuestionList.QuestionItem questionItem = new QuestionList.QuestionItem();
        questionItem.setContent(content);
        questionItem.setQuestionId(id);
        questionItem.setUid(createUser);
        questionItem.setCurMonthCounts(countQuestionByMonth);
        questionItem.setReplyCount(answerCount);
        // The target id comes from custom_id, not from the target_id field.
        questionItem.setTargetId(customId);
        QuestionList.UserInfo ui = new QuestionList.UserInfo();
        // The same createUser value fills both the question's uid and the nested user info.
        ui.setUid(createUser);
        ui.setNickName(createUserName);
        questionItem.setUserInfo(ui);
        questionItem.setFirstModuleName(courseName);
        // Both ISO time strings go through TimeUtil.isoToDate before they are set.
        questionItem.setCreateTime(TimeUtil.isoToDate(create_time));
        questionItem.setLastAnswerTime(TimeUtil.isoToDate(lastAnswerTime));
        // Only the value 1 counts as answered by the current user; 0, 2 or any other value gives
        // false.
        questionItem.setCurUserReply(is_current_user_answer == 1 ? true : false);
        return questionItem;
    }
}
