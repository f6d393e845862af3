/*
 * Shows selectable groups, passing each row its gid as a string together with the shared selection
 * parameters.
 */
package com.nd.module_im.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_im.R;
import com.nd.module_im.group.bean.SelGroupsParam;
import com.nd.module_im.group.views.SelGroupsItemView;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 选择群组的列表：每行一个 SelGroupsItemView
 */
public class SelGroupMyGroupsAdapter extends BaseAdapter {
    private List<Group> mGroups = new ArrayList<>();
    private SelGroupsParam mParam;

    /** groups 为 null 时列表为空 */
    public void setData(List<Group> groups, SelGroupsParam param) {
        mGroups = groups == null ? new ArrayList<Group>() : groups;
        mParam = param;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No rows are shown until the parameters arrive, even if groups are already set, because
        // each row needs them.
        return mParam == null ? 0 : mGroups.size();
    }

    @Override
    public Group getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every recycled row being one inflated from im_chat_item_sel_group
        // below.
        SelGroupsItemView view = (SelGroupsItemView) convertView;
        if (view == null) {
            view = (SelGroupsItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_item_sel_group, parent, false);
        }
        // The gid is passed as text, which is the form SelGroupsParam uses for selected ids.
        view.setData(mParam, String.valueOf(getItem(position).getGid()));
        return view;
    }
}
