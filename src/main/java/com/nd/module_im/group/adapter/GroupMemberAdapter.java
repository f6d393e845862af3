/*
 * Binds group members to rows that show an avatar, a display name and role tags, all derived from
 * the member's uri. refresh swaps in the caller's list without copying it. A presenter that edits
 * that same list in place then only needs another refresh or notifyDataSetChanged.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.util.GroupUtil;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 群成员列表：头像、名字、角色标签
 */
public class GroupMemberAdapter extends BaseAdapter {
    private final Context mContext;
    private final boolean mIsDepartmentGroup;
    /**
     * Starts empty so getCount is 0 before the first refresh.
     */
    private List<GroupMember> mMembers = new ArrayList<>();

    public GroupMemberAdapter(Context context, boolean isDepartmentGroup) {
        mContext = context;
        mIsDepartmentGroup = isDepartmentGroup;
    }

    /** 列表直接使用传入的成员，成员管理改动它后刷新即可 */
    public void refresh(List<GroupMember> members) {
        // Kept by reference, so later edits to members show up on the next redraw.
        mMembers = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMembers.size();
    }

    @Override
    public GroupMember getItem(int position) {
        return mMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; every field is rebound below, so nothing from
        // the previous member remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.im_chat_item_group_member, parent, false);
        // The department flag chosen at construction changes which tags GroupUtil builds for every
        // row.
        GroupMember member = getItem(position);
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member.getUri(), (ImageView) view.findViewById(R.id.iv_avatar), true);
        ((TextView) view.findViewById(R.id.tv_name)).setText(GroupUtil.getGroupMemberName(member.getUri()));
        ((TextView) view.findViewById(R.id.tv_tag)).setText(GroupUtil.generateGroupMemberNameTags(mContext, member, mIsDepartmentGroup));
        return view;
    }
}
