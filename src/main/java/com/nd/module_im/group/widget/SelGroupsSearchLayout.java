/*
 * Lists group search results and lets the user toggle each group in or out of a shared
 * SelGroupsParam selection. search passes the text to a presenter, which calls back
 * onSearchSuccess or onSearchFaild. Both callbacks go through setResult, which shows the no-result
 * label for a null or empty list. A row tap adds or removes the group id, subject to a minimum
 * role and a count limit. Each add or remove event from the param redraws the list, and leaving
 * the window cancels that subscription and quits the presenter.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.adapter.SelGroupMyGroupsAdapter;
import com.nd.module_im.group.bean.SelGroupsParam;
import com.nd.module_im.group.presenter.ISelGroupSearchPresenter;
import com.nd.module_im.group.presenter.impl.SelGroupSearchPresenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

import rx.Subscriber;
import rx.Subscription;

public class SelGroupsSearchLayout extends RelativeLayout implements ISelGroupSearchPresenter.IView {
    private ListView mLvSearch;
    private SelGroupMyGroupsAdapter mAdapter;
    private TextView mTvNoResult;

    private ISelGroupSearchPresenter mPresenter;
    private SelGroupsParam mParam;

    private Subscription mSelGroupChageSub;

    public SelGroupsSearchLayout(Context context) {
        super(context);
    }

    public SelGroupsSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelGroupsSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The presenter gets this view as its callback target for search results.
        mPresenter = new SelGroupSearchPresenter(this);
        mLvSearch = (ListView) findViewById(R.id.lv_search);
        mAdapter = new SelGroupMyGroupsAdapter();
        mLvSearch.setAdapter(mAdapter);
        mLvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Group group = mAdapter.getItem(i);
                // The group id is turned into a string because the selection stores ids as
                // strings.
                String gid = String.valueOf(group.getGid());
                // A group whose role value is below the param's required role is ignored, with no
                // message.
                if (group.getRole().getIntValue() >= mParam.getSelRole().getIntValue()) {
                    // A tap on a group that is already selected removes it; otherwise it tries to
                    // add it.
                    if (mParam.isContainCurSelGids(gid)) {
                        mParam.remove(gid);
                    } else {
                        int limit = mParam.getLimit();
                        // A limit of 0 means no limit. With limit 5 and 5 already selected, the
                        // add is refused and a toast names the limit.
                        if (limit == 0 || (mParam.getCurSelGids().size() < limit)) {
                            mParam.addGid(gid);
                        } else {
                            String countLimitHint = getContext().getString(R.string.im_chat_sel_groups_count_out_limit, limit);
                            ToastUtils.display(getContext(), countLimitHint);
                        }
                    }
                }
            }
        });
        mTvNoResult = (TextView) findViewById(R.id.tv_no_result);
    }

    /**
     * Must be called before any row tap or search result, since both read mParam.
     */
    public void setSelGroupsParam(SelGroupsParam param) {
        this.mParam = param;
        mSelGroupChageSub = mParam.getSelGroupChagePublish().subscribe(new Subscriber<Pair<Integer, String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Pair<Integer, String> integerStringPair) {
                // 1: 添加, 2: 移除
                switch (integerStringPair.first) {
                    // Add and remove are handled the same way: the whole list is redrawn.
                    case 1:
                    case 2:
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    public void search(String text) {
        mPresenter.search(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSelGroupChageSub != null) {
            mSelGroupChageSub.unsubscribe();
        }
        // The presenter is told to quit along with the subscription, once the view is off screen.
        mPresenter.quit();
    }

    @Override
    public void onSearchSuccess(List<Group> groups) {
        setResult(groups);
    }

    @Override
    public void onSearchFaild(Throwable e) {
        // A failed search is shown the same way as an empty result.
        setResult(null);
    }

    private void setResult(List<Group> groups) {
        if (groups == null || groups.size() == 0) {
            mTvNoResult.setVisibility(View.VISIBLE);
        } else {
            mTvNoResult.setVisibility(View.GONE);
        }
        // The adapter gets the list even when it is null, along with the param.
        mAdapter.setData(groups,mParam);
    }
}
