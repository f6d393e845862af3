package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.android.weiboui.R;

/**
 * The posts of a group (extra groupid). Its list is not in this app yet: the screen shows only its title.
 */
public class MicroblogGroupListActivity extends WeiboBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_base_microblog_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.weibo_module_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
