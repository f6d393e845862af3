/*
 * Long-press action that saves a message to the user's collection. isEnable admits non-burn
 * messages of eight content types that were sent successfully or received. It excludes smiley
 * pictures and pictures with no original or no URL. onClick routes video messages to
 * ChatCollectionMessageManager2 and all others to ChatCollectionMessageManager.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.util.ChatCollectionMessageManager;
import com.nd.module_im.im.util.ChatCollectionMessageManager2;

import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 菜单功能: 收藏
 */
public class MenuItemCollection implements IChatListLongClickMenu {

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_collection);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {

        // A null context or message ends the click with nothing saved.
        if(context == null || message == null){
            return;
        }

        // Only the video path catches exceptions here and shows a collect-failed toast for them.
        if(message instanceof VideoMessageImpl) {
            try {
                ChatCollectionMessageManager2.INSTANCE.saveToCollection(context, message);
            } catch (Exception e){

                e.printStackTrace();
                ToastUtils.display(context, R.string.im_chat_msg_collect_failed);
            }

        } else {
            ChatCollectionMessageManager.INSTANCE.saveToCollection(context, message);
        }
    }

    @Override
    public boolean isEnable(ISDPMessage message) {

        boolean rt = false;

        if(message == null){
            rt = false;
        } else if(GroupUtil.isBurnMsgGroupMsg(message) ||
                    message.isBurn()) {
            rt = false;
        } else {

            ContentType contentType = ContentType.getTypeByString(message.getContentType());

            // Both conditions must hold: a supported type and a SEND_SUCCESS or RECEIVED status. A
            // TEXT message in any other status, for example one still being sent, stays disabled.
            if ((contentType == ContentType.TEXT || contentType == ContentType.PICTURE ||
                    contentType == ContentType.AUDIO || contentType == ContentType.FILE
                    || contentType == ContentType.ARTICLE || contentType == ContentType.LINK
                    || contentType == ContentType.VIDEO || contentType == ContentType.ASSOCIATE)
                    && (message.getStatus() == MessageStatus.SEND_SUCCESS || message.getStatus() == MessageStatus.RECEIVED)) {
                rt = true;
            }

            // 过滤掉收藏表情图片
            if (message instanceof IPictureMessage) {
                ISDPFile sdpFile = ((IPictureMessage) message).getOriPicture();
                if (sdpFile == null) {
                    return false;
                }
                String url = sdpFile.getUrl();
                if (TextUtils.isEmpty(url) || url.startsWith("smiley://")) {
                    return false;
                }
            }
        }

        return rt;
    }

    @Override
    public boolean equals(Object o) {

        // All MenuItemCollection instances compare equal, and hashCode uses the class name to
        // match, so hash-based collections keep at most one collection item.
        if (o != null && (o instanceof MenuItemCollection)) {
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
