/*
 * Holds one non-QTI question: an id and a type, a body and explanation shared by a composite
 * question, and a list of sub-questions. Each sub-question carries its own type, body, options,
 * answer, explanation and score. No field in either class has a setter.
 */
package com.nd.hy.android.ele.exam.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 题目（非 QTI）：复合题带题干与解析，每道子题带题干、选项、答案与分值
 */
public class Question implements Serializable {

    private String questionId;
    /**
     * Type of the whole question; each sub-question keeps its own type beside it.
     */
    private int questionType;
    private String complexBody;
    private String complexExplain;
    private List<SubQuestion> subQuestions;

    public String getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getComplexBody() {
        return complexBody;
    }

    public String getComplexExplain() {
        return complexExplain;
    }

    public List<SubQuestion> getSubQuestions() {
        return subQuestions;
    }

    public static class SubQuestion implements Serializable {
        private int questionType;
        private String body;
        private List<String> options;
        private String answer;
        private String explain;
        /**
         * Kept as a float, so fractional points such as 2.5 survive.
         */
        private float score;

        public int getQuestionType() {
            return questionType;
        }

        public String getBody() {
            return body;
        }

        public List<String> getOptions() {
            return options;
        }

        public String getAnswer() {
            return answer;
        }

        public String getExplain() {
            return explain;
        }

        public float getScore() {
            return score;
        }
    }
}
