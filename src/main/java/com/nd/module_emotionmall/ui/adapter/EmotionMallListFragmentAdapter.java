/*
 * Pager adapter that serves one prepared fragment per page and titles each page with the category
 * at the same index.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.module_emotionmall.sdk.bean.Category;

import java.util.List;

/**
 * 每个类目一页，页标题为类目名称
 */
public class EmotionMallListFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragments;
    private final List<Category> mCategories;

    public EmotionMallListFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<Category> categories) {
        super(fm);
        mFragments = fragments;
        mCategories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Page count follows the fragment list, so a page with no matching category, such as index
        // 2 of three fragments and two categories, gets an empty title.
        return position < mCategories.size() ? mCategories.get(position).getName() : "";
    }
}
