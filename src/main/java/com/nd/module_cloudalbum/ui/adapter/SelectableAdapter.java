/*
 * Adapter base that keeps the chosen photos in one list, matched by PhotoExt equality, for
 * subclasses and callers to query and change.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 可多选照片的列表：记住选中的照片
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final ArrayList<PhotoExt> mSelected = new ArrayList<>();

    public boolean isSelected(PhotoExt photoExt) {
        return mSelected.contains(photoExt);
    }

    public void addPhoto(PhotoExt photoExt) {
        // This guard keeps one entry per photo; addAllPhoto has no such check and replaces the
        // whole list.
        if (!mSelected.contains(photoExt)) {
            mSelected.add(photoExt);
        }
    }

    public void removePhoto(PhotoExt photoExt) {
        mSelected.remove(photoExt);
    }

    public void addAllPhoto(List<PhotoExt> photoExts) {
        mSelected.clear();
        mSelected.addAll(photoExts);
    }

    public void clear() {
        mSelected.clear();
    }

    public int getChoosePhotoCount() {
        return mSelected.size();
    }

    /**
     * 选了照片才能下载、删除
     */
    public boolean isDownloadEnable() {
        return !mSelected.isEmpty();
    }

    public ArrayList<PhotoExt> getSelectedList() {
        // Returns the live list, so changes the caller makes also change the selection.
        return mSelected;
    }
}
