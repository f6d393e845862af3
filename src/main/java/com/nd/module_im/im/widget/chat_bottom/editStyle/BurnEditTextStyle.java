/*
 * Supplies the burn-after-reading input box look: a background drawable loaded through
 * ContextCompat from the burn edit background, and the resource id of the light cursor drawable.
 */
package com.nd.module_im.im.widget.chat_bottom.editStyle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.nd.module_im.R;

/**
 * 阅后即焚聊天输入框的样式：深色底和浅色光标
 */
public class BurnEditTextStyle {

    public Drawable getBackgroundDrawble(Context context, EditText editText) {
        return ContextCompat.getDrawable(context, R.drawable.im_chat_bottom_burn_edit_bg);
    }

    @DrawableRes
    public int getCursorDrawable(Context context) {
        return R.drawable.im_chat_bottom_burn_cursor;
    }
}
