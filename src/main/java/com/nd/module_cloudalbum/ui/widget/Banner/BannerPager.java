/*
 * ViewPager for BannerAdapter that switches looping and starts a looping pager mid-range.
 */
package com.nd.module_cloudalbum.ui.widget.Banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 横幅的翻页：可循环（从中间的页开始，两边都能一直翻）
 */
public class BannerPager extends ViewPager {

    public BannerPager(Context context) {
        super(context);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BannerAdapter adapter, boolean canLoop) {
        // Set before super.setAdapter, because ViewPager records getCount() when the adapter is
        // attached.
        adapter.mCanLoop = canLoop;
        super.setAdapter(adapter);
        if (canLoop && adapter.getRealCount() > 1) {
            // With 3 banners this jumps without animation to page 3 × 150 = 450, which maps to
            // index 0 and leaves 450 pages on either side.
            setCurrentItem(adapter.getRealCount() * (BannerAdapter.LOOP_PAGES / 2), false);
        }
    }

    /**
     * 当前页在数据里的下标
     */
    public int getRealItem() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or another adapter type the raw page number is returned.
        return adapter instanceof BannerAdapter ? ((BannerAdapter) adapter).toRealPosition(getCurrentItem()) : getCurrentItem();
    }
}
