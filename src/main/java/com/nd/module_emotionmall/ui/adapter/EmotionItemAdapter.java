/*
 * Shows the emotions of one package as square thumbnails and outlines at most one of them as the
 * current item. onBindHolder turns each string into an image URI through
 * EmotionMallOperator.getEmotionThumbnailUri. It uses the highlight background when the position
 * equals mCurrPosition. setCurrPosition moves that highlight and asks for only the affected items
 * to be rebound.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.mall.EmotionMallOperator;
import com.nd.module_emotionmall.ui.widget.SquareImageView;
import com.nd.module_emotionmall.utils.ImageUtils;

import java.util.ArrayList;

public class EmotionItemAdapter extends RecyclerViewBaseAdapter {
    private ArrayList<String> mDatas;
    /**
     * Data index of the highlighted item; -1 means no item is highlighted.
     */
    private int mCurrPosition = -1;
    private Context mContext;

    public EmotionItemAdapter(Context context, ArrayList<String> datas) {
        super(context);
        mContext = context;
        mDatas = datas;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        String emoStr = mDatas.get(position);
        String emotUri = EmotionMallOperator.getEmotionThumbnailUri(mContext, emoStr);
        ImageUtils.displayImage(viewHolder.previewView, emotUri);
        // Every bind sets a background, so a reused holder never keeps an old highlight.
        if (position == mCurrPosition) {
            viewHolder.previewView.setBackgroundResource(R.drawable.emotionmall_shape_show_gif);
        } else {
            viewHolder.previewView.setBackgroundResource(R.color.color7);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emotionmall_item_detail, viewGroup, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public int setItemCount() {
        return mDatas.size();
    }

    public ArrayList<String> getmDatas() {
        return mDatas;
    }

    /**
     * Both arguments are one greater than data indexes: position 3 highlights mDatas index 2. The
     * old item is rebound through upPositon when it is above zero. The new one is rebound through
     * position when position - 1 is at least zero, so passing 0 leaves mCurrPosition at -1 and
     * sends no notify for the new side.
     */
    public void setCurrPosition(int position, int upPositon) {
        mCurrPosition = upPositon - 1;
        if (upPositon > 0) {
            notifyItemChanged(upPositon);
        }
        mCurrPosition =position - 1;
        if (mCurrPosition >= 0) {
            notifyItemChanged(position);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        SquareImageView previewView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            previewView = (SquareImageView) itemView.findViewById(R.id.iv_preivew);
        }
    }
}
