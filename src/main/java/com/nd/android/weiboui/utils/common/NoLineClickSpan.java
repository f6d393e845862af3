/*
 * Subclasses supply onClick, and the span keeps its text for them.
 */
package com.nd.android.weiboui.utils.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable text without an underline.
 */
public abstract class NoLineClickSpan extends ClickableSpan {
    private final String mText;

    public NoLineClickSpan(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link color and underline first; the underline is then turned off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
