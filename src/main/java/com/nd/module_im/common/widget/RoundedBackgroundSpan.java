/*
 * Replaces a run of text with a pill: a rounded rectangle in its own color behind the text in its
 * own color. Width is the measured text plus padding on both sides, and padding and radius are
 * read at measure and draw time, so set them before the text is laid out.
 */
package com.nd.module_im.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景的文字标签
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int mBackgroundColor;
    private final int mTextColor;
    private int mPadding;
    private int mCornerRadius;

    public RoundedBackgroundSpan(int backgroundColor, int textColor) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
    }

    public void setPadding(int padding) {
        mPadding = padding;
    }

    public void setCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Font metrics are left untouched, so the line keeps its normal height; 40px of text with
        // padding 6 takes 52px.
        return Math.round(paint.measureText(text, start, end)) + 2 * mPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the text, so its color is saved here and restored
        // at the end.
        int color = paint.getColor();
        paint.setColor(mBackgroundColor);
        // The box fills the full line height from top to bottom.
        canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom), mCornerRadius, mCornerRadius, paint);
        paint.setColor(mTextColor);
        // Text starts after the left padding, on the line's baseline.
        canvas.drawText(text, start, end, x + mPadding, y, paint);
        paint.setColor(color);
    }
}
