/*
 * Lays out a photo timeline: one row per TimeLineItem with its date, a photo grid and a group
 * checkbox, plus a last footer row that shows the load-more status. Each bind builds a fresh
 * TimeLineGridAdapter for the row's photos and forwards its refresh, selection and open-photo
 * callbacks through this adapter. Selection lives in static fields that the constructor and
 * setSelecting reset. selectGroup and unSelectGroup keep the photo list and the group positions in
 * step and refresh the affected row.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.ui.widget.AutoHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter {

    private static final int ITEMTYPE_NORMAL = 0;
    private static final int ITEMTYPE_FOOTER = 1;

    public static final int LOADSTATUS_LOADSTOP = 0;
    public static final int LOADSTATUS_LOADING = 1;
    public static final int LOADSTATUS_LOADDONE = 2;

    private int mLoadStatus = LOADSTATUS_LOADSTOP;

    private Context mContext;
    private TimeLineItems mData;

    /**
     * Static, so every TimeLineAdapter instance shares one selection; creating a new adapter
     * clears it.
     */
    public static boolean mIsSelecting;
    public static ArrayList<PhotoExt> mSelectedPhotoExts;
    /**
     * Positions are stored as strings so that remove("" + position) removes by value; on a
     * List<Integer>, remove(int) would remove by index instead.
     */
    public static ArrayList<String> mSelectedPositions;    //不可用ArrayList<Integer>
    private OnSelectionChangedListener mOnSelectionChangedListener;
    private String mOwnerType;
    private OnOpenPhotoScanPageListener mOnOpenPhotoScanPageListener;

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public interface OnOpenPhotoScanPageListener {
        void onOpenPhotoScanPage(ArrayList<PhotoExt> photos, int timeline_position, int item_position);
    }


    // TimeLineAdapter 包含 TimeLineGridAdapter
    public TimeLineAdapter(Context context, TimeLineItems data, OnSelectionChangedListener listener, String ownerType) {
        this.mContext = context;
        this.mData = data;
        this.mOnSelectionChangedListener = listener;
        this.mOwnerType = ownerType;

        mSelectedPhotoExts = new ArrayList<>();
        mSelectedPositions = new ArrayList<>();
        mIsSelecting = false;
    }

    public void setData(TimeLineItems data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    public int getmLoadStatus() {
        return mLoadStatus;
    }

    /**
     * Refreshes only the last item, which is the footer whenever the list is not empty.
     */
    public void setmLoadStatus(int mLoadStatus) {
        this.mLoadStatus = mLoadStatus;
        notifyItemChanged(this.getItemCount() - 1);
    }

    /**
     * Turning the mode on or off drops all selections and rebinds every row, so checkboxes and
     * points swap.
     */
    public void setSelecting(boolean isSelecting) {
        mIsSelecting = isSelecting;
        mSelectedPhotoExts.clear();
        mSelectedPositions.clear();
        notifyDataSetChanged();
    }

    public boolean isSelecting() {
        return mIsSelecting;
    }

    /**
     * Returns the shared live list itself, so later selection changes show up in what the caller
     * holds.
     */
    public ArrayList<PhotoExt> getSelectedPhotos() {
        return mSelectedPhotoExts;
    }

    /**
     * 选中一个组
     *
     * @param position 在list中的索引
     */
    private void selectGroup(int position) {

        // A group already recorded is ignored. Otherwise its position is recorded and each of its
        // photos not yet in the list is added, so no photo appears twice.
        if (mSelectedPositions.contains("" + position)) {
            return;
        } else {
            mSelectedPositions.add("" + position);
        }

        List<PhotoExt> photos = mData.getItems().get(position).getPhotos();
        for (PhotoExt photo : photos) {
            if (mSelectedPhotoExts.contains(photo)) {
                continue;
            } else {
                mSelectedPhotoExts.add(photo);
            }
        }

        notifyItemChanged(position);
    }

    /**
     * 取消选中一个组
     *
     * @param position 在list中的索引
     */
    private void unSelectGroup(int position) {

        // Only a recorded group is undone; removeAll then drops every photo of that group from the
        // selection, including photos that were already selected on their own.
        if (mSelectedPositions.contains("" + position)) {
            mSelectedPositions.remove("" + position);
        } else {
            return;
        }

        List<PhotoExt> photos = mData.getItems().get(position).getPhotos();
        mSelectedPhotoExts.removeAll(photos);
        notifyItemChanged(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The footer type gets the footer layout; every other type gets a timeline row.
        return ITEMTYPE_FOOTER == viewType
                ? new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cloudalbum_item_timelinefooter, parent, false))
                : new NormalViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cloudalbum_item_timeline, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // 用来记录位置
        final int item_position = position;

        // normal item
        if (getItemViewType(position) == ITEMTYPE_NORMAL) {
            NormalViewHolder mNormalItemViewHolder = (NormalViewHolder) holder;

            // Rows map one-to-one onto mData's items, since the footer is the only extra position
            // and always comes last.
            TimeLineItems.TimeLineItem data = mData.getItems().get(item_position);

            //时间
            mNormalItemViewHolder.dateText.setText(data.getDate());

            //第一个item显示 aa张照片(5张)
            if (item_position == 0) {
                // The total count and the point area appear only on the first row; hiding them on
                // other rows also resets recycled rows.
                mNormalItemViewHolder.totalText.setVisibility(View.VISIBLE);
                String totalSrtring = String.format(mContext.getString(R.string.cloudalbum_timeline_count), mData.getTotal());
                mNormalItemViewHolder.totalText.setText(totalSrtring);
                //处理点的宽度
                mNormalItemViewHolder.groupLayout.setVisibility(View.VISIBLE);
            } else {
                mNormalItemViewHolder.totalText.setVisibility(View.GONE);
                //处理点的宽度
                mNormalItemViewHolder.groupLayout.setVisibility(View.GONE);
            }

            //grid
            TimeLineGridAdapter mTimeLineGridAdapter = new TimeLineGridAdapter(mContext, mData.getItems().get(position).getPhotos(),
                    item_position, new TimeLineGridAdapter.RefreshItemListener() {
                @Override
                public void refreshItem(int position) {
                    notifyItemChanged(position);
                }

                @Override
                public void selectionChanged() {
                    mOnSelectionChangedListener.onSelectionChanged();
                }

                @Override
                public void onOpenPhotoScanPage(ArrayList<PhotoExt> photos, int timeline_position, int item_position) {
                    mOnOpenPhotoScanPageListener.onOpenPhotoScanPage(photos, timeline_position, item_position);
                }
            }, mOwnerType);
            // A new grid adapter is made on every bind with this row's position, so its
            // refreshItem rebinds this row and its other callbacks reach this adapter's listeners.
            mNormalItemViewHolder.photoGrid.setAdapter(mTimeLineGridAdapter);

            //checkbox显示还是点显示
            if (mIsSelecting) {
                mNormalItemViewHolder.pointImage.setVisibility(View.GONE);
                mNormalItemViewHolder.selector.setVisibility(View.VISIBLE);

                // The listener is detached before setChecked; otherwise restoring the box on a
                // recycled row would fire the old listener and select or unselect a group.
                mNormalItemViewHolder.selector.setOnCheckedChangeListener(null);
                mNormalItemViewHolder.selector.setChecked(mSelectedPositions.contains("" + item_position));
                mNormalItemViewHolder.selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectGroup(item_position);
                        } else {
                            unSelectGroup(item_position);
                        }

                        mOnSelectionChangedListener.onSelectionChanged();
                    }
                });
            } else {
                mNormalItemViewHolder.pointImage.setVisibility(View.VISIBLE);
                mNormalItemViewHolder.selector.setVisibility(View.GONE);
            }

        }

        // footer item
        else {
            FooterViewHolder mFooterViewHolder = (FooterViewHolder) holder;
            // LOADSTOP shows the load-more text and LOADING only a spinner. LOADDONE makes the
            // text INVISIBLE, so the footer keeps its space but shows nothing.
            switch (getmLoadStatus()) {
                case LOADSTATUS_LOADSTOP:
                    mFooterViewHolder.footerText.setText(R.string.cloudalbum_timeline_loadmore);
                    mFooterViewHolder.footerText.setVisibility(View.VISIBLE);
                    mFooterViewHolder.progressBar.setVisibility(View.GONE);
                    break;

                case LOADSTATUS_LOADING:
                    mFooterViewHolder.footerText.setVisibility(View.GONE);
                    mFooterViewHolder.progressBar.setVisibility(View.VISIBLE);
                    break;

                case LOADSTATUS_LOADDONE:
                    mFooterViewHolder.footerText.setText(R.string.cloudalbum_timeline_loaddone);
                    mFooterViewHolder.footerText.setVisibility(View.INVISIBLE);
                    mFooterViewHolder.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty timeline has no rows and no footer; otherwise one footer follows, so 3 groups
        // give 4 items with the footer at position 3.
        return mData.getItems().size() == 0
                ? mData.getItems().size()
                : mData.getItems().size() + 1; // 额外一个低部加载更多的布局
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer: with 4 items, position 3 gives 3 + 1 == 4.
        return position + 1 == getItemCount() ? ITEMTYPE_FOOTER : ITEMTYPE_NORMAL;
    }


    /**
     * Replaces the single listener that the grid's open-photo callback forwards to.
     */
    public void addOnOpenPhotoScanPageListener(OnOpenPhotoScanPageListener listener) {
        this.mOnOpenPhotoScanPageListener = listener;
    }


    private class NormalViewHolder extends RecyclerView.ViewHolder {
        private ImageView pointImage;
        private CheckBox selector;
        private TextView dateText;
        private TextView totalText;
        private AutoHeightGridView photoGrid;
        private View groupLayout;

        public NormalViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View parent) {
            pointImage = (ImageView) parent.findViewById(R.id.iv_timeline_item_point);
            selector = (CheckBox) parent.findViewById(R.id.cb_timeline_item_selector);
            dateText = (TextView) parent.findViewById(R.id.tv_timeline_item_time);
            totalText = (TextView) parent.findViewById(R.id.tv_timeline_item_total);
            photoGrid = (AutoHeightGridView) parent.findViewById(R.id.gv_timeline_item);
            groupLayout = parent.findViewById(R.id.ll_one);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView footerText;
        private ProgressBar progressBar;


        public FooterViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View parent) {
            footerText = (TextView) parent.findViewById(R.id.tv_item_timelinefooter);
            progressBar = (ProgressBar) parent.findViewById(R.id.pb_item_timelinefooter);
        }
    }
}
