/*
 * Describes one question as a tree. The outer question has an id, an int type, a complex body and
 * explanation, and a list of sub-questions. Each sub-question has its own type, body, option
 * strings, answer and explanation. Setters store the given lists as they are, so later changes a
 * caller makes to a list show in the question.
 */
package com.nd.hy.android.course.data;

import java.util.List;

/**
 * 视频中的题目，按测评组件视频练习读取的格式（写入题目文件）
 */
public class CourseQuestion {
    private String questionId;
    /**
     * This is kept apart from each sub-question's questionType, so the outer and inner types may
     * differ.
     */
    private int questionType;
    private String complexBody;
    private String complexExplain;
    /**
     * This is null until setSubQuestions runs; nothing here creates an empty list.
     */
    private List<SubQuestion> subQuestions;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getComplexBody() {
        return complexBody;
    }

    public void setComplexBody(String complexBody) {
        this.complexBody = complexBody;
    }

    public String getComplexExplain() {
        return complexExplain;
    }

    public void setComplexExplain(String complexExplain) {
        this.complexExplain = complexExplain;
    }

    public List<SubQuestion> getSubQuestions() {
        return subQuestions;
    }

    public void setSubQuestions(List<SubQuestion> subQuestions) {
        this.subQuestions = subQuestions;
    }

    /**
     * The class is static, so sub-questions can be built on their own and then attached with
     * setSubQuestions.
     */
    public static class SubQuestion {
        private int questionType;
        private String body;
        private List<String> options;
        /**
         * The answer is held as a string whatever the question type is.
         */
        private String answer;
        private String explain;

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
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

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }
    }
}
