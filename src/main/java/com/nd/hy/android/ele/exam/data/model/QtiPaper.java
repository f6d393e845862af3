/*
 * Holds a QTI paper as a nested tree. One Item holds test parts, each test part holds assessment
 * sections, and each section holds a title and its section parts. Callers reach the leaves by
 * calling getItem, getTestParts, getAssessmentSections and getSectionParts in that order. No field
 * has a setter or a default, so any level can be null when it is absent.
 */
package com.nd.hy.android.ele.exam.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * QTI 试卷：item → test parts → assessment sections → section parts（题目引用或子卷）
 */
public class QtiPaper implements Serializable {

    private Item item;

    public Item getItem() {
        return item;
    }

    public static class Item implements Serializable {
        private List<TestPart> testParts;

        public List<TestPart> getTestParts() {
            return testParts;
        }
    }

    public static class TestPart implements Serializable {
        private List<AssessmentSection> assessmentSections;

        public List<AssessmentSection> getAssessmentSections() {
            return assessmentSections;
        }
    }

    public static class AssessmentSection implements Serializable {
        private String title;
        private List<SectionPart> sectionParts;

        public String getTitle() {
            return title;
        }

        public List<SectionPart> getSectionParts() {
            return sectionParts;
        }
    }

    public static class SectionPart implements Serializable {
        /** {@link com.nd.hy.android.ele.exam.data.model.type.QtiPaperSectionPartsType} */
        private String type;
        /**
         * Identifier of the referenced question or sub-paper, read according to type.
         */
        private String identifier;

        public String getType() {
            return type;
        }

        public String getIdentifier() {
            return identifier;
        }
    }
}
