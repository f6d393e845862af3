/*
 * start puts a millisecond timestamp into an intent. onCreate formats that timestamp as a date
 * with year for the title and hands it to a list fragment as targetDayInMil.
 */
package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogListFragment;

/**
 * The posts of one day (start(context, day)), newest first, with the day as the title.
 */
public class MicroblogMoodActivity extends WeiboBaseActivity {
    private static final String KEY_DAY = "weibo_key_target_day_in_mill";

    public static void start(Context context, long targetDayInMil) {
        Intent intent = new Intent(context, MicroblogMoodActivity.class);
        intent.putExtra(KEY_DAY, targetDayInMil);
        // Starting from a context that is not an activity, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_base_microblog_list);
        // A missing extra gives 0, and the title then shows the epoch's date.
        long day = getIntent().getLongExtra(KEY_DAY, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(DateUtils.formatDateTime(this, day, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        if (savedInstanceState == null) {
            ListTaskParam param = new ListTaskParam();
            // Clamped to at least 1, so a missing or non-positive day still passes a positive
            // value: 0 and -5 both become 1.
            param.targetDayInMil = Math.max(1, day);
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
