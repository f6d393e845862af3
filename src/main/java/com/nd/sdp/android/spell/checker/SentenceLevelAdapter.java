/*
 * Splits a sentence into words for spell checking while setting links aside. getSplitWords first
 * cuts the sentence at links found by LinkFilter. It then breaks each non-link piece at characters
 * the CharFilter marks as unchecked, and runs the WordIterator over each remaining run. Offsets
 * are relative to the piece at each stage and are shifted back, so every word and link carries
 * positions in the original sentence. The single WordIterator is reset by setCharSequence for each
 * run and keeps its position between its following and getBeginning calls.
 */
package com.nd.sdp.android.spell.checker;

import android.text.TextUtils;

import com.nd.sdp.android.spell.checker.filter.CharFilter;
import com.nd.sdp.android.spell.checker.filter.ChineseCharFilter;
import com.nd.sdp.android.spell.checker.filter.LinkFilter;
import com.nd.sdp.android.spell.checker.log.LoggerInstance;
import com.nd.sdp.android.spell.checker.model.CheckSection;
import com.nd.sdp.android.spell.checker.model.SentenceTextInfoParams;
import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.util.WordIterator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SentenceLevelAdapter {

    private static final String TAG = "SentenceLevelAdapter";
    private final WordIterator mWordIterator;
    private Locale mLocale;
    private CharFilter mCharFilter;
    private LinkFilter mLinkFilter;

    /**
     * Defaults to ChineseCharFilter. The second constructor takes any filter, and a null one
     * leaves each non-link piece unsplit.
     */
    public SentenceLevelAdapter(final Locale locale) {
        mLocale = locale;
        mWordIterator = new WordIterator(mLocale);
        mCharFilter = new ChineseCharFilter();
        mLinkFilter = new LinkFilter();
    }

    public SentenceLevelAdapter(final Locale locale, CharFilter charFilter) {
        mLocale = locale;
        mWordIterator = new WordIterator(mLocale);
        mCharFilter = charFilter;
        mLinkFilter = new LinkFilter();
    }

    public SentenceTextInfoParams getSplitWords(String sentence) {
        List<SentenceWordItem> wordList = new ArrayList<>();
        List<SentenceWordItem> linkList = new ArrayList<>();
        List<CheckSection> linkMatchedList = filterLink(sentence);
        for (CheckSection section : linkMatchedList) {
            if (LoggerInstance.get().isDebug()) {
                LoggerInstance.get().d(TAG, section.toString());
            }
            if (!section.isLinkType) {
                List<CheckSection> list = filterUncheckChar(section.section);
                for (CheckSection charFilterInfo : list) {
                    // filterUncheckChar returns offsets within section.section, so adding
                    // section.start makes them absolute before they become startIndex for the
                    // words.
                    charFilterInfo.start += section.start;
                    charFilterInfo.end += section.start;
                    try {
                        List<SentenceWordItem> splitList2 = getSplitFilterWords(charFilterInfo.section, charFilterInfo.start);
                        wordList.addAll(splitList2);
                    } catch (IllegalArgumentException e) {
                        LoggerInstance.get().e(e);
                    }
                }
            } else {
                SentenceWordItem sentenceWordItem = new SentenceWordItem(section.section,
                        section.start, section.end);
                linkList.add(sentenceWordItem);
            }
        }
        return new SentenceTextInfoParams(sentence, wordList, linkList);
    }

    /**
     * 过滤链接文本
     */
    private List<CheckSection> filterLink(String sentence) {
        List<CheckSection> checkSectionList = new ArrayList<>();
        List<LinkFilter.LinkParam> list = mLinkFilter.filterLink(sentence, mLocale);
        mLinkFilter.sort(list);
        int index = 0;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LinkFilter.LinkParam param = list.get(i);
                // Each gap runs from the previous link's end (index) to the current link's start,
                // so links must come in ascending, non-overlapping order or substring throws.
                String s = sentence.substring(index, param.getStart());
                // Gap text that is empty or exactly one space is not kept, so two links separated
                // by a single space give no text section.
                if (!TextUtils.isEmpty(s) && !s.equals(" ")) {
                    CheckSection checkSection = new CheckSection(s, index, param.getStart());
                    checkSectionList.add(checkSection);
                }
                index = param.getEnd();
                // text after the last link
                if (i >= list.size() - 1) {
                    String s1 = sentence.substring(index, sentence.length());
                    if (!TextUtils.isEmpty(s1) && !s1.equals(" ")) {
                        CheckSection checkSection = new CheckSection(s1, index, sentence.length());
                        checkSectionList.add(checkSection);
                    }
                }
                CheckSection linkSection = new CheckSection(true, param.getLink(),
                        param.getStart(), param.getEnd());
                checkSectionList.add(linkSection);
            }
        } else {
            // With no links, the whole sentence is one text section.
            CheckSection checkSection = new CheckSection(sentence, 0, sentence.length());
            checkSectionList.add(checkSection);
        }
        return checkSectionList;
    }

    /**
     * 过滤不用检测的字符，标点符号，等，得到下一级的句子
     */
    private List<CheckSection> filterUncheckChar(String sentence) {
        List<CheckSection> checkSectionList = new ArrayList<>();
        if (mCharFilter == null) {
            checkSectionList.add(new CheckSection(sentence, 0, sentence.length()));
            return checkSectionList;
        }

        char[] chars = sentence.toCharArray();
        int i = 0, start = 0;
        boolean isAbleChar = false, isLastAbleChar = false;
        // Collects maximal runs of characters not marked unchecked. For "ab,cd" with ','
        // unchecked, index 2 closes "ab" 0..2 and index 3 moves start to 3. The end of input then
        // closes "cd" 3..5.
        for (; i < chars.length; i++) {
            isAbleChar = false;
            if (mCharFilter.isUncheckChar(chars[i])) {
                if (isLastAbleChar) {
                    String s = sentence.substring(start, i);
                    CheckSection checkSection = new CheckSection(s, start, i);
                    checkSectionList.add(checkSection);
                    start = i;
                }
            } else {
                // At index 0, start already equals 0, so only a character that follows an
                // unchecked one opens a new run here.
                if (i != 0 && !isLastAbleChar) {
                    start = i;
                }
                isAbleChar = true;
            }
            isLastAbleChar = isAbleChar;
            // The last character closes an open run, since no unchecked character follows it. A
            // string made only of unchecked characters gives an empty list.
            if (i + 1 == chars.length) {
                if (isAbleChar) {
                    String s = sentence.substring(start, i + 1);
                    CheckSection charFilterInfo = new CheckSection(s, start, i + 1);
                    checkSectionList.add(charFilterInfo);
                }
            }
        }
        return checkSectionList;
    }

    public List<SentenceWordItem> getSplitFilterWords(String sentence, int startIndex) {
        final WordIterator wordIterator = mWordIterator;
        final int last = sentence.length();
        final ArrayList<SentenceWordItem> words = new ArrayList<>();
        wordIterator.setCharSequence(sentence, 0, sentence.length());
        // following(0) yields the end of the first word and getBeginning gives its start; -1 from
        // either ends the loop.
        int end = wordIterator.following(0);
        int start = wordIterator.getBeginning(end);
        if (LoggerInstance.get().isDebug()) {
            LoggerInstance.get().d(TAG, "iterator: break: ---- 1st word start = " + start
                    + ", end = " + end + "\n" + sentence);
        }
        while (start <= last && end != -1 && start != -1) {
            if (end >= 0) {
                // Spans of zero length are skipped, and positions are shifted by startIndex so
                // they refer to the full sentence.
                if (end > start) {
                    final CharSequence word = sentence.subSequence(start, end);
                    words.add(new SentenceWordItem(word.toString(), start + startIndex, end + startIndex));
                    if (LoggerInstance.get().isDebug()) {
                        LoggerInstance.get().d(TAG, "Adapter: word (" + (words.size() - 1) + ") " + word);
                    }
                }
            }
            end = wordIterator.following(end);
            if (end == -1) {
                break;
            }
            start = wordIterator.getBeginning(end);
        }
        return words;
    }

}
