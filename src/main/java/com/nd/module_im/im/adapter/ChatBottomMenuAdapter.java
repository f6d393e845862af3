/*
 * Adapts one page of bottom-menu functions for a grid: each cell is a ChatBottomMenuItemView
 * showing the function's label and icon. Dynamic chat-input functions supply their icon as a URL.
 * Every other function supplies a resource id.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomMenuItemView;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_DynChatInput;

import java.util.List;

/**
 * 底部功能菜单一页的格子：每个功能的名称和图标
 */
public class ChatBottomMenuAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<IBottomFunction> mFunctions;

    public ChatBottomMenuAdapter(Context context, List<IBottomFunction> functions) {
        mContext = context;
        mFunctions = functions;
    }

    @Override
    public int getCount() {
        return mFunctions.size();
    }

    @Override
    public IBottomFunction getItem(int position) {
        return mFunctions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView of any other class is not reused, and a fresh item view is built instead.
        ChatBottomMenuItemView itemView = convertView instanceof ChatBottomMenuItemView
                ? (ChatBottomMenuItemView) convertView : new ChatBottomMenuItemView(mContext);
        IBottomFunction function = getItem(position);
        // Picks the setData overload by function type. Only BottomFunction_DynChatInput has
        // getIconUrl, so other functions use getAppResId.
        if (function instanceof BottomFunction_DynChatInput) {
            itemView.setData(function.getLabel(mContext), ((BottomFunction_DynChatInput) function).getIconUrl());
        } else {
            itemView.setData(function.getLabel(mContext), function.getAppResId());
        }
        return itemView;
    }
}
