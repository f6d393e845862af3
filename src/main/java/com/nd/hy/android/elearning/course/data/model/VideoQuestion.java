/*
 * Holds one question tied to a video as plain fields with getters and setters: its id, type, body
 * and explanation, a list of sub-items, and two int values for duration and answer status. Each
 * QuestionSubItemsEntity carries its own type, body, option list, answer and explanation, so a
 * question with several parts keeps them in order in one list. Nothing is validated or computed
 * here, and each setter stores the value it is given as it is.
 */
package com.nd.hy.android.elearning.course.data.model;

import java.util.List;

/**
 * 视频中的题目：题干、解析、题型与子题，出现在视频的第几秒（duration）与调用者的答题状态（answer_status 1 已作答）
 */
public class VideoQuestion {
    private String questionId;
    private String questionType;
    private String complexBody;
    private String complexExplanation;
    /**
     * Null until set; the setter keeps the caller's list reference, so later changes to that list
     * show through this object.
     */
    private List<QuestionSubItemsEntity> questionSubItems;
    /**
     * Both ints read 0 until set, which cannot be told apart from an explicit 0.
     */
    private int duration;
    private int answerStatus;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getComplexBody() {
        return complexBody;
    }

    public void setComplexBody(String complexBody) {
        this.complexBody = complexBody;
    }

    public String getComplexExplanation() {
        return complexExplanation;
    }

    public void setComplexExplanation(String complexExplanation) {
        this.complexExplanation = complexExplanation;
    }

    public List<QuestionSubItemsEntity> getQuestionSubItems() {
        return questionSubItems;
    }

    public void setQuestionSubItems(List<QuestionSubItemsEntity> questionSubItems) {
        this.questionSubItems = questionSubItems;
    }

    /**
     * 子题：题型、题干、选项、答案与解析
     */
    public static class QuestionSubItemsEntity {
        private String questionType;
        private String body;
        /**
         * Options are plain strings in list order; answer below is a separate String, and nothing
         * here links it to an option index.
         */
        private List<String> options;
        private String answer;
        private String explanation;

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getExplanation() {
            return explanation;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }
    }
}
