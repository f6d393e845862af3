/*
 * Shows the shared list layout with a list fragment built from a default ListTaskParam, titled
 * with the public scope's title. Up is hidden on first-grade pages.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;

/**
 * The weibo square: everyone's posts, newest first.
 */
public class MicroblogMainActivity extends WeiboBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_base_microblog_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(MicroblogScopeHelper.getPublicTitle(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        // Runs only on a fresh start, because after recreation the restored fragment is reused.
        // Among these list screens, only this one passes true to getInstance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContainer, MicroblogListFragment.getInstance(new ListTaskParam(), true)).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
