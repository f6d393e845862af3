/*
 * Picks follows or fans from pos, and the owner from uid, falling back to the signed-in user. A
 * background task fetches the owner's relation uids and resolves each one to a user. The main
 * thread then appends those users to mUsers and their labels to the adapter in the same order, so
 * a tapped position maps to its user. A tap opens that user's home page, or in select mode returns
 * the user's uid and nickname.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's follows (extra pos 0) or fans (pos 1) (extra uid, 0: me). A tap opens the user's home page,
 * or in select mode (IS_SELECT_MODE) answers the user (uid, nickname).
 */
public class RelationshipActivity extends WeiboBaseActivity {
    private final List<MicroblogUser> mUsers = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_base_microblog_list);
        // Any pos other than 1, including a missing extra, means follows.
        final boolean isFans = getIntent().getIntExtra("pos", 0) == 1;
        long uid = getIntent().getLongExtra("uid", 0);
        // Example: a uid of 0 or -3 falls back to GlobalSetting.getUid().
        final long owner = uid > 0 ? uid : GlobalSetting.getUid();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(isFans ? R.string.weibo_fans : R.string.weibo_follows);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MicroblogUser user = mUsers.get(position);
                if (getIntent().getBooleanExtra("IS_SELECT_MODE", false)) {
                    // Select mode answers through setResult and closes. The nickname may be null.
                    setResult(RESULT_OK, new Intent().putExtra("uid", user.getUid()).putExtra("nickname", user.getNickname()));
                    finish();
                } else {
                    WeiboActivityUtils.toMicroblogHomePageActivity(RelationshipActivity.this, user.getUid());
                }
            }
        });
        ((android.view.ViewGroup) findViewById(R.id.flContainer)).addView(list);
        // Runs on the thread pool executor, so the task does not wait behind serially queued
        // AsyncTasks.
        new AsyncTask<Void, Void, List<MicroblogUser>>() {
            @Override
            protected List<MicroblogUser> doInBackground(Void... params) {
                try {
                    List<MicroblogUser> users = new ArrayList<>();
                    // The flag is true for follows and false for fans. Each uid is resolved to a
                    // user one at a time on this background thread.
                    for (long uid : MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getRelationUids(owner, !isFans)) {
                        users.add(UserExt.getMicroblogUser(uid));
                    }
                    return users;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<MicroblogUser> users) {
                if (users == null) {
                    ToastUtils.display(RelationshipActivity.this, R.string.weibo_net_warn_no_network);
                    return;
                }
                mUsers.addAll(users);
                for (MicroblogUser user : users) {
                    // A user without a nickname is labelled by uid, for example 1024, so every row
                    // has text.
                    mAdapter.add(user.getNickname() != null ? user.getNickname() : String.valueOf(user.getUid()));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
