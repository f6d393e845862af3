/*
 * Pages through a fixed array of prebuilt views, adding each to the pager when it is shown and
 * removing it when it is dropped. Optional titles are matched to the views by index.
 */
package com.nd.module_im.group.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 群组页面的 ViewPager：一页一个 View，标题按同样的顺序
 */
public class GroupsViewPagerAdapter extends PagerAdapter {
    private final View[] mViews;
    /**
     * Starts empty so getPageTitle returns null until setTitles is called.
     */
    private String[] mTitles = new String[0];

    public GroupsViewPagerAdapter(View... views) {
        mViews = views;
    }

    public void setTitles(String... titles) {
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews[position]);
        return mViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages beyond the titles given get no title; for example, three views with two titles
        // leave the third page untitled.
        return position < mTitles.length ? mTitles[position] : null;
    }
}
