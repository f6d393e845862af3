/*
 * Requires the post in topicinfo and closes at once without it. The editor starts with the content
 * extra, or with the post's stored comment draft when that extra is empty. Send rejects blank
 * text, builds a comment PostParam and clears the draft. It then either starts the post service
 * itself or returns the param. Back and up both store the current text as the post's draft.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.DraftManager;
import com.nd.android.weiboui.service.MicroblogPostService;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;

/**
 * Writes a comment on a post (extras topicinfo, content: the prefilled text). It answers the comment's
 * PostParam ("postParam", "can_send"), or with EXTRA_POST_ITSELF sends it itself. An unsent text stays
 * as the post's comment draft.
 */
public class MicroblogCommentActivity extends WeiboBaseActivity {
    public static final String EXTRA_POST_ITSELF = "post_itself";
    private static final int MENU_SEND = 1;

    private MicroblogInfoExt mMicroblog;
    private EditText mEdtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_comment);
        mMicroblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
        if (mMicroblog == null) {
            finish();
            return;
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.weibo_comment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mEdtContent = (EditText) findViewById(R.id.content);
        String content = getIntent().getStringExtra("content");
        // An explicit content extra wins over a stored draft.
        if (TextUtils.isEmpty(content)) {
            content = DraftManager.getCommentDraft(mMicroblog.getId());
        }
        if (!TextUtils.isEmpty(content)) {
            mEdtContent.setText(content);
            // The cursor is put at the end so typing continues after the prefilled text.
            mEdtContent.setSelection(content.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem send = menu.add(Menu.NONE, MENU_SEND, 100, R.string.weibo_send);
        send.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The base class sets this drawable as the icon.
        setMenuIconFromSkin(send, R.drawable.general_top_icon_confirm);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_SEND) {
            return super.onOptionsItemSelected(item);
        }
        String content = mEdtContent.getText().toString();
        // Whitespace-only text is rejected, but valid text is sent untrimmed.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.display(this, R.string.weibo_content_not_null);
            return true;
        }
        PostParam param = new PostParam();
        param.setPostType(MicroblogPostService.POST_TYPE_COMMENT);
        param.setContent(content);
        param.setMicroblogId(mMicroblog.getId());
        param.setMicroblogUserId(mMicroblog.getUid());
        // Local creation time in epoch milliseconds, taken at the moment of sending.
        param.setLocalCreateAt(System.currentTimeMillis());
        // finish does not call onBackPressed, so the draft cleared here stays empty after a send.
        DraftManager.saveCommentDraft(mMicroblog.getId(), null);
        if (getIntent().getBooleanExtra(EXTRA_POST_ITSELF, false)) {
            // The application context outlives this activity, which finishes right after this
            // call.
            WeiboActivityUtils.startPostService(getApplicationContext(), param, null);
        } else {
            // can_send is always true on this path.
            setResult(RESULT_OK, new Intent().putExtra("postParam", param).putExtra("can_send", true));
        }
        finish();
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Up also ends up here through onSupportNavigateUp. An empty text is stored as the draft
        // too, replacing any earlier draft.
        DraftManager.saveCommentDraft(mMicroblog.getId(), mEdtContent.getText().toString());
        super.onBackPressed();
    }
}
