/*
 * Lists groups for multi-selection and keeps the choice in a shared SelGroupsParam. A presenter
 * loads the groups and returns them through setMyGroupsData, which passes them and the param to
 * the adapter. Tapping a row toggles its gid in the param, subject to the required role and the
 * selection limit, and the param publishes each change; this view redraws on change kinds 1 and 2
 * so rows reflect selections made anywhere. getData is the hook subclasses override to load a
 * different group list, and release ends the param subscription.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.adapter.SelGroupMyGroupsAdapter;
import com.nd.module_im.group.bean.SelGroupsParam;
import com.nd.module_im.group.presenter.IMyGroupsPresenter;
import com.nd.module_im.group.presenter.impl.MyGroupsPresenterImpl;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

import rx.Subscriber;
import rx.Subscription;

public class SelGroupsMyGroupsView extends LinearLayout implements IMyGroupsPresenter.IMyGroupsView {

    protected ListView mListView;
    protected SelGroupMyGroupsAdapter mAdapter;
    protected IMyGroupsPresenter mPresenter;

    protected SelGroupsParam mParam;
    /**
     * Subscription to the param's change stream; ended by release.
     */
    protected Subscription mSelGroupChageSub;

    public SelGroupsMyGroupsView(Context context) {
        super(context);
        init(context);
    }

    public SelGroupsMyGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater layoutInflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        layoutInflater.inflate(R.layout.im_chat_sel_group_my_groups_view, this);
        mListView = (ListView) findViewById(R.id.phlv_list_view);
        // The presenter reports back through setMyGroupsData on this view.
        mPresenter = new MyGroupsPresenterImpl(this);
        mAdapter = new SelGroupMyGroupsAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Group group = mAdapter.getItem(position);
                String gid = String.valueOf(group.getGid());

                // Rows whose role is below the required one ignore taps, matching the disabled
                // look in SelGroupsItemView.
                if (group.getRole().getIntValue() < mParam.getSelRole().getIntValue()) {
                    return;
                }

                // The list is not redrawn here; the param's change stream triggers the redraw.
                if (mParam.isContainCurSelGids(gid)) {
                    mParam.remove(gid);
                } else {
                    int limit = mParam.getLimit();
                    // A limit of 0 means no limit; with limit 5 and 5 already chosen, a toast
                    // shows instead of adding.
                    if (limit != 0 && mParam.getCurSelGids().size() >= limit) {
                        ToastUtils.display(getContext(), getContext().getString(R.string.im_chat_sel_groups_count_out_limit, limit));
                    } else {
                        mParam.addGid(gid);
                    }
                }

            }
        });
        // Called from the constructor, so a subclass's overridden getData runs here.
        getData();
    }

    /**
     * Clicks and setMyGroupsData both read mParam, so it must be set before the user can select.
     */
    public void setSelGroupsParam(SelGroupsParam param) {
        mParam = param;
        mSelGroupChageSub = mParam.getSelGroupChagePublish().subscribe(new Subscriber<Pair<Integer, String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Pair<Integer, String> integerStringPair) {
                // Only change kinds 1 and 2 redraw; others are ignored.
                switch (integerStringPair.first) {
                    case 1:
                    case 2:
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    protected void getData() {
        mPresenter.getMyGroupsList();
    }

    @Override
    public void setMyGroupsData(List<Group> pGroupList) {
        mAdapter.setData(pGroupList, mParam);
    }

    public void refresh() {
        getData();
    }

    public void release() {
        if (mSelGroupChageSub != null) {
            mSelGroupChageSub.unsubscribe();
        }
    }
}
