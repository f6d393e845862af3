/*
 * Builds one cell of the chat input's bottom menu by inflating a layout that holds a text label
 * and a logo image inside a logo container. Callers fill it through one of the two setData
 * overloads, with either a local drawable resource or an image URL.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.im.widget.ChatImageLoader;

/**
 * 底部输入菜单单个功能view
 */

public class ChatBottomMenuItemView extends RelativeLayout {

    private TextView tvText;
    private ImageView imgLogo;
    private RelativeLayout rlLogo;


    public ChatBottomMenuItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.im_chat_bottom_item_view, this);
        tvText = (TextView) findViewById(R.id.tvText);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        rlLogo = (RelativeLayout) findViewById(R.id.rlLogo);
    }

    public void setData(String text, int imgRes) {
        tvText.setText(text);
        // The drawable goes into the ImageView's background layer. The URL overload instead hands
        // the same view to the shared chat image loader.
        imgLogo.setBackgroundResource(imgRes);
    }

    public void setData(String text, String url) {
        tvText.setText(text);
        // The URL is passed as both of the loader's first two arguments, and the options come from
        // the module-wide chat display settings.
        ChatImageLoader.getInstance().displayImage(url, url, imgLogo, IMGlobalVariable.chatDisplayOptions);
    }

    /**
     * Exposes the logo's container so callers can work on the logo's parent view directly.
     */
    public RelativeLayout getLogoParent() {
        return rlLogo;
    }
}
