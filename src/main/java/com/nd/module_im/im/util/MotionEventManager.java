/*
 * Tracks a two-finger gesture. When the second finger goes down, it records the starting finger
 * distance and angle. Each later move reports the distance ratio and the angle change against that
 * start, and lifting or cancelling ends the gesture. Subclasses override the three hooks, and each
 * hook's return value becomes the result of onTouched.
 */
package com.nd.module_im.im.util;

import android.view.MotionEvent;

/**
 * 多点触摸管理：两指按下开始缩放，两指移动时回调缩放比例（相对按下时的两指距离）与旋转角度，抬起时回调 onUp
 */
public class MotionEventManager {
    private float mStartDistance;
    private float mStartDegree;
    private boolean mIsZoom;

    public boolean onTouched(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() == 2) {
                    mStartDistance = distance(ev);
                    mStartDegree = degree(ev);
                    // Two fingers on the same spot give a distance of 0, so zoom is not started.
                    // Because of this, the division in the ACTION_MOVE branch never runs with a
                    // zero divisor.
                    mIsZoom = mStartDistance > 0;
                    if (mIsZoom) {
                        return onDoubleTouchTown();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsZoom && ev.getPointerCount() >= 2) {
                    float rate = degree(ev) - mStartDegree;
                    // Wraps the change into about -180..180 so crossing the atan2 seam stays
                    // small. For example, start 170 and now -170 gives -340; round(-0.94) is -1,
                    // so the result is 20.
                    rate -= 360f * Math.round(rate / 360f);
                    return onZoom(distance(ev) / mStartDistance, rate);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsZoom = false;
                return onUp(ev.getX(), ev.getY());
            default:
                break;
        }
        return false;
    }

    private static float distance(MotionEvent ev) {
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private static float degree(MotionEvent ev) {
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }

    /**
     * @param scale 两指距离相对按下时的比例
     * @param rate  两指连线相对按下时转过的角度
     * @return 是否消费该事件
     */
    protected boolean onZoom(float scale, float rate) {
        return false;
    }

    protected boolean onDoubleTouchTown() {
        return false;
    }

    protected boolean onUp(float x, float y) {
        return false;
    }
}
