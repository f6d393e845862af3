/*
 * A ViewPager subclass that only passes through two constructors. The second is the one used when
 * the pager is inflated from XML.
 */
package com.nd.android.flower.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the flower screen's tabs.
 */
public class CompatibleViewPager extends ViewPager {
    public CompatibleViewPager(Context context) {
        super(context);
    }

    public CompatibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
