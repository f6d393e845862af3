/*
 * ImageView measured square, with its height equal to its measured width.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形（高等于宽）的图片
 */
public class SquareImageViewRound extends ImageView {

    public SquareImageViewRound(Context context) {
        super(context);
    }

    public SquareImageViewRound(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so height follows the same mode and size
        // as width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
