/*
 * Long-press action that copies a message's plain text to the clipboard. isEnable offers it for
 * non-burn TEXT and RICH messages whose rich2Text form is non-empty. onClick records an analytics
 * event and places that text on the clipboard as a plain-text clip labelled "chat".
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 菜单功能: 复制
 */
public class MenuItemCopy implements IChatListLongClickMenu {

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_copy);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {

        //调埋点接口
        EventAspect.triggerEvent("IM_talk_news", "复制");

        ClipboardManager cm = (ClipboardManager) context.getApplicationContext().getSystemService(
                Context.CLIPBOARD_SERVICE);

        // The text comes from the same rich2Text conversion that isEnable checked, so the copied
        // text is the text that was found non-empty.
        String msg = MessageUtils.rich2Text(message);
        cm.setPrimaryClip(ClipData.newPlainText("chat", msg));
    }

    @Override
    public boolean isEnable(ISDPMessage message) {

        boolean enableCopy = false;
        // Messages that are null, from a burn-message group or marked burn are never copyable,
        // whatever their type.
        if(message == null ||
            GroupUtil.isBurnMsgGroupMsg(message) ||
            message.isBurn()) {
            enableCopy = false;
        } else {

            String type = message.getContentType();
            ContentType contentType = ContentType.getTypeByString(type);

            // A content type string that maps to no ContentType gives null here and leaves copy
            // disabled.
            if (contentType != null) {
                switch (contentType) {

                    case TEXT:
                    case RICH:
                        String msg = MessageUtils.rich2Text(message);
                        if (!TextUtils.isEmpty(msg)) {
                            enableCopy = true;
                        }

                        break;

                    default:
                        break;
                }
            }
        }
        return enableCopy;
    }

    @Override
    public boolean equals(Object o) {

        // Like MenuItemCollection, every MenuItemCopy equals every other, and the class-name hash
        // keeps hashCode consistent with that.
        if (o != null && (o instanceof MenuItemCopy)) {

            return true;

        } else {

            return super.equals(o);

        }
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
