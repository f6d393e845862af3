/*
 * Immutable record of one word or link with its offsets. The end offset is exclusive, so end minus
 * start gives the length; for example, [3, 7) covers four characters.
 */
package com.nd.sdp.android.spell.checker.model;

/**
 * 句子中的一个词语（或链接）及其在句子中的位置 [start, end)
 */
public class SentenceWordItem {

    private final String word;
    private final int start;
    private final int end;

    public SentenceWordItem(String word, int start, int end) {
        this.word = word;
        this.start = start;
        this.end = end;
    }

    public String getWord() {
        return word;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
