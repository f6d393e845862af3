/*
 * Backs the list of winners of one prize class, held in the adapter's own list. The constructor
 * copies the first page, addData appends later pages and removeAllData empties the list. Each call
 * refreshes the view. Each row shows who won and when.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;

import java.util.ArrayList;
import java.util.List;

/**
 * The winners of a prize class: name and when.
 */
public class PrizeClassRecordDetailAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<LotUserData> mData = new ArrayList<>();

    public PrizeClassRecordDetailAdapter(Context context, List<LotUserData> data) {
        mContext = context;
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void addData(List<LotUserData> data) {
        // A null list throws here, unlike in the constructor; pages are appended as they come,
        // with no check for duplicates.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        // Notifying here makes the list view drop its rows at once instead of keeping the old
        // count.
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public LotUserData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lottery_winner_item, parent, false);
        }
        // The nickname is shown when it is not empty, else the uid. For example, a nickname of ""
        // and a uid of 10086 show "10086". A time of 0 or less shows as blank.
        LotUserData data = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_winner_name)).setText(
                TextUtils.isEmpty(data.getNick_name()) ? String.valueOf(data.getUid()) : data.getNick_name());
        ((TextView) convertView.findViewById(R.id.tv_winner_time)).setText(data.getTime() > 0
                ? DateFormat.format("yyyy-MM-dd HH:mm", data.getTime()) : "");
        return convertView;
    }
}
