/*
 * Circular progress view: setProgress stores a value and a maximum and requests a redraw. onDraw
 * paints a light gray full ring, then a colored arc over it that starts at the top and sweeps
 * clockwise in proportion to progress over max.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度: 已得/总数
 */
public class RingProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private int mMax;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, e.g. 8 px at density 2.0.
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress, int max) {
        mProgress = progress;
        mMax = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke so that the stroke, which is centred on the path,
        // stays inside the view bounds.
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        if (mMax > 0) {
            mPaint.setColor(Color.rgb(0x38, 0xad, 0xff));
            // Progress is capped at max, e.g. 3 of 4 sweeps 270 degrees and 5 of 4 a full circle;
            // a max of 0 or less skips the arc and so avoids dividing by zero.
            canvas.drawArc(mRect, -90, 360f * Math.min(mProgress, mMax) / mMax, false, mPaint);
        }
    }
}
