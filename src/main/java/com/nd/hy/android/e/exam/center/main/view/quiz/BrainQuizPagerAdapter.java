/*
 * Supplies a view pager's pages from a list of tab items. The page count, each page's fragment and
 * each page's title come from the item at that position, so the list order is the tab order.
 */
package com.nd.hy.android.e.exam.center.main.view.quiz;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 竞赛的三个 tab：每页是 QuizTabItem 的 fragment，标题为其字符串
 */
public class BrainQuizPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final List<QuizTabItem> mTabItems;

    public BrainQuizPagerAdapter(FragmentManager fm, Context context, List<QuizTabItem> tabItems) {
        super(fm);
        mContext = context;
        mTabItems = tabItems;
    }

    @Override
    public Fragment getItem(int position) {
        QuizTabItem item = mTabItems.get(position);
        // The fragment is built by reflection from the item's class name with the item's argument
        // bundle, so each tab fragment class needs a public no-argument constructor.
        return Fragment.instantiate(mContext, item.getFragmentClazz().getName(), item.getArguments());
    }

    @Override
    public int getCount() {
        return mTabItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are string resources resolved through the context stored at construction.
        return mContext.getString(mTabItems.get(position).getTitleResId());
    }
}
