/*
 * Shows the ranking of who sent flowers to a user, either as a podium by count or as a list by
 * time. Callers set the uid and mode, then call initView to inflate the list before initData
 * starts the first load. changeDisplay reloads in a new mode. Each load cancels the previous one,
 * fetches up to 100 rank rows on an IO thread, fills in each row's user, and installs a new
 * adapter for the mode on the main thread.
 */
package com.nd.android.flower.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.RankInfo;
import com.nd.android.backpacksystem.sdk.service.FlowerService;
import com.nd.android.flower.R;
import com.nd.android.flower.adapter.FlowerRankBaseAdapter;
import com.nd.android.flower.adapter.TopRankListByTimeAdapter;
import com.nd.android.flower.adapter.TopRankListViewAdapter;
import com.nd.android.flower.common.ErrMsgHelper;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.android.flower.utils.UserUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The ranking of who sent flowers to a user: the most flowers first (a podium) or the latest first
 * (a list).
 */
public class SendFlowerToMeView extends LinearLayout {
    private static final int PAGE_SIZE = 100;
    /**
     * Passed to the podium adapter so it can size its cells.
     */
    private final int mDisplayWidth;
    private long mUid;
    /**
     * The mode defaults to latest first until setDisplay or changeDisplay changes it.
     */
    private int mDisplay = FlowerService.RANK_LATEST;
    private ListView mListView;
    private TextView mEmptyView;
    private Subscription mSubscription;

    public SendFlowerToMeView(Context context, int displayWidth, Handler parentHandler) {
        super(context);
        mDisplayWidth = displayWidth;
        setOrientation(VERTICAL);
    }

    /**
     * This only stores the mode. Nothing reloads until initData or changeDisplay.
     */
    public void setDisplay(int display) {
        mDisplay = display;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    /**
     * Must run before any load finishes, because the success handler sets the adapter on
     * mListView. The ListView shows mEmptyView whenever the adapter has no rows.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.flower_rank_list_view, this, true);
        mListView = (ListView) findViewById(R.id.flower_rank_list);
        mEmptyView = (TextView) findViewById(R.id.flower_rank_empty);
        mListView.setEmptyView(mEmptyView);
    }

    public void initData() {
        load();
    }

    public void changeDisplay(int display) {
        mDisplay = display;
        load();
    }

    public ListView getListView() {
        return mListView;
    }

    private void load() {
        // The mode and uid are copied before the request, so the reply is shown the way it was
        // asked for even if they change meanwhile. Cancelling the earlier load keeps an older
        // reply from replacing a newer one.
        final int display = mDisplay;
        final long uid = mUid;
        onDestroy();
        mSubscription = Observable.fromCallable(() -> withUsers(
                BackpackManager.getInstance().getFlowerService().getRankList(uid, display, 0, PAGE_SIZE)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The adapter is chosen from the captured mode, not from mDisplay. RANK_MOST
                    // gets the podium adapter sized by display width, and any other mode gets the
                    // time list.
                    FlowerRankBaseAdapter adapter = display == FlowerService.RANK_MOST
                            ? new TopRankListViewAdapter(getContext(), mDisplayWidth)
                            : new TopRankListByTimeAdapter(getContext());
                    adapter.setData(list);
                    // A fresh adapter is set on each load, so switching modes also switches the
                    // row layout.
                    mListView.setAdapter(adapter);
                }, e -> ToastUtils.display(getContext(), e instanceof DaoException
                        ? ErrMsgHelper.getDaoExceptionErrMsg(getContext(), (DaoException) e) : e.getMessage()));
    }

    /** The users of the rows, from UC. */
    public static List<RankInfo> withUsers(List<RankInfo> list) {
        // A null list passes through unchanged. Otherwise each row gets its user from a UC lookup
        // by uid, one call per row, on whatever thread runs this. Both callers run it on an IO
        // thread.
        if (list != null) {
            for (RankInfo info : list) {
                info.setUser(UserUtils.getUserFromUc(info.getUid(), false));
            }
        }
        // The same list object is returned, with its rows changed in place.
        return list;
    }

    public void onDestroy() {
        // The field is nulled, so a second call does nothing. Every load also calls this first.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
