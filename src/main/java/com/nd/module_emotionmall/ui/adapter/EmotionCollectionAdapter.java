/*
 * Shows a grid of collected emotion codes, with an optional fixed "add" cell at position 0, and
 * tracks which codes the user has selected. When hasAddItem() is true, setItemCount and
 * onBindHolder both shift positions by one, so data index i appears at position i + 1. Selection
 * is kept as a list of codes rather than positions. addSelectedItem, removeSelectedItem and
 * clearSelectedList change that list, redraw the whole grid and report the new list to the
 * OnSelectedListChangedLintener. onBindHolder then reads the list back through isItemSelected to
 * show or hide the check mark.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.utils.ImageUtils;

import java.util.ArrayList;

public class EmotionCollectionAdapter extends RecyclerViewBaseAdapter {

    /**
     * Codes of the collected emotions, held by reference: the constructor and getmDatas share the
     * caller's list instance rather than a copy.
     */
    private ArrayList<String>              mDatas;
    /* 是否有添加表情项 */
    private boolean                        mHasAddItem;
    /** 添加按钮回调接口 */
    private AddItemClickLintener           mAddItemClickLintener;
    /** 表情选择状态改变回调 */
    private OnSelectedListChangedLintener  mOnSelectedListChangedLintener;
    /**
     * Codes of the selected emotions, created by the first addSelectedItem call; until then it
     * stays null, so getSelectedList can return null.
     */
    private ArrayList                      mSelectedList;

    public EmotionCollectionAdapter(Context context, ArrayList<String> datas){
        super(context);
        mDatas = datas;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionViewHolder viewHolder = (CollectionViewHolder) holder;
        /* 动态表情添加项 */
        if (isAddItem(position)) {
            viewHolder.previewView.setBackgroundResource(R.drawable.emotionmall_input_bottom_more_normal);
            viewHolder.selectedView.setVisibility(View.INVISIBLE);
            if (mAddItemClickLintener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mAddItemClickLintener.addItemClick();
                    }
                });
            }
        }
        /* 动态表情项 */
        else {
            // Undoes the add-cell offset: with the add cell on, position 3 reads mDatas.get(2).
            int pos = position;
            if (hasAddItem()) {
                pos = position - 1;
            }
            String code = mDatas.get(pos);
            // An empty code has no thumbnail URL, so a generic picture placeholder is shown
            // instead.
            if (!TextUtils.isEmpty(code)) {
                /* 设置动态表情选中状态 */
                if (isItemSelected(code)) {
                    viewHolder.selectedView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedView.setVisibility(View.INVISIBLE);
                }
                // Clears a background left by the add cell or the placeholder when this holder is
                // reused.
                viewHolder.previewView.setBackgroundResource(0);
                String emotUri = EmotionMallHttpCom.getEmotionThumbnailHttpURL(code);
                ImageUtils.displayImage(viewHolder.previewView, emotUri);
            } else {
                viewHolder.previewView.setBackgroundResource(R.drawable.general_picture_normal);
            }

        }
    }

    @Override
    public int setItemCount() {
        // Zero when no data list was given; otherwise one extra slot is added for the add cell,
        // e.g. 5 codes give 6 items.
        int count = 0;
        if (mDatas != null) {
            if (hasAddItem()) {
                count = mDatas.size() + 1;
            } else {
                count = mDatas.size();
            }
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emotionmall_item_collection, viewGroup, false);
        return new CollectionViewHolder(inflate);
    }

    /**
     * 判断该位置是否是添加项
     * @param position
     * @return
     */
    public boolean isAddItem(int position){
        // Only position 0 can be the add cell, and only while the flag is on.
        return hasAddItem() && position == 0;
    }

    public ArrayList<String> getmDatas() {
        return mDatas;
    }

    /**
     * 设置是否有添加项
     * @param hasAddItem
     */
    public void setHasAddItem(boolean hasAddItem) {
        // Changes both the item count and the position mapping, so the list has to be notified
        // afterwards for the grid to match.
        this.mHasAddItem = hasAddItem;
    }

    public void setAddItemClickLintener(AddItemClickLintener mAddItemClickLintener) {
        this.mAddItemClickLintener = mAddItemClickLintener;
    }

    /** 添加子项点击回调 */
    public interface AddItemClickLintener{
        void addItemClick();
    }

    /**
     * 添加选择项
     * @param code   动态表情 code
     * @param position 当前点击 position
     */
    public void addSelectedItem(String code, int position){
        if(mSelectedList == null){
            mSelectedList = new ArrayList<String>();
        }
        // A code already in the list is ignored, with no redraw and no listener call. The whole
        // list is redrawn because selection is stored by code, not by position. The selected-list
        // listener must be set beforehand, since it is called without a null check.
        if (!mSelectedList.contains(code)) {
            mSelectedList.add(code);
            int pos = position;
            if (hasAddItem()) {
                pos = position + 1;
            }
            notifyDataSetChanged();
            mOnSelectedListChangedLintener.onSelectedCountChanged(getSelectedList());
        }
    }

    /** 清空选择项列表 */
    public void clearSelectedList(){
        // Clearing keeps the same list instance; if nothing was ever selected, the listener is
        // handed null.
        if(mSelectedList != null){
            mSelectedList.clear();
        }
        notifyDataSetChanged();
        mOnSelectedListChangedLintener.onSelectedCountChanged(getSelectedList());
    }

    /**
     * 判断表情项是否已经被选择
     * @param code
     * @return
     */
    public boolean isItemSelected(String code){
        // Before any selection exists, every code counts as unselected.
        if(mSelectedList != null){
            return mSelectedList.contains(code);
        }
        return false;
    }

    /**
     * 移除选择项
     * @param code   动态表情 code
     * @param position 当前点击 postion
     */
    public void removeSelectedItem(String code, int position){
        // Does nothing, not even a redraw, until a first selection has created the list. After
        // that, removing a code that is not in the list still redraws and calls the listener.
        if(mSelectedList != null){
            mSelectedList.remove(code);
            int pos = position;
            if (hasAddItem()) {
                pos = position + 1;
            }
            notifyDataSetChanged();
            mOnSelectedListChangedLintener.onSelectedCountChanged(getSelectedList());
        }
    }

    /**
     * 判断是否具有添加子项
     * @return
     */
    public boolean hasAddItem() {
        return mHasAddItem;
    }

    /**
     * 设置表情被选择改变回调
     * @param mOnSelectedListChangedLintener
     */
    public void setOnSelectedCountChangedLintener(
            OnSelectedListChangedLintener mOnSelectedListChangedLintener) {
        this.mOnSelectedListChangedLintener = mOnSelectedListChangedLintener;
    }

    /**
     * 获取表情选择列表
     * @return
     */
    public ArrayList<String> getSelectedList() {
        return mSelectedList;
    }

    /**
     * 表情选择列表改变回调
     */
    public interface OnSelectedListChangedLintener {
        void onSelectedCountChanged(ArrayList<String> selectedList);
    }

    class CollectionViewHolder extends RecyclerView.ViewHolder {

        ImageView previewView;
        ImageView selectedView;
        public CollectionViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            previewView = (ImageView) itemView.findViewById(R.id.iv_preivew);
            selectedView = (ImageView) itemView.findViewById(R.id.iv_selected);
        }

    }
}
