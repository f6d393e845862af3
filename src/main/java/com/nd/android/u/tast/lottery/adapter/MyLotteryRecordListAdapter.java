/*
 * Backs the list of the user's win records, held in the adapter's own list. The constructor copies
 * the first page, and loadMore appends each later page and refreshes the list. Each row shows the
 * prize name, the draw name and the time.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's win records: prize, draw and time.
 */
public class MyLotteryRecordListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Owned copy: changes to the caller's list do not alter the rows, and a null list at
     * construction leaves the adapter empty.
     */
    private final List<LotteryRecord> mRecords = new ArrayList<>();

    public MyLotteryRecordListAdapter(Context context, List<LotteryRecord> records) {
        mContext = context;
        if (records != null) {
            mRecords.addAll(records);
        }
    }

    public void loadMore(List<LotteryRecord> records) {
        // Appends without removing duplicates, so a page fetched twice shows twice; a null list
        // throws here, unlike in the constructor.
        mRecords.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRecords.size();
    }

    @Override
    public LotteryRecord getItem(int position) {
        return mRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one; the inflation attaches nothing to parent, so
        // the list view adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lottery_record_item, parent, false);
        }
        // All three texts are set on every row, the time included even when empty, so a recycled
        // row keeps nothing from its previous record. A time of 0 or less shows as blank, and any
        // other value is formatted as milliseconds.
        LotteryRecord record = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_prize_name)).setText(record.getPrizeName());
        ((TextView) convertView.findViewById(R.id.tv_turn_name)).setText(record.getTurnName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(record.getTime() > 0
                ? DateFormat.format("yyyy-MM-dd HH:mm", record.getTime()) : "");
        return convertView;
    }
}
