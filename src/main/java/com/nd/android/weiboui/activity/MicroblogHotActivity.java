/*
 * Shows the shared list layout with a list fragment whose param sets only isHot. The screen is
 * titled with the hot string, and up is hidden on first-grade pages.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogListFragment;

/**
 * The hot posts (extra hot_type): the most viewed first.
 */
public class MicroblogHotActivity extends WeiboBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_base_microblog_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.weibo_hot);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        // Skipped on recreation, because the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            ListTaskParam param = new ListTaskParam();
            // The other ListTaskParam fields keep their defaults.
            param.isHot = true;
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
