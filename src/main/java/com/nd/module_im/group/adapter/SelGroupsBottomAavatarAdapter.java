/*
 * Keeps an ordered list of selected group ids without duplicates and shows each one as a group
 * avatar in a RecyclerView. setData replaces the whole list. add and remove change a single id and
 * notify only that position, so the list can animate. A click reports the holder's current adapter
 * position to the listener, which can read the id back through get.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 选择群组底部的已选群头像
 */
public class SelGroupsBottomAavatarAdapter extends RecyclerView.Adapter<SelGroupsBottomAavatarAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * The adapter's own copy of the ids: setData copies the given list, so later changes to the
     * caller's list do not affect the rows.
     */
    private final List<String> mGids = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }

    public SelGroupsBottomAavatarAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<String> gids) {
        mGids.clear();
        mGids.addAll(gids);
        notifyDataSetChanged();
    }

    public String get(int position) {
        // Out-of-range positions, such as the -1 a holder reports while detached, return null
        // instead of throwing.
        return position < 0 || position >= mGids.size() ? null : mGids.get(position);
    }

    /** false when the gid is there already */
    public boolean add(String gid) {
        if (mGids.contains(gid)) {
            return false;
        }
        mGids.add(gid);
        // The new id is always appended last, so the inserted position is size minus one; adding a
        // fourth id notifies position 3.
        notifyItemInserted(mGids.size() - 1);
        return true;
    }

    /** false when the gid is not there */
    public boolean remove(String gid) {
        int position = mGids.indexOf(gid);
        if (position < 0) {
            return false;
        }
        mGids.remove(position);
        // The position is found before the id is removed; removing the second of three ids
        // notifies position 1.
        notifyItemRemoved(position);
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.im_chat_item_sel_group_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AvatarManger.instance.displayAvatar(MessageEntity.GROUP, mGids.get(position), holder.avatar, true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than at bind time, because later
                    // inserts and removals shift rows without rebinding them.
                    mOnItemClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGids.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        }
    }
}
