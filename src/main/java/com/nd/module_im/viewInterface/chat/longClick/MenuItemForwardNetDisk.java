/*
 * Long-press menu entry that saves a file or an original picture from a chat message to cloud
 * storage. isEnable decides whether the entry is shown. onClick reports a usage event and, when
 * the file has an MD5, raises the app-wide "event_save_to_netdisk" event with the MD5 and file
 * name, leaving the actual saving to whatever handles that event.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 转存云盘
 *
 */
public class MenuItemForwardNetDisk implements IChatListLongClickMenu {

    @Override
    public String getLabel(Context ctx) {
        return ctx.getString(R.string.im_chat_save_netdisk);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        saveToNetDisk(context, message);
    }

    @Override
    public boolean isEnable(ISDPMessage message) {
        // Only non-private messages with status SEND_SUCCESS or RECEIVED are considered.
        boolean menuItemVisible = false;
        //私密消息不能转存云盘
        if ((message != null) &&
                !GroupUtil.isBurnMsgGroupMsg(message) &&
                !message.isBurn() &&
                (message.getStatus() == MessageStatus.SEND_SUCCESS || message.getStatus() == MessageStatus.RECEIVED)) {
            if (message instanceof IFileMessage) {
                menuItemVisible = true;
            } else if (message instanceof IPictureMessage) {
                ISDPFile oriPic = ((IPictureMessage) message).getOriPicture();
                if (oriPic != null) {
                    String uri = oriPic.getUrl();
                    if (!TextUtils.isEmpty(uri) && !uri.startsWith("smiley://")) {
                        menuItemVisible = true;
                    }
                }
            }
        }
        return menuItemVisible;
    }

    private void saveToNetDisk(Context context, ISDPMessage message) {
        //日志上报
        EventAspect.triggerEvent("IM_talk_news", "转存云盘");

        ISDPFile file;
        // The file is chosen by content type rather than by instanceof. For any type other than
        // FILE or PICTURE the file stays null, and only the usage event is sent.
        ContentType type = ContentType.getTypeByString(message.getContentType());
        file = null;
        if (type == ContentType.FILE) {
            file = ((IFileMessage) message).getFile();
        }
        if (type == ContentType.PICTURE) {
            file = ((IPictureMessage) message).getOriPicture();
        }

        if(file != null) {
            String md5 = file.getMd5();
            // The MD5 and file name are the only data passed on, so without an MD5 the save is
            // refused with a plain toast text.
            if(TextUtils.isEmpty(md5)){
                ToastUtils.display(context,"md5 is null");
            } else {
                MapScriptable<String, String> mapArgs = new MapScriptable<>();
                mapArgs.put("md5", md5);
                mapArgs.put("filename", file.getName());
                AppFactory.instance().triggerEvent(context, "event_save_to_netdisk", mapArgs);
            }
        }
    }
}
