/*
 * Center-cropped image view for chat bubbles that can draw a light gray rectangle outline over the
 * image; setting either flag redraws the view.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 聊天气泡中的图片：可加一层遮罩（发送中）和气泡外框
 */
public class MaskShapImageView extends ImageView {
    private boolean mShowMask;
    private boolean mShowShap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskShapImageView(Context context) {
        this(context, null);
    }

    public MaskShapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so a scale type from XML attributes is overridden.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setShowMask(boolean showMask) {
        mShowMask = showMask;
        invalidate();
    }

    public void setShowShap(boolean showShap) {
        mShowShap = showShap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super so the outline sits on top of the image.
        if (mShowShap) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.LTGRAY);
            // Ending at width-1 and height-1 keeps the hairline stroke inside the view.
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, mPaint);
        }
    }
}
