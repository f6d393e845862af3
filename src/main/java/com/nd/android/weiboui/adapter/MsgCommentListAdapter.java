/*
 * Backs a list of comments addressed to the user, and fills one row per comment with the author's
 * avatar, name, a relative time and the content. The owner fills it through setData, addData or
 * clearData, none of which calls notifyDataSetChanged, so the owner must call it afterwards.
 * getLastItem gives the last loaded comment, or null when there is none. getData returns the live
 * list, not a copy.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.contentService.ContentServiceAvatarManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments to the user in the message centre.
 */
public class MsgCommentListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Owned by the adapter: setData and addData copy the given items into it, so later changes to
     * the caller's list are not seen here.
     */
    private final List<MicroblogCommentExt> mData = new ArrayList<>();

    public MsgCommentListAdapter(Context context) {
        mContext = context;
    }

    public List<MicroblogCommentExt> getData() {
        return mData;
    }

    /**
     * Replaces all items; passing null throws NullPointerException from addAll after the list has
     * already been cleared.
     */
    public void setData(List<MicroblogCommentExt> data) {
        mData.clear();
        mData.addAll(data);
    }

    public void addData(List<MicroblogCommentExt> data) {
        mData.addAll(data);
    }

    public void clearData() {
        mData.clear();
    }

    /**
     * Null instead of an exception when the list is empty.
     */
    public MicroblogCommentExt getLastItem() {
        return mData.isEmpty() ? null : mData.get(mData.size() - 1);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public MicroblogCommentExt getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new row is inflated with the parent for its layout
        // params but not attached, as the ListView attaches it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.weibo_item_interaction, parent, false);
        MicroblogCommentExt comment = getItem(position);
        ContentServiceAvatarManager.displayAvatar(comment.getUid(), (ImageView) view.findViewById(R.id.ivItemAvatar));
        // Falls back to the uid as text when the author or the nickname is missing; uid 1001 with
        // no nickname shows "1001".
        String name = comment.getUser() == null ? null : comment.getUser().getNickname();
        ((TextView) view.findViewById(R.id.tvItemName)).setText(TextUtils.isEmpty(name) ? String.valueOf(comment.getUid()) : name);
        ((TextView) view.findViewById(R.id.tvItemTime)).setText(WeiboUtil.format2HumanTime(mContext, comment.getOpTime()));
        ((TextView) view.findViewById(R.id.tvItemContent)).setText(comment.getContent());
        return view;
    }
}
