/*
 * Passes the platform small rating-bar style attribute as the default style, so the stars draw at
 * small size.
 */
package com.nd.hy.android.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 星级（资源得星）
 */
public class RatingView extends RatingBar {

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
    }
}
