/*
 * Draws the shadow the way the base builder does, at the view's size. It then replaces the
 * shadow's touch point, so the shadow keeps the offset at which the finger first pressed the
 * picture.
 */
package com.nd.android.weiboui.widget.drag;

import android.graphics.Point;
import android.view.View;

/**
 * The dragged picture's shadow, held where the finger touched it.
 */
public class DragShadowBuilder extends View.DragShadowBuilder {
    private final Point mTouchPoint;

    public DragShadowBuilder(View view, Point touchPoint) {
        super(view);
        mTouchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        super.onProvideShadowMetrics(outShadowSize, outShadowTouchPoint);
        outShadowTouchPoint.set(mTouchPoint.x, mTouchPoint.y);
    }
}
