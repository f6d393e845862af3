package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.user.MicroblogScope;

/**
 * The posts of a topic ("#topic#" in their text), in a scope when one is given.
 */
public class TopicMicroblogListFragment extends MicroblogListFragment {
    private Callback mCallback;

    public static TopicMicroblogListFragment getInstance(String keyword, MicroblogScope scope) {
        ListTaskParam param = new ListTaskParam();
        param.topic = keyword;
        param.scope = scope;
        return withArgs(new TopicMicroblogListFragment(), param, false);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** The scope a post on the topic goes to: the list's, else the public square. */
    public MicroblogScope getMicroblogScope() {
        MicroblogScope scope = getParam().scope;
        return scope != null ? scope : MicroblogScopeHelper.getPublicScope();
    }

    @Override
    protected void onTaskFinish() {
        if (mCallback != null) {
            mCallback.onTaskFinish();
        }
    }

    public interface Callback {
        void onTaskFinish();
    }
}
