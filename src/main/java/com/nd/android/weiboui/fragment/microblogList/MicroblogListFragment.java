/*
 * Loads pages of posts for the ListTaskParam stored in the arguments and shows them through
 * MicroblogAdapter. Every load goes through load(maxId): Long.MAX_VALUE fetches the newest page
 * and replaces the list, while reaching the last row asks for the page after the last shown mid
 * and appends it. Loads start on activity creation, on pull to refresh, and on local broadcasts
 * for post results, added local posts and deleted posts; mIsLoading and mIsFinished gate only the
 * end-of-list load.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.fragment.PullToRefreshListFragment;
import com.nd.android.weiboui.service.MicroblogPostService;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts a ListTaskParam asks for (newest first; on the user's own lists the posts being sent at
 * the top), as post cards, with pull to refresh and the next page at the end.
 */
public class MicroblogListFragment extends PullToRefreshListFragment
        implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    private static final String KEY_PARAM = "param";
    private static final String KEY_IS_MY = "is_my";

    /**
     * Backing list of the adapter; changed only in onPostExecute, on the UI thread.
     */
    private final List<MicroblogInfoExt> mList = new ArrayList<>();
    protected final MicroblogAdapter mAdapter = new MicroblogAdapter();
    private PullToRefreshListView mListView;
    /**
     * Set when a load starts and cleared when its task ends; it stops the end of the list from
     * requesting a second page while one is running.
     */
    private boolean mIsLoading;
    /**
     * Taken from the last loaded page's isFinished(); once true, reaching the end no longer loads.
     */
    private boolean mIsFinished;

    /**
     * Any of the three registered actions reloads the first page, which drops the later pages
     * already loaded.
     */
    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load(Long.MAX_VALUE);
        }
    };

    /** The list of param; isMyList: the user's posts being sent show at its top. */
    public static MicroblogListFragment getInstance(ListTaskParam param, boolean isMyList) {
        return withArgs(new MicroblogListFragment(), param, isMyList);
    }

    /**
     * Shared with subclasses so they store the same two arguments that getParam() and
     * onPostExecute read back.
     */
    static <T extends MicroblogListFragment> T withArgs(T fragment, ListTaskParam param, boolean isMyList) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_PARAM, param);
        args.putBoolean(KEY_IS_MY, isMyList);
        fragment.setArguments(args);
        return fragment;
    }

    protected ListTaskParam getParam() {
        // Needs the fragment to have been made through withArgs; otherwise getArguments() is null.
        return (ListTaskParam) getArguments().getSerializable(KEY_PARAM);
    }

    /** A page was loaded (or failed). */
    protected void onTaskFinish() {
    }

    @Override
    protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
        mListView = new PullToRefreshListView(getActivity());
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        return mListView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is set before the first load, so the list shows empty until data arrives.
        setListAdapter(mAdapter);
        IntentFilter filter = new IntentFilter(MicroblogPostService.ACTION_POST_RESULT);
        filter.addAction(BroadcastHelper.ACTION_ADD_LOCAL_MICROBLOG);
        filter.addAction(BroadcastHelper.ACTION_DEL_MICROBLOG);
        // Registered here and unregistered in onDestroy, so the fragment reloads on these
        // broadcasts for its whole life.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, filter);
        load(Long.MAX_VALUE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        load(Long.MAX_VALUE);
    }

    @Override
    public void onLastItemVisible() {
        // Paging needs a last item; an empty list waits for a refresh instead. For a list ending
        // at mid 5000, the next request uses maxId 5000.
        if (!mIsFinished && !mIsLoading && !mList.isEmpty()) {
            load(mList.get(mList.size() - 1).getMid());
        }
    }

    private void load(long maxId) {
        mIsLoading = true;
        WbAsyncTask.executeOnExecutor(new LoadTask(maxId), new Void[0]);
    }

    private class LoadTask extends WbAsyncTask {
        LoadTask(long maxId) {
            // maxId goes to WbAsyncTask, which holds it as mMaxId, alongside the page size and
            // context used below.
            super(getActivity(), maxId);
        }

        @Override
        protected Object doInBackground(Object... params) {
            ListTaskParam param = getParam();
            try {
                MicroblogInfoExtList list = MicroblogManager.INSTANCE.getMBTimeLineService()
                        .getMicroblogListByType(param, 0, mMaxId, -1, mPageSize, ObjectExtOption.buildMicroblogDetailOption(), 0, 0);
                // Topic text is converted off the UI thread, at the current post text size.
                ConvertTweetListUtils.convertTopicList(list.getItems(), true, TextSizeUtil.getMicroblogTextSize(mContext));
                return list;
            } catch (DaoException e) {
                mDaoException = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // Cleared first, so paging can resume even when the fragment is gone or the load
            // failed.
            mIsLoading = false;
            if (getActivity() == null) {
                return;
            }
            // Ends the pull spinner for every outcome, errors included.
            mListView.onRefreshComplete();
            onTaskFinish();
            // A null result means the DaoException path ran; the list keeps its old contents.
            if (result == null) {
                ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                return;
            }
            MicroblogInfoExtList list = (MicroblogInfoExtList) result;
            if (isPullToRefresh()) {
                mList.clear();
                // On the user's own lists, the posts still being sent from the local store go
                // first, ahead of the server page.
                if (getArguments().getBoolean(KEY_IS_MY)) {
                    mList.addAll(LocalMicroblogManager.getLocalMicroblogs(null));
                }
                if (getActivity() instanceof MicroblogMainActivity && !list.getItems().isEmpty()) {
                    // The newest server mid is saved only when the list sits in the main activity
                    // and the page is not empty.
                    WeiboSpHelper.setLongPreference(mContext, "max_weibo_mid", list.getItems().get(0).getMid(), true);
                }
            }
            mList.addAll(list.getItems());
            // Follows the last page loaded, so a refresh makes paging possible again.
            mIsFinished = list.isFinished();
            mAdapter.notifyDataSetChanged();
        }
    }

    protected class MicroblogAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public MicroblogInfoExt getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Android requires every getItemViewType value to lie between 0 and 9 here; recycled
            // views are then handed back only for rows of the same type.
            return 10;
        }

        @Override
        public int getItemViewType(int position) {
            return MicroblogViewFactory.getMicroblogViewType(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MicroblogViewFactory.MicroblogViewProxy proxy;
            // A recycled view carries its proxy in the tag, so it is bound to the new post instead
            // of being built again.
            if (convertView != null && convertView.getTag() instanceof MicroblogViewFactory.MicroblogViewProxy) {
                proxy = (MicroblogViewFactory.MicroblogViewProxy) convertView.getTag();
            } else {
                // New views get the list config and keep their proxy as tag for later reuse.
                proxy = MicroblogViewFactory.getMicroblogView(getActivity(), getItem(position), ViewConfig.createListConfig());
                proxy.getView().setTag(proxy);
            }
            proxy.setMicroblog(getItem(position));
            return proxy.getView();
        }
    }
}
