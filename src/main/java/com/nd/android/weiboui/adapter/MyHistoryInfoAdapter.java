/*
 * Shows the days of the user's hot-weibo history as plain text rows, each with the date and year
 * of its time. A tap reports that time and the exact row text to the OnChooseListener. The items
 * are copied into the adapter's own list; addData and removeAllData notify the list themselves.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotEarliestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of the user's hot-weibo history; a tap chooses the day (its time and its text).
 */
public class MyHistoryInfoAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<HotEarliestInfo> mData = new ArrayList<>();
    private OnChooseListener mListener;

    /**
     * Null data gives an empty list; the given list is copied, not kept.
     */
    public MyHistoryInfoAdapter(Context context, List<HotEarliestInfo> data, int listType) {
        mContext = context;
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void setOnChooseListener(OnChooseListener listener) {
        mListener = listener;
    }

    public List<HotEarliestInfo> getData() {
        return mData;
    }

    public void addData(List<HotEarliestInfo> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public HotEarliestInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView is reused; any other recycled view is replaced by a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // Padding is in pixels, so its size on screen depends on the screen density.
        view.setPadding(24, 24, 24, 24);
        final HotEarliestInfo info = getItem(position);
        // The date and year only, without time of day, in the device locale; this same string is
        // passed to onChoose.
        final String text = DateUtils.formatDateTime(mContext, info.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        view.setText(text);
        // A new listener is set on each bind and captures this row's item and text, so a recycled
        // row reports its current item. mListener is read at click time, so a listener set after
        // binding is still called.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChoose(info.getTime(), text);
                }
            }
        });
        return view;
    }

    /**
     * Receives the item's getTime value and the label the row showed for it.
     */
    public interface OnChooseListener {
        void onChoose(long timestamp, String timeText);
    }
}
