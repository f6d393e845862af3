/*
 * Lists the prize classes of a draw with name and count, and marks one row as selected through the
 * row view's selected state, which the row layout can style. The list is kept by reference rather
 * than copied. mSelectedPosition starts at 0, so the first prize is marked until
 * setSelectedPosition is called.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.dataStructure.Prize;

import java.util.List;

/**
 * The prize classes of a draw, one of them selected.
 */
public class PrizeClassRecordDetailGiftScrollAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Prize> mPrizes;
    private int mSelectedPosition;

    public PrizeClassRecordDetailGiftScrollAdapter(Context context, List<Prize> prizes) {
        mContext = context;
        mPrizes = prizes;
    }

    public void setSelectedPosition(int position) {
        // The refresh below redraws every visible row, so the old row loses its mark and the new
        // one gains it.
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return mPrizes == null ? 0 : mPrizes.size();
    }

    @Override
    public Prize getItem(int position) {
        return mPrizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lottery_gift_item, parent, false);
        }
        Prize prize = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(prize.prize_name);
        ((TextView) convertView.findViewById(R.id.tv_gift_num)).setText(String.valueOf(prize.prize_num));
        // This is set on every row, true or false, so a recycled row never keeps an old selection;
        // a position outside the list, such as -1, marks no row.
        convertView.setSelected(position == mSelectedPosition);
        return convertView;
    }
}
