/*
 * Shows a pull-to-refresh list of the users a given user sent flowers to. Call setUid before init.
 * init, which also runs on every pull, cancels any earlier load and fetches the first page of the
 * sent list from the backpack service on an IO thread. It then fills in each row's user through
 * SendFlowerToMeView.withUsers and shows the rows in a TopRankListByTimeAdapter. onDestroy cancels
 * a load in progress.
 */
package com.nd.android.flower.view;

import android.content.Context;
import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.flower.adapter.TopRankListByTimeAdapter;
import com.nd.android.flower.common.ErrMsgHelper;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.android.flower.widget.SendFlowerToMeView;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The users a user sent flowers to, newest first; pull down to reload.
 */
public class FlowerPullListView extends PullToRefreshListView {
    /**
     * Only the first 100 entries are fetched, and nothing loads beyond them.
     */
    private static final int PAGE_SIZE = 100;
    private final TopRankListByTimeAdapter mAdapter;
    private long mUid;
    private Handler mParentHandler;
    private Subscription mSubscription;

    public FlowerPullListView(Context context, int type, int displayWidth) {
        super(context);
        mAdapter = new TopRankListByTimeAdapter(context);
        getRefreshableView().setAdapter(mAdapter);
        // Each pull reloads from scratch through init.
        setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                init();
            }
        });
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setParentHanlder(Handler handler) {
        mParentHandler = handler;
    }

    public void init() {
        // The uid is read once, so a later setUid does not change a request already in flight. The
        // earlier load is cancelled so that an older reply cannot overwrite a newer one.
        final long uid = mUid;
        onDestroy();
        mSubscription = Observable.fromCallable(() -> SendFlowerToMeView.withUsers(
                BackpackManager.getInstance().getFlowerService().getSentList(uid, 0, PAGE_SIZE)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The adapter gets the list that withUsers filled in. It may be null if the
                    // service returned null.
                    mAdapter.setData(list);
                    mAdapter.notifyDataSetChanged();
                    onRefreshComplete();
                }, e -> {
                    // Both success and failure end the refresh, so the pull indicator stops even
                    // after an error.
                    onRefreshComplete();
                    ToastUtils.display(getContext(), e instanceof DaoException
                            ? ErrMsgHelper.getDaoExceptionErrMsg(getContext(), (DaoException) e) : e.getMessage());
                });
    }

    public void onDestroy() {
        // The field is nulled after unsubscribing, so a repeated call does nothing.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
