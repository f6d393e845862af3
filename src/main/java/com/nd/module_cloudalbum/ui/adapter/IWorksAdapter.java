/*
 * Contract for works adapters: set the album owner, and let each implementation build its own
 * WorksViewHolder wired to the given praise-check listener. The nested abstract holder keeps the
 * photo passed to setPhoto and leaves the other arguments to subclasses.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;

interface IWorksAdapter {

    /**
     * 设置所有人
     * @param owner
     */
    void setOwner(AlbumOwner owner);

    /**
     * 由各子类去生成各自实现的ViewHolder
     *
     * @param parent
     * @param onPraiseItemCheckListener
     * @return
     */
    WorksViewHolder onCreateViewHolder(ViewGroup parent,
                                       WorksAdapter.OnPraiseItemCheckListener onPraiseItemCheckListener);

    abstract class WorksViewHolder extends RecyclerView.ViewHolder {

        private PhotoExt photoExt ;

        public WorksViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 由各子类实现赋值图片
         *
         * @param photoExt
         * @param mContext
         * @param isSelecting
         * @param isSelected
         * @param img_portrait_id
         */
        public void setPhoto(PhotoExt photoExt, Context mContext, boolean isSelecting, boolean isSelected, String img_portrait_id){
            // The field is private, so a subclass that overrides setPhoto keeps it set only by
            // calling super.setPhoto.
            this.photoExt = photoExt;
        }
    }

}
