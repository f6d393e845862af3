/*
 * Shows the selected group ids as a horizontal strip of avatars above an OK button, and keeps that
 * strip in step with a shared SelGroupsParam. After inflation builds the list, setSelGroupsParam
 * loads the ids already chosen and subscribes to the param's change stream, where code 1 adds an
 * id to the adapter and code 2 removes one. Tapping an avatar removes that id from both the
 * adapter and the param. Each change the adapter accepts scrolls the strip to its last item. The
 * subscription is cancelled when a new param is bound or the view leaves the window.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nd.module_im.R;
import com.nd.module_im.group.adapter.SelGroupsBottomAavatarAdapter;
import com.nd.module_im.group.bean.SelGroupsParam;

import rx.Subscriber;
import rx.Subscription;

/**
 * 选择群组的底部layout
 */
public class SelGroupsBottomLayout extends RelativeLayout implements SelGroupsBottomAavatarAdapter.OnItemClickListener {
    private RecyclerView mRvSelGroups;
    private LinearLayoutManager mLinearLayoutManager;
    private SelGroupsBottomAavatarAdapter mAdapter;
    private Button mBtnOk;

    /**
     * Subscription to the current param's change stream, kept so it can be cancelled when the
     * param is replaced or on detach.
     */
    private Subscription mSelChageSub;
    private SelGroupsParam mSelGroupsParam;

    public SelGroupsBottomLayout(Context context) {
        super(context);
    }

    public SelGroupsBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelGroupsBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs onFinishInflate to have run, since it uses mAdapter, and needs a non-null param.
     */
    public void setSelGroupsParam(SelGroupsParam selGroupsParam) {
        // Cancelling the old subscription first keeps a single listener alive, so one change is
        // not applied twice after re-binding.
        if (mSelChageSub != null) {
            mSelChageSub.unsubscribe();
        }
        mSelGroupsParam = selGroupsParam;
        mSelChageSub = mSelGroupsParam.getSelGroupChagePublish().subscribe(new Subscriber<Pair<Integer, String>>() {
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
                    // Any code other than 1 or 2 matches no case and is ignored.
                    case 1:
                        onAdd(integerStringPair.second);
                        break;
                    case 2:
                        onRemove(integerStringPair.second);
                        break;
                }
            }
        });
        // Seeds the strip with ids chosen before this subscription existed; later changes arrive
        // through onNext.
        mAdapter.setData(mSelGroupsParam.getCurSelGids());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSelChageSub != null) {
            mSelChageSub.unsubscribe();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRvSelGroups = (RecyclerView) findViewById(R.id.rv_sel_groups);
        mBtnOk = (Button) findViewById(R.id.btn_ok);

        // The adapter reports avatar taps back to this view through onClick.
        mAdapter = new SelGroupsBottomAavatarAdapter(getContext());
        mAdapter.setOnItemClickListener(this);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSelGroups.setLayoutManager(mLinearLayoutManager);
        mRvSelGroups.setAdapter(mAdapter);
    }

    /**
     * This and setOnOkButtonListener set the same button's listener, so the later call replaces
     * the earlier one; both need onFinishInflate to have run.
     */
    public void setOnButtonListener(OnClickListener onClickListener) {
        mBtnOk.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(int position) {
        // An empty or null id is skipped.
        String gid = mAdapter.get(position);
        if (!TextUtils.isEmpty(gid)) {
            // The param is only updated when the adapter reports that it really removed the id.
            boolean isSuccess = mAdapter.remove(gid);
            if (isSuccess) {
                mSelGroupsParam.remove(gid);
                scrollToEnd();
            }
        }
    }

    /**
     * Scrolls to index count − 1: with 3 avatars it scrolls to position 2, and with none it does
     * nothing.
     */
    private void scrollToEnd() {
        int count = mAdapter.getItemCount();
        if (count > 0) {
            mRvSelGroups.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onLongClick(int position) {

    }

    /**
     * When the adapter reports the add as unsuccessful, the strip is not scrolled.
     */
    private void onAdd(String gid) {
        boolean isSuccess = mAdapter.add(gid);
        if (isSuccess) {
            scrollToEnd();
        }
    }

    private void onRemove(String gid) {
        boolean isSuccess = mAdapter.remove(gid);
        if (isSuccess) {
            scrollToEnd();
        }
    }

    public void setOnOkButtonListener(View.OnClickListener onClickListener) {
        mBtnOk.setOnClickListener(onClickListener);
    }

    /**
     * Redraws every item without changing the data.
     */
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }
}
