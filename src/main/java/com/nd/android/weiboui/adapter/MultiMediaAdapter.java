/*
 * Shows each attachment as a cell that AttachViewFactory builds and binds, passing the edit flag
 * and the action listener to every cell. The list is set from outside and shared with the caller
 * by reference, so changes made through either side appear after the next notify.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;

import java.util.ArrayList;

/**
 * The recording and the video of a new post.
 */
public class MultiMediaAdapter extends BaseAdapter {
    private final Context mContext;
    private final boolean mIsEdit;
    private final AttachViewFactory.onAttachActionListener mListener;
    /**
     * Replaced, not copied, by setUploadAttachInfos; passing null makes getCount throw.
     */
    private ArrayList<AttachInfo> mAttachInfos = new ArrayList<>();

    public MultiMediaAdapter(Context context, GridView gridView, boolean isEdit,
                             AttachViewFactory.onAttachActionListener listener, boolean isCompose) {
        mContext = context;
        mIsEdit = isEdit;
        mListener = listener;
    }

    public void setUploadAttachInfos(ArrayList<AttachInfo> attachInfos) {
        mAttachInfos = attachInfos;
    }

    public ArrayList<AttachInfo> getAttachInfoList() {
        return mAttachInfos;
    }

    @Override
    public int getCount() {
        return mAttachInfos.size();
    }

    @Override
    public AttachInfo getItem(int position) {
        return mAttachInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is created only when there is none to recycle, but binding runs every time, so a
        // recycled cell always shows the item at this position.
        View view = convertView == null ? AttachViewFactory.createAttachView(mContext, parent) : convertView;
        AttachViewFactory.bindAttachView(view, getItem(position), mIsEdit, mListener);
        return view;
    }
}
