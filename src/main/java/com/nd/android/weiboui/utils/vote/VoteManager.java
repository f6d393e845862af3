/*
 * A singleton that opens the vote edit screen for a result, passing either the vote to edit or
 * null, and builds a view filled with a vote.
 */
package com.nd.android.weiboui.utils.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.activity.VoteCreateActivity;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;

/**
 * Votes of new posts: their edit screen (it answers "vote_info") and their view.
 */
public final class VoteManager {
    private static final VoteManager INSTANCE = new VoteManager();

    private VoteManager() {
    }

    public static VoteManager getInstance() {
        return INSTANCE;
    }

    public void openCreateVoteOnResult(Activity activity, int requestCode) {
        // Passes a null vote_info extra.
        openCreateVoteOnResult(activity, null, requestCode);
    }

    public void openCreateVoteOnResult(Activity activity, VoteInfo voteInfo, int requestCode) {
        Intent intent = new Intent(activity, VoteCreateActivity.class);
        intent.putExtra("vote_info", voteInfo);
        // The answer comes back to the given activity's onActivityResult under this request code.
        activity.startActivityForResult(intent, requestCode);
    }

    public VoteWeiboView getVoteView(Context context, VoteInfo voteInfo) {
        VoteWeiboView view = new VoteWeiboView(context);
        view.setData(voteInfo);
        return view;
    }
}
