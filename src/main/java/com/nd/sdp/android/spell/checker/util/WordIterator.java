/*
 * Finds word boundaries in a slice of text with a locale-aware BreakIterator, and translates
 * between positions in the whole text and positions in the slice. setCharSequence must be called
 * first. It stores the slice start as a shift, which following and getBeginning subtract from
 * their input and add back to their output.
 */
package com.nd.sdp.android.spell.checker.util;

import java.text.BreakIterator;
import java.util.Locale;

/**
 * 按语言规则切分单词。边界均为相对 setCharSequence 所给文本的位置；没有更多单词时返回
 * {@link BreakIterator#DONE}（-1）。
 */
public class WordIterator {

    private final BreakIterator mIterator;
    private CharSequence mText = "";
    /**
     * Start of the slice in the caller's text. For example, after setCharSequence(text, 10, 30),
     * slice offset 0 is text offset 10.
     */
    private int mOffsetShift;

    public WordIterator(Locale locale) {
        mIterator = BreakIterator.getWordInstance(locale);
    }

    public void setCharSequence(CharSequence text, int start, int end) {
        mOffsetShift = start;
        mText = text.subSequence(start, end);
        mIterator.setText(mText.toString());
    }

    /**
     * @return offset 之后第一个单词结尾的位置
     */
    public int following(int offset) {
        int shifted = offset - mOffsetShift;
        // Skips breaks that end in spaces or punctuation: the loop goes on until the character
        // before the break is a letter or digit. For "a, b" starting from 0 this gives 1; starting
        // from 1 it passes 2 and 3 and gives 4.
        do {
            shifted = mIterator.following(shifted);
            if (shifted == BreakIterator.DONE) {
                return BreakIterator.DONE;
            }
        } while (!isAfterLetterOrDigit(shifted));
        return shifted + mOffsetShift;
    }

    /**
     * @return 在 offset 处结束（或包含 offset）的单词的开始位置
     */
    public int getBeginning(int offset) {
        int shifted = offset - mOffsetShift;
        if (shifted < 0 || shifted > mText.length()) {
            return BreakIterator.DONE;
        }
        // On a letter or digit the offset is inside a word or at its start: a boundary there is
        // the word's own start, otherwise the previous boundary is.
        if (isOnLetterOrDigit(shifted)) {
            return (mIterator.isBoundary(shifted) ? shifted : mIterator.preceding(shifted)) + mOffsetShift;
        } else if (isAfterLetterOrDigit(shifted)) {
            // Just past the end of a word, the preceding boundary is that word's start.
            return mIterator.preceding(shifted) + mOffsetShift;
        }
        // Between two non-word characters there is no word to report.
        return BreakIterator.DONE;
    }

    private boolean isAfterLetterOrDigit(int shifted) {
        return shifted >= 1 && shifted <= mText.length()
                && Character.isLetterOrDigit(Character.codePointBefore(mText, shifted));
    }

    private boolean isOnLetterOrDigit(int shifted) {
        return shifted >= 0 && shifted < mText.length()
                && Character.isLetterOrDigit(Character.codePointAt(mText, shifted));
    }
}
