/*
 * Base for fragments shown as tabs: it keeps the TabLayout.Tab it is bound to, offers empty hooks
 * for sub-page resume and pause, and sets the tab label from a custom title or the sub-page title,
 * adding the list count when it is positive. When its view is destroyed it unsubscribes
 * mBoundListSubscription.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;

import rx.Subscription;

/**
 * tablayout 使用的基础
 */
public abstract class BaseStudyTabFragment extends BaseFragment {
    private TabLayout.Tab tab;
    protected EleStudyListInfo mEleStudyMine;
    /** The tab's bound list, unsubscribed with the view; the next view binds it again. */
    protected Subscription mBoundListSubscription;

    public TabLayout.Tab getTab() {
        return tab;
    }

    public void setTab(TabLayout.Tab tab) {
        this.tab = tab;
    }

    public void onSubPageResume() {}//子页面resume

    public void onSubPagePause() {} //子页面pause

    public int getSubPageTitle() {
        // Default title; subclasses override it to label their own tab.
        return R.string.app_name;
    }

    public void setTabText(EleStudyListInfo studyListInfo, String customTabTitle) {
        // Returns early when the fragment is not added, since getString needs it attached, or when
        // no tab is bound.
        if (!isAdded() || getTab() == null) {
            return;
        }
        String tabTitle = getString(getSubPageTitle());
        if(studyListInfo == null){
            if(!TextUtils.isEmpty(customTabTitle)){
                getTab().setText(customTabTitle);
            }else{
                getTab().setText(tabTitle);
            }
        }else{
            // A non-empty custom title wins over the sub-page title, and the count is appended
            // only when above zero: "Courses" with count 3 becomes "Courses(3)", with count 0 it
            // stays "Courses".
            int dataCount = studyListInfo.getCount();
            if(!TextUtils.isEmpty(customTabTitle)){
                customTabTitle = dataCount > 0 ? customTabTitle + String.format("(%d)", dataCount) : customTabTitle;
                getTab().setText(customTabTitle);
            }else{
                tabTitle = dataCount > 0 ? getString(getSubPageTitle()) + String.format("(%d)", dataCount) : tabTitle;
                getTab().setText(tabTitle);
            }
        }
    }

    public void setTabText(String customTabTitle) {
        // No isAdded or tab check here, so a tab must already be bound; an empty title leaves the
        // text unchanged.
        if(!TextUtils.isEmpty(customTabTitle)){
            getTab().setText(customTabTitle);
        }
    }

    @Override
    public void onDestroyView() {
        if (mBoundListSubscription != null) {
            // Unsubscribed before super tears the view down; the reference is kept, so a later
            // view binds a new subscription.
            mBoundListSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    public EleStudyListInfo getmEleStudyMine() {
        return mEleStudyMine;
    }
}
