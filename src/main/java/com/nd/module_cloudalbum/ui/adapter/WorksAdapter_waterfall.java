/*
 * Supplies the waterfall version of the works list item. onCreateViewHolder inflates the waterfall
 * item layout into a Holder, and the list calls Holder.setPhoto each time a row is bound. setPhoto
 * first runs the base holder's binding. It then loads a thumbnail-sized URL into the image view
 * and shows the selection checkbox only while selection mode is on. setOwner stores the album
 * owner on the adapter instance.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 照片列表的瀑布流（照片按原比例）：选择模式下显示勾选框
 */
class WorksAdapter_waterfall implements IWorksAdapter {
    private AlbumOwner mOwner;

    @Override
    public void setOwner(AlbumOwner owner) {
        mOwner = owner;
    }

    @Override
    public WorksViewHolder onCreateViewHolder(ViewGroup parent, WorksAdapter.OnPraiseItemCheckListener onPraiseItemCheckListener) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cloudalbum_item_works_waterfall, parent, false));
    }

    static class Holder extends WorksViewHolder {
        private final ImageView mImage;
        private final CheckBox mSelector;

        Holder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.img_portfolios);
            mSelector = (CheckBox) itemView.findViewById(R.id.cb_portfolios_select);
        }

        @Override
        public void setPhoto(PhotoExt photoExt, Context mContext, boolean isSelecting, boolean isSelected, String img_portrait_id) {
            super.setPhoto(photoExt, mContext, isSelecting, isSelected, img_portrait_id);
            // A missing Photo or Image gives a null source, which is still passed to the URL
            // builder and the image loader instead of skipping the load, so the image view is
            // reassigned on every bind.
            String src = photoExt.getPhoto() == null || photoExt.getPhoto().getImage() == null ? null : photoExt.getPhoto().getImage().getSrc();
            ImageLoader.getInstance().displayImage(CommonUtils.getImageNormalUrl(src, CommonUtils.DEFAULT_THUMB_SIZE), mImage);
            mSelector.setVisibility(isSelecting ? View.VISIBLE : View.GONE);
            // The checked state is set even when the box is hidden, so a recycled holder never
            // keeps the tick from a previous item.
            mSelector.setChecked(isSelected);
        }
    }
}
