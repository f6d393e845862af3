/*
 * Lists the members who have read a message, each row with an avatar and a name looked up by uid.
 * Members who have since left the group get an exited label. The list passed in is kept as is and
 * never replaced, so callers change rows by editing it and notifying the adapter.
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
import com.nd.module_im.group.views.MsgReadMemberView;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 消息已读成员列表：头像、名字，已退群的标出
 */
public class GroupReadAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<MsgReadMemberView.MemberIncludeIsExit> mMembers;

    public GroupReadAdapter(Context context, List<MsgReadMemberView.MemberIncludeIsExit> members) {
        mContext = context;
        mMembers = members;
    }

    @Override
    public int getCount() {
        return mMembers.size();
    }

    @Override
    public MsgReadMemberView.MemberIncludeIsExit getItem(int position) {
        return mMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Shares the group member row layout; here the tag field carries only the exited label.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.im_chat_item_group_member, parent, false);
        // Members still in the group get a null tag, which clears any label a recycled row
        // carried.
        MsgReadMemberView.MemberIncludeIsExit member = getItem(position);
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member.getUid(), (ImageView) view.findViewById(R.id.iv_avatar), true);
        ((TextView) view.findViewById(R.id.tv_name)).setText(GroupUtil.getGroupMemberName(member.getUid()));
        ((TextView) view.findViewById(R.id.tv_tag)).setText(member.isExit() ? mContext.getString(R.string.im_chat_group_member_exited) : null);
        return view;
    }
}
