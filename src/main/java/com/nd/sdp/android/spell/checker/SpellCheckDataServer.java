package com.nd.sdp.android.spell.checker;

import com.nd.sdp.android.spell.checker.model.WordCheckResult;

import java.util.List;
import java.util.Map;

/**
 * 在线拼写检查的数据服务（由数据服务库提供实现）。
 * 返回的结果以词语为键，只包含能给出结论的词语。
 */
public interface SpellCheckDataServer {

    /**
     * 从本地历史记录中查找
     */
    Map<String, WordCheckResult> checkSpellFromHistory(List<String> words);

    /**
     * 到服务器查找
     */
    Map<String, WordCheckResult> checkSpellFromServer(List<String> words);
}
