/*
 * Wraps a single LinearLayout in a horizontal scroll view and fills it with one child per adapter
 * item. Each child forwards its tap to the item-click listener with its position and the adapter's
 * id for that position. When the adapter reports a change, the existing children are rebound in
 * place instead of being rebuilt. Every scroll change sends two messages to the handler given to
 * initHandler: one for the left edge and one for the right edge.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal strip of an adapter's items. Its handler is told whether the strip can scroll
 * further: 10/11 at/off the left end, 20/21 at/off the right end.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout mItems;
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private Handler mHandler;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mItems = new LinearLayout(context);
        addView(mItems);
    }

    public void initHandler(Handler handler) {
        mHandler = handler;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refresh();
            }
        });
        // Children are built only here, with no view to recycle. refresh later rebinds only this
        // many children, so items the adapter adds afterwards stay hidden until setAdapter runs
        // again.
        mItems.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, mItems);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The AdapterView argument is null, so listeners must not use the parent.
                        mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                    }
                }
            });
            mItems.addView(item);
        }
    }

    /** Shows the items again (the adapter's selection changed). */
    private void refresh() {
        if (mAdapter != null) {
            for (int i = 0; i < mItems.getChildCount(); i++) {
                // The view that getView returns is dropped, so this depends on the adapter
                // rebinding the passed child in place.
                mAdapter.getView(i, mItems.getChildAt(i), mItems);
            }
        }
    }

    public int getCurrentX() {
        return getScrollX();
    }

    public int getMaxX() {
        // Example: items 900 px wide in a 400 px strip give a maximum of 500. Items narrower than
        // the strip give 0, so both ends count as reached.
        return Math.max(0, mItems.getWidth() - getWidth());
    }

    public void scrollTo(int x) {
        smoothScrollTo(x, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mHandler != null) {
            // At l = 0 this sends 10, and also 20 when getMaxX is 0. In the middle of the strip it
            // sends 11 and then 21.
            mHandler.sendEmptyMessage(l <= 0 ? 10 : 11);
            mHandler.sendEmptyMessage(l >= getMaxX() ? 20 : 21);
        }
    }
}
