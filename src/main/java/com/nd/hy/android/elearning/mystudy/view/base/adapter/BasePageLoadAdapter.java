/*
 * Base RecyclerView adapter that shows a list of data rows followed by one extra footer row, which
 * reports the paging state. The footer's position always equals the size of `dataList`.
 * `getItemViewType` uses that position to give the footer its own type. Subclasses create and bind
 * the data rows through the two abstract methods, and the adapter builds and binds the footer
 * itself. A caller changes the footer through `setBottomState`, and a tap on the footer is passed
 * to `mBottomClick`. `dataList` and `mContext` must be set before the RecyclerView asks for counts
 * or views, because both are read without null checks.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 加载加载的 Adapter; &lt;bottomState&lt;<br/> 0: 加载中 <br/> 1: 加载失败 <br/> 2: 没有更多数据 <br/> 3: 正常(支持滑动加载);
 *             &lt;bottomState&lt;<br/>
 */
public abstract class BasePageLoadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context              mContext;
    public List<T>              dataList;
    /** 普通的item的类型 */
    final int                   VIEW_TYPE_ITEM      = 1;

    /** 底部加载更多的View */
    final int                   VIEW_TYPE_LOAD_MORE = 2;

    /**
     * Starts at 3, the normal state, so the footer begins hidden and load-more is allowed. The
     * values 0 to 3 follow the class comment.
     */
    private int           mBottomState        = 3;

    public onBottomClickListener mBottomClick;

    /**
     * An unchanged state is ignored, so the footer is not rebound for nothing. Otherwise only the
     * last row is refreshed, for example position 15 when there are 15 data rows.
     */
    public void setBottomState(int bottomState) {
        if (this.mBottomState != bottomState) {
            this.mBottomState = bottomState;
            notifyItemChanged(this.getItemCount() - 1);
        }
    }

    public int getLoadState() {
        return mBottomState;
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        // With an empty list, position 0 is the footer, so an empty adapter still shows one row.
        if (position == dataList.size()) {
            type = VIEW_TYPE_LOAD_MORE;

        } else {
            type = VIEW_TYPE_ITEM;
        }

        return type;
    }

    public void setData(List<T> data) {
        // The list is copied, so later changes to the caller's list show only after `setData` is
        // called again. A null argument throws from the `ArrayList` constructor.
        this.dataList = new ArrayList<>(data);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, which is counted even when there is no data.
        return dataList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = getViewHolder(parent, viewType);
                break;
            case VIEW_TYPE_LOAD_MORE:
                // The footer is inflated through `mContext`, so the context must already be set
                // here.
                holder = new LoadMoreHolder(LayoutInflater.from(mContext).inflate(
                        R.layout.ele_mystudy_lv_bottom_loading_layout, parent, false));
                break;
            default:
                throw new RuntimeException("there is no type that matches the type " + viewType
                                           + " + make sure your using types correctly");
        }
        return holder;
    }

    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own type decides the branch, so data rows go to the subclass and the footer
        // is bound from `mBottomState`.
        final int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                onBindViewHolder(holder, position, viewType);
                break;
            case VIEW_TYPE_LOAD_MORE:
                LoadMoreHolder mHolder = (LoadMoreHolder) holder;
                mHolder.bindState(mBottomState);
                break;
        }

    }

    /**
     * Data rows come before the footer, so `position` can index `dataList` directly.
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType);

    class LoadMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout loadMoreLayout;
        ProgressBar  progressBar;
        TextView     stateText;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            /** 底部加载布局 */
            loadMoreLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom_load_more);

            // A tap does nothing unless a listener is set. The listener checks the current state
            // before it acts.
            loadMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBottomClick != null) {
                        mBottomClick.onBottomMoreClick();
                    }
                }
            });
            progressBar = (ProgressBar) itemView.findViewById(R.id.loading_processbar);
            stateText = (TextView) itemView.findViewById(R.id.state);
        }

        public void bindState(int bottomState) {
            System.out.println("bottomState---" + bottomState);
            // State 0 shows the spinner and loading text. States 1 and 2 show text only. State 3
            // makes the layout INVISIBLE, so it still takes up space. Any other value leaves the
            // views as they were last bound.
            switch (bottomState) {

                case 0:
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.ele_mystudy_listview_loading);
                    break;
                case 1:
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.ele_mystudy_listview_loadfail);
                    break;
                case 2:
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;
                case 3:
                    loadMoreLayout.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
