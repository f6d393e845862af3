/*
 * Immutable pair of a language type, such as a tag or "default", and the text shown for it in the
 * list.
 */
package com.nd.ui.bean;

/**
 * 语言设置项: 语言名(如 zh-CN, default)和显示文字
 */
public class LanguageItem {

    private final String mType;
    private final String mDescription;

    public LanguageItem(String type, String description) {
        mType = type;
        mDescription = description;
    }

    public String getType() {
        return mType;
    }

    public String getDescription() {
        return mDescription;
    }
}
