/*
 * Lays out the vote in code: a row with the title and a close mark, above one text that lists the
 * options. setData fills both texts from a VoteInfo. The two listener setters let the caller
 * handle a tap on the title or on the close mark.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.R;

/**
 * A vote of a new post: its title (tap to edit), its options and a close button.
 */
public class VoteWeiboView extends LinearLayout {
    private final TextView mTitleTv;
    private final TextView mOptionsTv;
    private final TextView mCloseTv;

    public VoteWeiboView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF2F2F2);
        // The padding values are raw pixels.
        setPadding(8, 8, 8, 8);
        LinearLayout top = new LinearLayout(context);
        mTitleTv = new TextView(context);
        top.addView(mTitleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCloseTv = new TextView(context);
        mCloseTv.setText("×");
        mCloseTv.setPadding(16, 0, 16, 0);
        top.addView(mCloseTv);
        addView(top);
        mOptionsTv = new TextView(context);
        addView(mOptionsTv);
    }

    public void setData(VoteInfo voteInfo) {
        // A null title shows only the vote label and the colon.
        mTitleTv.setText(getContext().getString(R.string.weibo_vote) + ": " + (voteInfo.title == null ? "" : voteInfo.title));
        StringBuilder options = new StringBuilder();
        for (int i = 0; i < voteInfo.options.size(); i++) {
            // Numbers the options from 1, one per line, with no leading newline; options A and B
            // give "1. A\n2. B".
            options.append(i == 0 ? "" : "\n").append(i + 1).append(". ").append(voteInfo.options.get(i));
        }
        mOptionsTv.setText(options);
    }

    public void setCloseBtnListener(View.OnClickListener listener) {
        mCloseTv.setOnClickListener(listener);
    }

    public void setTopViewOnclickListener(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
    }
}
