/*
 * Holds a non-QTI paper as an ordered list of parts, each pairing a title with the ids of its
 * questions. The parts list is the only field with a setter.
 */
package com.nd.hy.android.ele.exam.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷（非 QTI）：按大题分部分
 */
public class Paper implements Serializable {

    private List<PaperPart> paperParts;

    public List<PaperPart> getPaperParts() {
        return paperParts;
    }

    public void setPaperParts(List<PaperPart> paperParts) {
        this.paperParts = paperParts;
    }

    /**
     * 试卷的一个部分（大题）及其题目
     */
    public static class PaperPart implements Serializable {
        private String title;
        /**
         * The getter returns this list itself, so callers share it with the part.
         */
        private List<String> questionIds;

        public String getTitle() {
            return title;
        }

        public List<String> getQuestionIds() {
            return questionIds;
        }
    }
}
