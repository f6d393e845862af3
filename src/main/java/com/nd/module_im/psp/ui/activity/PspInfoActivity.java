/*
 * Shows an official account's name and avatar with one button that follows or unfollows it.
 * onCreate picks the account either by URI from MyOfficialAccounts or from a serialized detail
 * passed in, and sets mFollowed to match. onClick then either unfollows and closes with a result
 * code, or follows and relabels the button in place.
 */
package com.nd.module_im.psp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 公众号资料：已关注的（extra PSP_URI，来自公众号聊天）可取消关注，取消后以 RESULT_UNFOLLOWED 关闭；
 * 未关注的（extra psp_info_data，PSP_HAS_FOLLOWED 为 false）可关注
 */
public class PspInfoActivity extends BaseIMCompatActivity implements View.OnClickListener {
    /**
     * Result code set just before finishing after an unfollow.
     */
    public static final int RESULT_UNFOLLOWED = 121;

    private OfficialAccountDetail mDetail;
    private boolean mFollowed;
    private Button mBtnFollow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_psp_info);
        String uri = getIntent().getStringExtra("PSP_URI");
        if (uri != null) {
            mDetail = MyOfficialAccounts.INSTANCE.getOfficialAccount(uri);
            // A found account is treated as followed; a miss leaves mDetail null, which closes the
            // screen below.
            mFollowed = mDetail != null;
        } else {
            mDetail = (OfficialAccountDetail) getIntent().getSerializableExtra("psp_info_data");
            // Without a URI the follow state comes only from this extra, defaulting to not
            // followed.
            mFollowed = getIntent().getBooleanExtra("PSP_HAS_FOLLOWED", false);
        }
        // Every view below reads mDetail, so with no detail the screen finishes before touching
        // any view.
        if (mDetail == null) {
            finish();
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mDetail.getPsp_name());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AvatarManger.instance.displayAvatar(MessageEntity.PSP_AGENT, mDetail.getUri(), (ImageView) findViewById(R.id.iv_avatar), true);
        ((TextView) findViewById(R.id.tv_name)).setText(mDetail.getPsp_name());
        mBtnFollow = (Button) findViewById(R.id.btn_follow);
        mBtnFollow.setOnClickListener(this);
        showFollowed();
    }

    private void showFollowed() {
        mBtnFollow.setText(mFollowed ? R.string.im_chat_psp_unfollow : R.string.im_chat_psp_follow);
    }

    @Override
    public void onClick(View v) {
        if (mFollowed) {
            MyOfficialAccounts.INSTANCE.unfollow(mDetail.getUri());
            setResult(RESULT_UNFOLLOWED);
            finish();
        } else {
            MyOfficialAccounts.INSTANCE.follow(mDetail);
            // Following keeps the screen open: the flag is set locally and the button is
            // relabelled to offer unfollow.
            mFollowed = true;
            showFollowed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
