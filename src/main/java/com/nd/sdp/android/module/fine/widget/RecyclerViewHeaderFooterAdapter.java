/*
 * Module-local name for the open-course header, list and footer adapter; it adds nothing and
 * passes the layout manager and intermediary to its parent.
 */
package com.nd.sdp.android.module.fine.widget;

import android.support.v7.widget.RecyclerView;

/**
 * 头部 + 列表 + 底部的适配器: 与公开课的同一个适配器.
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.sdp.android.opencourses.view.widget.RecyclerViewHeaderFooterAdapter {

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }
}
