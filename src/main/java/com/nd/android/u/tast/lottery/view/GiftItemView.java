/*
 * Inflates a prize cell layout into itself and keeps its icon and title views. setData stores the
 * prize and shows its name, and a tap marks the cell selected and hands the stored prize to the
 * listener. Taps before setData do nothing, and the listener is optional. setData sets only the
 * title, so callers get the icon through getPrizeIcon to load the picture.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.Prize;

/**
 * One prize to pick: its picture and name; a tap selects it and tells the listener.
 */
public class GiftItemView extends FrameLayout {

    public interface ItemListener {
        void onRecvPrize(Prize prize);
    }

    private final ImageView mPrizeIcon;
    private final TextView mPrizeTitle;
    private Prize mPrize;
    private ItemListener mItemListener;

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.lot_gift_item_view, this);
        mPrizeIcon = (ImageView) findViewById(R.id.img_prize_icon);
        mPrizeTitle = (TextView) findViewById(R.id.txt_prize_title);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setData has run there is no prize, so a tap neither selects the cell nor
                // calls the listener.
                if (mPrize == null) {
                    return;
                }
                // This view only ever sets its selection to true; clearing it is left to the
                // caller.
                setSelected(true);
                if (mItemListener != null) {
                    mItemListener.onRecvPrize(mPrize);
                }
            }
        });
    }

    public void setItemListener(ItemListener listener) {
        mItemListener = listener;
    }

    /** The title's text size, in dip. */
    public void setTitleStyle(int sizeDip) {
        mPrizeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
    }

    public void setData(Prize prize) {
        mPrize = prize;
        // The prize must not be null, because its name is read at once.
        mPrizeTitle.setText(prize.getPrizeName());
    }

    public ImageView getPrizeIcon() {
        return mPrizeIcon;
    }

    public TextView getPrizeTitle() {
        return mPrizeTitle;
    }
}
