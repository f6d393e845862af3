/*
 * Reuses the comment layout: the content field holds the vote title, and the etVoteOptions field
 * is made visible for the options. A passed vote_info fills both fields, with its options joined
 * by newlines. Done builds a new VoteInfo from the trimmed title and the non-blank trimmed lines.
 * It returns that vote only when the title is non-empty and at least two options remain.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtils;

/**
 * Edits the vote of a new post (extra vote_info: the vote to change): a title and its options, one a
 * line, at least two. It answers "vote_info".
 */
public class VoteCreateActivity extends WeiboBaseActivity {
    private static final int MENU_DONE = 1;

    private EditText mTitle;
    private EditText mOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_comment);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.weibo_vote);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTitle = (EditText) findViewById(R.id.content);
        mOptions = (EditText) findViewById(R.id.etVoteOptions);
        mOptions.setVisibility(View.VISIBLE);
        VoteInfo vote = (VoteInfo) getIntent().getSerializableExtra("vote_info");
        if (vote != null) {
            mTitle.setText(vote.title);
            // One option per line, matching the newline split that done applies.
            mOptions.setText(TextUtils.join("\n", vote.options));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem done = menu.add(Menu.NONE, MENU_DONE, 100, R.string.weibo_finish);
        done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(done, R.drawable.general_top_icon_confirm);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_DONE) {
            return super.onOptionsItemSelected(item);
        }
        // A fresh VoteInfo is built, so fields of the passed vote that are not edited here are not
        // carried over.
        VoteInfo vote = new VoteInfo();
        vote.title = mTitle.getText().toString().trim();
        // Example: the lines Red, a line of spaces, and " Blue " yield the options Red and Blue.
        // Blank lines are dropped, and duplicates are kept.
        for (String option : mOptions.getText().toString().split("\n")) {
            if (!TextUtils.isEmpty(option.trim())) {
                vote.options.add(option.trim());
            }
        }
        // Example: a title with one option, or two options with a blank title, shows the invalid
        // toast and leaves the screen open.
        if (TextUtils.isEmpty(vote.title) || vote.options.size() < 2) {
            ToastUtils.display(this, R.string.weibo_vote_invalid);
            return true;
        }
        setResult(RESULT_OK, new Intent().putExtra("vote_info", vote));
        finish();
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
