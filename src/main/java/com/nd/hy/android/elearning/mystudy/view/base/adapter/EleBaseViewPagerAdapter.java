/*
 * Pager adapter over a list of tab fragments, which it creates and removes through
 * `FragmentStatePagerAdapter`. Each tab title starts from the fragment's string resource.
 * Configured text can replace it for the learning, review and completed fragment types, and a
 * count suffix is added when the fragment reports items. `getItemPosition` returns POSITION_NONE,
 * so `notifyDataSetChanged` after `setData` rebuilds every page instead of reusing the old
 * fragments.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;

import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineCompletedFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineLearningFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineReviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @category Fragment HomePager适配器
 */

public class EleBaseViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context                   mCtx;
    private List<BaseStudyTabFragment> mLvFramgments;

    /**
     * Only the reference is stored, so the caller must call `notifyDataSetChanged` for the pager
     * to show the new list.
     */
    public void setData(List<BaseStudyTabFragment> data) {
        this.mLvFramgments = data;
    }

    public EleBaseViewPagerAdapter(Context ctx, FragmentManager fm, ArrayList<BaseStudyTabFragment> framgments) {
        super(fm);
        this.mCtx = ctx;
        this.mLvFramgments = framgments;
    }

    @Override
    public Fragment getItem(int position) {
        return mLvFramgments.get(position);
    }

    @Override
    public int getCount() {
        return mLvFramgments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // `getSubPageTitle` gives a string resource id, which is the default title. The checks
        // below replace it only when the configured text is not empty.
        String title = mCtx.getString(mLvFramgments.get(position).getSubPageTitle());

        //tab名称可被配置替换
        if (mLvFramgments.get(position) instanceof EleStudyMineLearningFragment) {//学习中
            if (!TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfLearning())) {
                title = AppFactoryConfWrapper.get().getTitleOfLearning();
            }
        } else if (mLvFramgments.get(position) instanceof EleStudyMineReviewFragment) {//复习中
            if (!TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfReview())) {
                title = AppFactoryConfWrapper.get().getTitleOfReview();
            }
        } else if (mLvFramgments.get(position) instanceof EleStudyMineCompletedFragment) {//已完成
            if (!TextUtils.isEmpty(AppFactoryConfWrapper.get().getTitleOfCompleted())) {
                title = AppFactoryConfWrapper.get().getTitleOfCompleted();
            }
        }


        // A count above zero is added in parentheses, so title "T" with 5 items becomes "T(5)". A
        // count of zero or below, or a null result from `getmEleStudyMine`, leaves the title
        // plain.
        if (mLvFramgments.get(position).getmEleStudyMine() != null) {
            int dataCount = mLvFramgments.get(position).getmEleStudyMine().getCount();
            if (dataCount > 0) {
                String count = String.format("(%d)", dataCount);
                title = title + count;
            }
        }
        return title;
    }


    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so a data update drops and recreates all the
        // fragments.
        return PagerAdapter.POSITION_NONE;
    }
}
