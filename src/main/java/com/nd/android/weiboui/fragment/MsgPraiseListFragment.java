/*
 * Shows who praised the user's posts as simple text rows. On activity creation it fetches one page
 * of 20 starting from Long.MAX_VALUE, so the newest come first, on the thread pool. It keeps the
 * items in mPraises and builds one string per item in the same order, so a row's position indexes
 * the praise it came from. There is no paging or refresh.
 */
package com.nd.android.weiboui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's list of praises of the user's posts (newest first); a tap opens the post.
 */
public class MsgPraiseListFragment extends ListFragment {
    private static final int PAGE_SIZE = 20;
    /**
     * Kept in the same order as the adapter's rows; onListItemClick relies on that.
     */
    private final List<MicroblogInterActionExt> mPraises = new ArrayList<>();

    public static MsgPraiseListFragment getInstance(int unreadCount) {
        MsgPraiseListFragment fragment = new MsgPraiseListFragment();
        Bundle args = new Bundle();
        args.putInt("unreadcount", unreadCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before loading, so a failed or empty fetch shows this text.
        setEmptyText(getString(R.string.weibo_no_data_now));
        new AsyncTask<Void, Void, List<MicroblogInterActionExt>>() {
            @Override
            protected List<MicroblogInterActionExt> doInBackground(Void... params) {
                try {
                    return MicroblogManager.INSTANCE.getMicroblogInteractionService().getPraiseMeList(Long.MAX_VALUE, PAGE_SIZE).getItems();
                } catch (Exception e) {
                    // Any failure becomes an empty list, so the screen shows the empty text rather
                    // than an error.
                    return new ArrayList<>();
                }
            }

            @Override
            protected void onPostExecute(List<MicroblogInterActionExt> praises) {
                // The fragment may have been detached while loading; without an activity,
                // getString and the adapter would fail.
                if (getActivity() == null) {
                    return;
                }
                mPraises.clear();
                mPraises.addAll(praises);
                List<String> rows = new ArrayList<>();
                for (MicroblogInterActionExt praise : praises) {
                    // Falls back to the uid as text, e.g. a praise by uid 1001 with no nickname
                    // reads as "1001".
                    String name = praise.getUser().getNickname() != null ? praise.getUser().getNickname() : String.valueOf(praise.getUid());
                    // A praise whose post is missing still gets a row, with empty post text.
                    String post = praise.getMicroblogInfoExt() == null ? "" : praise.getMicroblogInfoExt().getContent();
                    rows.add(getString(R.string.weibo_praised_your_post, name, post));
                }
                setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Opens the praised post; the position is valid because the rows and mPraises were filled
        // from the same list.
        WeiboActivityUtils.toMicroblogDetailActivity(getActivity(), mPraises.get(position).getMicroblogInfoExt(), false, false);
    }
}
