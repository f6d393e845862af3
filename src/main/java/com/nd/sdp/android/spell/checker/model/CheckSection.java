/*
 * Carries one piece of a split sentence as a mutable record with public fields: its text, whether
 * it is a link, and its start and end offsets.
 */
package com.nd.sdp.android.spell.checker.model;

/**
 * 句子拆分过程中的一段文本：普通文本或链接
 */
public class CheckSection {

    public boolean isLinkType;
    public String section;
    public int start;
    public int end;

    /**
     * Builds a plain-text section; a link has to use the four-argument constructor with isLinkType
     * set to true.
     */
    public CheckSection(String section, int start, int end) {
        this(false, section, start, end);
    }

    public CheckSection(boolean isLinkType, String section, int start, int end) {
        this.isLinkType = isLinkType;
        this.section = section;
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return "CheckSection{" + (isLinkType ? "link " : "") + "[" + section + ", " + start + ", " + end + "]}";
    }
}
