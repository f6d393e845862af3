/*
 * String keys for the two kinds of part a paper section holds: item references or nested sections.
 */
package com.nd.hy.android.ele.exam.data.model.type;

public class QtiPaperSectionPartsType {

    /**
     * 题目项
     */
    public static final String ASSESSMENT_ITEM_REF = "assessment_item_ref";
    /**
     * 试卷子项
     */
    public static final String ASSESSMENT_SECTIONS = "assessment_sections";

}
