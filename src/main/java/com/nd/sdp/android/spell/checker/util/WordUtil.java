/*
 * Helpers over a map of check results keyed by the word text. Because the key is the word, a word
 * that occurs twice keeps only the result put last. So a link added after a checked word with the
 * same text replaces that word's result.
 */
package com.nd.sdp.android.spell.checker.util;

import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 检查结果（以词语为键）的工具方法
 */
public final class WordUtil {

    private WordUtil() {
    }

    public static void put(Map<String, WordCheckResult> map, String word, WordCheckResult result) {
        map.put(word, result);
    }

    /**
     * 链接不检查，作为正确的词语加入结果
     */
    public static void addLinkItems(Map<String, WordCheckResult> map, List<SentenceWordItem> linkItems) {
        // A null link list adds nothing.
        if (linkItems == null) {
            return;
        }
        for (SentenceWordItem item : linkItems) {
            put(map, item.getWord(), new WordCheckResult(item.getWord(), item.getStart(), item.getEnd(),
                    true, new String[0]));
        }
    }

    /**
     * The returned words follow the map's own iteration order.
     */
    public static List<String> mapConvertToWordList(Map<String, WordCheckResult> map) {
        List<String> words = new ArrayList<>();
        for (WordCheckResult result : map.values()) {
            words.add(result.getWord());
        }
        return words;
    }

    /**
     * Returns a new list, so adding to or removing from it leaves the map alone, though the result
     * objects inside are shared.
     */
    public static List<WordCheckResult> mapConvertToList(Map<String, WordCheckResult> map) {
        return new ArrayList<>(map.values());
    }
}
