package com.nd.android.weiboui.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * The input filter of post and comment texts: text is taken as typed (emotion codes stay text, as
 * no emotion package is installed).
 */
public class CustomCommentFilter implements InputFilter {
    public CustomCommentFilter(Context context, float textSize) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
