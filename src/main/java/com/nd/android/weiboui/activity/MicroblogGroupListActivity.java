/*
 * Reads the groupid extra and finishes when it is null or empty. Otherwise it shows the shared
 * list layout with a list fragment for the group scope built from that id, and shows up only when
 * the screen is not a first-grade page.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;

/**
 * The posts of a group (extra groupid: the group's scope), newest first. Without a group it closes.
 */
public class MicroblogGroupListActivity extends WeiboBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String groupId = getIntent().getStringExtra("groupid");
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        setContentView(R.layout.weibo_activity_base_microblog_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.weibo_module_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            ListTaskParam param = new ListTaskParam();
            param.scope = MicroblogScopeHelper.getGroupScope(groupId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContainer, MicroblogListFragment.getInstance(param, false)).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
