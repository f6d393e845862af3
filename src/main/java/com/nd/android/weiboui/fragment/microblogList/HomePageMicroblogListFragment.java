package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

/**
 * The posts of one user on the user's home page (the user's own posts being sent at the top).
 */
public class HomePageMicroblogListFragment extends MicroblogListFragment {
    private Callback mCallback;

    public static HomePageMicroblogListFragment getInstance(long uid, boolean isNeedPersonalInfo, boolean isMyHomePage) {
        ListTaskParam param = new ListTaskParam();
        param.uid = uid;
        return withArgs(new HomePageMicroblogListFragment(), param, isMyHomePage);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** The user's avatar changed: the cards show it again. */
    public void notifyChangeAvatar() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mCallback != null) {
            mCallback.onShowDefaultHead();
        }
    }

    public interface Callback {
        void onShowDefaultHead();
    }
}
