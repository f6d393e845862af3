package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.weiboui.R;

/**
 * The message centre's list of posts and comments that mention the user. No @ mentions are kept by
 * this app's server yet, so the list is empty.
 */
public class MsgAtListFragment extends Fragment {
    private UnreadListener mListener;

    public static MsgAtListFragment getInstance(CmtIrtUnreadCounter unread) {
        MsgAtListFragment fragment = new MsgAtListFragment();
        Bundle args = new Bundle();
        args.putSerializable("unread", unread);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(UnreadListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(inflater.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.weibo_no_data_now);
        return empty;
    }

    public interface UnreadListener {
        void refreshUnreadCount(int type);
    }
}
