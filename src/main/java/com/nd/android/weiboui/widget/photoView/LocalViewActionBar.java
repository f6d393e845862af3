/*
 * Builds a dark bar in code, with a position label and a delete button. The position comes from
 * the pager listener it hands out, which has to be added to the viewer's ViewPager; the total
 * comes from setTotal. Delete passes the current index and the bar to the callback. afterDelItem
 * takes one off the total and moves the position to a valid index.
 */
package com.nd.android.weiboui.widget.photoView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;

/**
 * The bar of the viewer of a new post's attachments: which of how many, and delete.
 */
public class LocalViewActionBar extends LinearLayout {
    private final TextView mIndexTv;
    private Callback mCallback;
    private int mTotal;
    private int mCurrent;

    /**
     * Keeps mCurrent on the page the pager shows, so delete acts on the visible item.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrent = position;
            updateIndex();
        }
    };

    public LocalViewActionBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        mIndexTv = new TextView(context);
        mIndexTv.setTextColor(0xFFFFFFFF);
        addView(mIndexTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button delete = new Button(context);
        delete.setText(R.string.weibo_delete);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items, delete is ignored, so the callback never gets an index into an
                // empty list.
                if (mCallback != null && mTotal > 0) {
                    mCallback.onDelItem(mCurrent, LocalViewActionBar.this);
                }
            }
        });
        addView(delete);
    }

    public void setTotal(int total) {
        mTotal = total;
        updateIndex();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** One item fewer; the viewer now shows currentPosition. */
    public void afterDelItem(int currentPosition) {
        mTotal--;
        // Clamps the position between 0 and the last remaining index. Deleting at index 2 of 3
        // with currentPosition 2 gives total 2, current 1 and the label "2/2". At total 0, current
        // becomes 0 and the label is blank.
        mCurrent = Math.max(0, Math.min(currentPosition, mTotal - 1));
        updateIndex();
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return mOnPageChangeListener;
    }

    private void updateIndex() {
        // Shows a 1-based position; for example, index 0 of 4 reads "1/4".
        mIndexTv.setText(mTotal == 0 ? "" : (mCurrent + 1) + "/" + mTotal);
    }

    public interface Callback {
        void onDelItem(int index, LocalViewActionBar actionBar);
    }
}
