/*
 * Describes one pager tab as a title string resource, the fragment class to create, and an
 * optional arguments bundle, which BrainQuizActivity passes as null.
 */
package com.nd.hy.android.e.exam.center.main.view.quiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class QuizTabItem {
    int mTitleResId;
    /**
     * Only the class is stored, so whoever builds the tabs creates the fragment instance.
     */
    Class<? extends Fragment> mFragmentClazz;
    /**
     * May be null, which means the fragment gets no arguments.
     */
    Bundle mArguments;

    public QuizTabItem(int titleResId, Class<? extends Fragment> fragmentClazz, Bundle arguments) {
        mTitleResId = titleResId;
        mFragmentClazz = fragmentClazz;
        mArguments = arguments;
    }

    /**
     * 获取Tab的Title资源id
     */
    public int getTitleResId() {
        return mTitleResId;
    }

    public void setTitleResId(int titleResId) {
        this.mTitleResId = titleResId;
    }
    /**
     * 获取Tab对应显示内容的参数
     */
    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        this.mArguments = args;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return mFragmentClazz;
    }

    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
        this.mFragmentClazz = fragmentClazz;
    }
}
