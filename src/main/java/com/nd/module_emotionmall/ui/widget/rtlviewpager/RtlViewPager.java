/*
 * ViewPager that, in a right-to-left layout, wraps the adapter so pages run in reverse on screen
 * while every public page number stays in the caller's adapter order. setAdapter decides on
 * wrapping, getAdapter unwraps, and convert maps page numbers both ways for getCurrentItem,
 * setCurrentItem and the page listeners. Listeners are wrapped so callbacks arrive already
 * converted, and the map lets removeOnPageChangeListener find the wrapper for the listener it is
 * given.
 */
package com.nd.module_emotionmall.ui.widget.rtlviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 从右到左的布局中把页序倒过来的 ViewPager；对外的页序号始终按适配器的顺序
 */
public class RtlViewPager extends ViewPager {

    /** The listeners added, each with the wrapper that hands it the adapter's page numbers. */
    private final Map<OnPageChangeListener, ReversingOnPageChangeListener> reversingListeners =
            new HashMap<OnPageChangeListener, ReversingOnPageChangeListener>();

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        // The layout direction is read when setAdapter runs; the wrapping chosen then stays until
        // the adapter is set again.
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter != null && isRtl() ? new ReversingAdapter(adapter) : adapter);
    }

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Callers get back the adapter they set, never the wrapper.
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).getWrapped() : adapter;
    }

    private int convert(int position) {
        PagerAdapter adapter = super.getAdapter();
        // Reversing is its own inverse, so one formula serves both ways: with 5 pages, 0 maps to
        // 4, 4 to 0 and 1 to 3; with no wrapper the number is unchanged.
        return adapter instanceof ReversingAdapter ? adapter.getCount() - 1 - position : position;
    }

    @Override
    public int getCurrentItem() {
        return convert(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(convert(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(convert(item), smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // This single listener is wrapped without being stored in the map.
        super.setOnPageChangeListener(listener == null ? null : new ReversingOnPageChangeListener(listener));
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        ReversingOnPageChangeListener reversing = new ReversingOnPageChangeListener(listener);
        reversingListeners.put(listener, reversing);
        super.addOnPageChangeListener(reversing);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        ReversingOnPageChangeListener reversing = reversingListeners.remove(listener);
        // A listener that was never wrapped here is passed on as is.
        super.removeOnPageChangeListener(reversing != null ? reversing : listener);
    }

    /** Hands a listener the adapter's page numbers, as getCurrentItem gives them. */
    private class ReversingOnPageChangeListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        ReversingOnPageChangeListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Reversed, the other page in view is the one before position, so the offset runs from it.
            if (positionOffset == 0f || !(RtlViewPager.super.getAdapter() instanceof ReversingAdapter)) {
                listener.onPageScrolled(convert(position), positionOffset, positionOffsetPixels);
            } else {
                // For 5 pages, internal page 1 at offset 0.25 becomes adapter page 2 at offset
                // 0.75, since adapter pages 3 and 2 are the two in view.
                listener.onPageScrolled(convert(position + 1), 1f - positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(convert(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The scroll state carries no page number, so it passes through unchanged.
            listener.onPageScrollStateChanged(state);
        }
    }

    private static class ReversingAdapter extends PagerAdapterWrapper {
        ReversingAdapter(PagerAdapter adapter) {
            super(adapter);
        }

        private int reverse(int position) {
            return getCount() - 1 - position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(reverse(position));
        }

        @Override
        public int getItemPosition(Object object) {
            int position = super.getItemPosition(object);
            // Negative results such as POSITION_UNCHANGED and POSITION_NONE are flags, not
            // indexes, so they are passed through.
            return position < 0 ? position : reverse(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position-taking call maps the pager's position to the wrapped adapter's before
            // delegating, so the wrapped adapter sees only its own order.
            return super.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, reverse(position), object);
        }
    }
}
