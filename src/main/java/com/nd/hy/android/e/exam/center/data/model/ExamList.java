/*
 * One page of exams from the server: the items on the page plus the total count across all pages.
 * Callers compare that total with how many items they have loaded.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 考试列表（一页）
 */
public class ExamList implements Serializable {

    /**
     * This may be null when the page has no items, and the list fragment checks for that before
     * adding them.
     */
    private List<Exam> items;

    /**
     * Jackson uses an explicit property name as written, so this field reads the JSON key count
     * even under a snake-case naming strategy.
     */
    @JsonProperty("count")
    private int totalCount;

    public List<Exam> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static class Exam implements Serializable {
        private String examId;
        private String title;
        /** 50 即将开始，60 进行中，70 已结束 */
        private int status;
        private String beginTime;
        private String endTime;
        /** 挑战截止时间 */
        private String endAnswerTime;
        private int examineeCount;

        public String getExamId() {
            return examId;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEndAnswerTime() {
            return endAnswerTime;
        }

        public int getExamineeCount() {
            return examineeCount;
        }
    }
}
