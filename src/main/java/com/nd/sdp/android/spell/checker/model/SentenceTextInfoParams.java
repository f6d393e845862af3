/*
 * Holds a sentence split into two lists of positioned items: the words that go to the checker and
 * the links that are kept out of it.
 */
package com.nd.sdp.android.spell.checker.model;

import java.util.List;

/**
 * 拆解后的句子：待检查的词语与不检查的链接
 */
public class SentenceTextInfoParams {

    private final String sentence;
    private final List<SentenceWordItem> wordItems;
    private final List<SentenceWordItem> linkItems;

    public SentenceTextInfoParams(String sentence, List<SentenceWordItem> wordItems,
                                  List<SentenceWordItem> linkItems) {
        this.sentence = sentence;
        this.wordItems = wordItems;
        this.linkItems = linkItems;
    }

    public String getSentence() {
        return sentence;
    }

    public List<SentenceWordItem> getWordItems() {
        return wordItems;
    }

    public List<SentenceWordItem> getLinkItems() {
        return linkItems;
    }

    /**
     * @return 待检查的词语个数
     */
    public int getSize() {
        // A null word list counts as zero words rather than failing. Link items are never part of
        // this count.
        return wordItems == null ? 0 : wordItems.size();
    }
}
