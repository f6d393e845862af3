package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.android.weiboui.R;

/**
 * The posts of one day (start(context, day)). Its list is not in this app yet: the screen shows only its title.
 */
public class MicroblogMoodActivity extends WeiboBaseActivity {
    public static void start(Context context, long targetDayInMil) {
        Intent intent = new Intent(context, MicroblogMoodActivity.class);
        intent.putExtra("weibo_key_target_day_in_mill", targetDayInMil);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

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
