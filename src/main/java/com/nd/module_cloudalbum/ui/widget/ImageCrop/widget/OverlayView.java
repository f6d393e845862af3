/*
 * View drawn over the crop image: it darkens everything outside a centred frame of the target
 * aspect ratio and can outline that frame. Only the ratio links it to the crop, which is computed
 * from the bitmap rather than from this view's frame.
 */
package com.nd.module_cloudalbum.ui.widget.ImageCrop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪框：框外变暗，可画框线
 */
public class OverlayView extends View {
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0, the default, is fully transparent, so nothing is dimmed until a colour is set.
     */
    private int mDimmedColor;
    private boolean mShowCropFrame = true;
    private float mTargetAspectRatio = 3f / 4f;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedColor = dimmedColor;
    }

    public void setOvalDimmedLayer(boolean ovalDimmedLayer) {
    }

    public void setShowCropFrame(boolean showCropFrame) {
        mShowCropFrame = showCropFrame;
    }

    public void setCropFrameColor(int color) {
        mFramePaint.setColor(color);
    }

    public void setCropFrameStrokeWidth(int width) {
        mFramePaint.setStrokeWidth(width);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        // Non-positive ratios are ignored and the previous one, initially 3:4, stays.
        if (targetAspectRatio > 0) {
            mTargetAspectRatio = targetAspectRatio;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Largest centred frame of the ratio: a 1080×1920 view with 0.75 gives 1080×1440 with top
        // 240.
        float fw = Math.min(w, h * mTargetAspectRatio);
        float fh = fw / mTargetAspectRatio;
        float left = (w - fw) / 2;
        float top = (h - fh) / 2;
        canvas.save();
        // DIFFERENCE clips to everything outside the frame; save and restore drop the clip before
        // the frame line is drawn.
        canvas.clipRect(left, top, left + fw, top + fh, android.graphics.Region.Op.DIFFERENCE);
        canvas.drawColor(mDimmedColor);
        canvas.restore();
        if (mShowCropFrame) {
            canvas.drawRect(left, top, left + fw, top + fh, mFramePaint);
        }
    }
}
