/*
 * Records the outcome of checking one word at its offsets in the sentence. A result starts
 * unchecked, with correct false and no suggestions. The five-argument constructor marks it checked
 * in one step, while the setters let a caller fill these fields in later.
 */
package com.nd.sdp.android.spell.checker.model;

import java.util.Arrays;

/**
 * 单个词语的检查结果
 */
public class WordCheckResult {

    private String word;
    private int start;
    private int end;
    private boolean correct;
    /**
     * Tells a word that has not been looked at yet apart from one found wrong, since both have
     * correct set to false.
     */
    private boolean checked;
    /**
     * Null on an unchecked result; WordUtil gives links an empty array instead.
     */
    private String[] suggestions;

    /**
     * 尚未检查的词语
     */
    public WordCheckResult(String word, int start, int end) {
        this.word = word;
        this.start = start;
        this.end = end;
    }

    /**
     * 已检查的词语
     */
    public WordCheckResult(String word, int start, int end, boolean correct, String[] suggestions) {
        this(word, start, end);
        this.correct = correct;
        this.suggestions = suggestions;
        this.checked = true;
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

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String[] getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(String[] suggestions) {
        this.suggestions = suggestions;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null suggestion array as "null" rather than failing.
        return "WordCheckResult{" + word + " [" + start + ", " + end + "] checked=" + checked
                + " correct=" + correct + " suggestions=" + Arrays.toString(suggestions) + "}";
    }
}
