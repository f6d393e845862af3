/*
 * Static helper with a private constructor, so it cannot be instantiated. It chooses the installed
 * package's language entry whose language tag begins with the requested language, using the first
 * match in list order.
 */
package com.nd.module_emotionmall.sdk.util;

import android.text.TextUtils;

import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;

/**
 * 表情包辅助类。
 */
public final class EmotionPackageHelper {
    private EmotionPackageHelper() {
    }

    /** 与语言（如 "zh"）相符的语言项，没有时为 null */
    public static PackageLanguage matchEmotionLanguage(PackageWrap packageWrap, String language) {
        // A null package, a missing language list or an empty language string all return null
        // without looping.
        if (packageWrap == null || packageWrap.getLanguages() == null || TextUtils.isEmpty(language)) {
            return null;
        }
        for (PackageLanguage item : packageWrap.getLanguages()) {
            // Prefix match ignoring case: asking for "zh" matches entries tagged "zh-CN" or
            // "ZH_TW", and the first match in list order wins. Null entries and entries with an
            // empty lang are skipped.
            if (item != null && !TextUtils.isEmpty(item.getLang()) && item.getLang().toLowerCase().startsWith(language.toLowerCase())) {
                return item;
            }
        }
        return null;
    }
}
