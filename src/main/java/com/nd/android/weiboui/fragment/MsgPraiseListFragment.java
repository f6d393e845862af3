package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.weiboui.R;

/**
 * The message centre's list of praises of the user's posts (its screen is still to come: it shows
 * that there is no data).
 */
public class MsgPraiseListFragment extends Fragment {
    public static MsgPraiseListFragment getInstance(int unreadCount) {
        MsgPraiseListFragment fragment = new MsgPraiseListFragment();
        Bundle args = new Bundle();
        args.putInt("unreadcount", unreadCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(inflater.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.weibo_no_data_now);
        return empty;
    }
}
