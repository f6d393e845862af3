/*
 * A RecyclerView holder that finds the name TextView once in the constructor and, on each setData,
 * fills it from the conversation's getName.
 */
package com.nd.module_im.im.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.viewmodel.IRecentConversation;

/**
 * 最近联系人列表项：显示会话名称
 */
public class RecentContactItemView extends RecyclerView.ViewHolder {
    private final TextView mTvName;

    public RecentContactItemView(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
    }

    public void setData(IRecentConversation recentConversation) {
        mTvName.setText(recentConversation.getName());
    }
}
