/*
 * Inflates the tab bar from a ViewStub and keeps one unread count per tab. Index 0 is @ me, 1 is
 * comments and 2 is praises, and the same index picks the tab, its title string and its listener
 * callback. Counts may be set before initComponent: they are stored, and initComponent shows them
 * by calling update for each tab. A click is forwarded to whichever listener is set at click time,
 * and is ignored if none is set.
 */
package com.nd.android.weiboui.widget.msg;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.android.weiboui.R;

/**
 * The tabs of the message centre (@ me, comments, praises) with their unread counts.
 */
public class BaseMessageTopView {
    private final Activity mActivity;
    private TextView[] mTabs;
    /**
     * Unread counts by tab index. A count of zero or less shows the bare title.
     */
    private final int[] mCounts = new int[3];
    private TopMessageClickListener mListener;

    public BaseMessageTopView(Activity activity) {
        mActivity = activity;
    }

    /**
     * Needs to run before setTopMessageStatus, which reads mTabs without a null check.
     */
    public void initComponent(int stubId) {
        View root = ((ViewStub) mActivity.findViewById(stubId)).inflate();
        mTabs = new TextView[]{(TextView) root.findViewById(R.id.tvMsgAt), (TextView) root.findViewById(R.id.tvMsgComment),
                (TextView) root.findViewById(R.id.tvMsgPraise)};
        for (int i = 0; i < mTabs.length; i++) {
            // Copied into a final local, so each click handler keeps its own tab index.
            final int type = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener == null) {
                        return;
                    }
                    if (type == 0) {
                        mListener.handleAtMeClickEvent();
                    } else if (type == 1) {
                        mListener.handleCommentClickEvent();
                    } else {
                        mListener.handleLikeClickEvent();
                    }
                }
            });
            // Shows any count that was set before the tabs existed.
            update(i);
        }
    }

    public void setTopMessageClickListener(TopMessageClickListener listener) {
        mListener = listener;
    }

    public void setAtMeUnreadCount(int count) {
        setCount(0, count);
    }

    public void setCommentUnreadCount(int count) {
        setCount(1, count);
    }

    public void setLikeUnreadCount(int count) {
        setCount(2, count);
    }

    /** Marks the tab of the shown list. */
    public void setTopMessageStatus(int type) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == type);
            mTabs[i].setTextColor(i == type ? 0xFF1E88E5 : 0xFF666666);
        }
    }

    private void setCount(int type, int count) {
        mCounts[type] = count;
        update(type);
    }

    /**
     * Does nothing until initComponent has made the tabs; the count waits in mCounts. For example,
     * a count of 3 on tab 1 shows the comment title followed by " (3)".
     */
    private void update(int type) {
        if (mTabs == null) {
            return;
        }
        int[] names = {R.string.weibo_msg_at, R.string.weibo_comment, R.string.weibo_like};
        String text = mActivity.getString(names[type]);
        mTabs[type].setText(mCounts[type] > 0 ? text + " (" + mCounts[type] + ")" : text);
    }

    public interface TopMessageClickListener {
        void handleAtMeClickEvent();

        void handleCommentClickEvent();

        void handleLikeClickEvent();
    }
}
