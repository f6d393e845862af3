/*
 * Draws an image span centered vertically in its text line instead of on the baseline.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的图片
 */
public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // The top offset is the line's midpoint minus half the image: top 0, bottom 60 and a 40px
        // image give 10.
        canvas.translate(x, (top + bottom - d.getBounds().height()) / 2f);
        d.draw(canvas);
        // Restoring undoes the translate so later drawing is not shifted.
        canvas.restore();
    }
}
