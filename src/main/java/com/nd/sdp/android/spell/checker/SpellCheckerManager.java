package com.nd.sdp.android.spell.checker;

import android.content.Context;

import com.nd.sdp.android.spell.check.dictionary.util.AssetsUtil;
import com.nd.sdp.android.spell.check.dictionary.util.ConvertUtils;
import com.nd.sdp.android.spell.checker.log.LoggerInstance;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 拼写检查词典的加载管理（词典为 assets 中的 JSON 单词数组），只加载一次
 */
public enum SpellCheckerManager {
    INSTANCE;

    static final String DICTIONARY_ASSET = "spell/dictionary_en.json";

    private volatile Set<String> mDictionary;

    /**
     * 同步加载词典
     * @return 词典是否可用
     */
    public synchronized boolean init(Context context) {
        if (mDictionary == null) {
            List<String> words = ConvertUtils.getModelListValue(
                    AssetsUtil.getStringFromFile(context, DICTIONARY_ASSET), String.class);
            if (words != null) {
                Set<String> dictionary = new HashSet<>();
                for (String word : words) {
                    dictionary.add(word.toLowerCase(Locale.US));
                }
                mDictionary = Collections.unmodifiableSet(dictionary);
                LoggerInstance.get().d("SpellCheckerManager", "dictionary loaded: " + dictionary.size());
            }
        }
        return mDictionary != null;
    }

    /**
     * 订阅时加载词典
     */
    public Observable<Boolean> initAsync(final Context context) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return init(context);
            }
        });
    }

    Set<String> getDictionary() {
        return mDictionary;
    }
}
