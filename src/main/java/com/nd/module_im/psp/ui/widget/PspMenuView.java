/*
 * Horizontal bar of official-account menu entries. bindData replaces all cells with one text cell
 * per menu, and each cell opens that menu's URL through WebViewManager when tapped.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.WebViewManager;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 公众号聊天的底部菜单栏：每个菜单一格，点击打开菜单的页面
 */
public class PspMenuView extends LinearLayout {

    public PspMenuView(Context context, IConversation conversation) {
        super(context);
        setOrientation(HORIZONTAL);
    }


    public void bindData(List<OfficialAccountMenu> menus) {
        // Clearing first makes a repeated bind replace the old cells instead of appending to them.
        removeAllViews();
        for (final OfficialAccountMenu menu : menus) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.im_psp_menu_item, this, false);
            item.setText(menu.getName());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A menu without a URL still shows a clickable cell, but tapping it does
                    // nothing.
                    if (!TextUtils.isEmpty(menu.getUrl())) {
                        WebViewManager.openUrl(getContext(), menu.getUrl());
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly; e.g. three menus each take one third.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
