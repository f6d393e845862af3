/*
 * Lists an album's photos in a RecyclerView, drawn as a waterfall or as thumbnails; switchAdapter
 * picks an IWorksAdapter delegate that creates the view holders for the chosen style. Out of
 * selection mode, a tap opens CloudalbumScanPhotoActivity for a result, passing the whole list and
 * the tapped position. In selection mode, a tap toggles the photo in the selection inherited from
 * SelectableAdapter, calls the item-check listener and rebinds that item. Each bind also tells the
 * hosting list activity whether any photo is chosen.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.constants.ViewTypePortfolios;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

public class WorksAdapter extends SelectableAdapter<IWorksAdapter.WorksViewHolder> {
    private ArrayList<PhotoExt> mData;

    private Context mContext;

    private IWorksAdapter adapter;

    /**
     * Selection mode flag; it changes through setCheckBox, which also resets the selection.
     */
    public boolean isSelect;

    private ViewTypePortfolios viewType;
    //照片唯一标识
    private String mPortraitPhotoId;
    private final Album mAlbum;
    private AlbumOwner mOwner;

    public WorksAdapter(Context context, ArrayList<PhotoExt> data, Album album, ViewTypePortfolios viewType, String portraitPhotoId, AlbumOwner owner) {
        super();

        mContext = context;
        mData = data;
        mAlbum = album;
        this.viewType = viewType;
        isSelect = false;
        mPortraitPhotoId = portraitPhotoId;

        // The owner must be set before switchAdapter runs, because the new delegate receives it
        // there.
        mOwner = owner;

        switchAdapter(this.viewType);
    }

    @Override
    public IWorksAdapter.WorksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not used; the current delegate decides the holder, and the
        // praise listener held at this moment goes into each new holder.
        IWorksAdapter.WorksViewHolder worksViewHolder = adapter.onCreateViewHolder(parent, mOnPraiseItemCheckListener);
        return worksViewHolder;
    }

    public void setCheckBox(boolean pIsSelect){
        isSelect = pIsSelect;

        // The selection is cleared on every mode change, both entering and leaving, before all
        // items are rebound.
        this.clear();

        notifyDataSetChanged();
    }

    private void switchAdapter(ViewTypePortfolios viewType) {

        // Only WaterFall and Thumbnail have cases; any other value leaves the current delegate in
        // place.
        switch (viewType) {
            case WaterFall:
                adapter = new WorksAdapter_waterfall();
                adapter.setOwner(mOwner);
                break;
            case Thumbnail:
                adapter = new WorksAdapter_thumbnail();
                adapter.setOwner(mOwner);
                break;
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(IWorksAdapter.WorksViewHolder worksViewHolder, int position) {
        PhotoExt photoExt = mData.get(position);

        CloudalbumlPhotoListActivity rootActivity = getRootActivity();
        // With no chosen photos the host gets true, otherwise false; getRootActivity returns null
        // outside the list activity, and then this step is skipped.
        if (getChoosePhotoCount() == 0) {
            if (rootActivity != null) {
                rootActivity.setDrawableState(true);
            }
        } else {
            if (rootActivity != null) {
                rootActivity.setDrawableState(false);
            }
        }

        worksViewHolder.setPhoto(photoExt, mContext, isSelect, isSelected(photoExt), mPortraitPhotoId);

        // A new listener is made on each bind so it holds the position this holder shows now.
        worksViewHolder.itemView.setOnClickListener(new PhotoClickListener(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public ViewTypePortfolios getViewType() {
        return viewType;
    }

    public void setViewType(ViewTypePortfolios viewType) {
        this.viewType = viewType;
        switchAdapter(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class PhotoClickListener implements View.OnClickListener {

        private int position;

        public PhotoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The viewer starts for a result with request code 1111, on the activity taken from
            // the context, and receives the owner, album, full list, tapped position and portrait
            // photo id.
            if (!isSelect) {
                Activity rootActivity = StyleUtils.contextThemeWrapperToActivity(mContext);
                Intent intent = new Intent(rootActivity, CloudalbumScanPhotoActivity.class);
                intent.putExtra("cloudalbum_key_owner_uri", mOwner.getUri());
                intent.putExtra("cloudalbum_key_owner_type", mOwner.getType());
                intent.putExtra("bundlekey_photo_position", position);
                intent.putExtra("bundlekey_album", mAlbum);
                intent.putParcelableArrayListExtra("bundlekey_photoext_list", mData);
                intent.putExtra("bundlekey_photoid_portrait", mPortraitPhotoId);
                rootActivity.startActivityForResult(intent, 1111);
            } else {
                PhotoExt photo = mData.get(position);
                if (isSelected(photo)) {
                    removePhoto(photo);
                } else {
                    addPhoto(photo);
                }
                if (mOnItemCheckListener != null) {
                    mOnItemCheckListener.OnItemCheck();
                }

                notifyItemChanged(position);
            }
        }
    }

    //点击Item事件回调接口
    public interface OnItemCheckListener {
        public abstract boolean OnItemCheck();
    }

    public void setSelectAll() {
        // Acts as a toggle: with 5 photos and 3 chosen every photo is added; with all 5 chosen the
        // selection is cleared.
        if (getChoosePhotoCount() < mData.size()) {
            addAllPhoto(mData);
        } else {
            clear();
        }
        notifyDataSetChanged();
    }

    public void setPortraitPhotoId(String portraitPhotoId) {
        this.mPortraitPhotoId = portraitPhotoId;
    }

    private OnItemCheckListener mOnItemCheckListener;

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.mOnItemCheckListener = onItemCheckListener;
    }

    //点赞点击
    public interface OnPraiseItemCheckListener {
        public abstract boolean OnItemCheck(boolean cancelLike);
    }

    //点赞点击事件回调接口
    private OnPraiseItemCheckListener mOnPraiseItemCheckListener;

    public void setOnPraiseItemCheckListener(OnPraiseItemCheckListener onPraiseItemCheckListener){
        mOnPraiseItemCheckListener = onPraiseItemCheckListener;
    }

    /**
     * Returns the host only when the context is a CloudalbumlPhotoListActivity that is not
     * finishing; any other context yields null.
     */
    public CloudalbumlPhotoListActivity getRootActivity() {
        CloudalbumlPhotoListActivity activity = null;
        if (mContext == null) {
            activity = null;
        } else if (mContext != null && mContext instanceof CloudalbumlPhotoListActivity) {
            activity = (CloudalbumlPhotoListActivity) mContext;
        }
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return null;
    }

}
