/*
 * Builds a file message from the caller's MD5, file name, size and optional local file, then opens
 * the contact picker to forward it, so the file is not downloaded. Any failure while reading
 * parameters, building the message or opening the picker is printed and swallowed, and the caller
 * always gets null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

/**
 * 根据文件的MD5创建文件消息并转发，不再需要文件的下载
 * 
 */
public class ReceiveEvent_ForwardNetDisk extends ReceiveEvent_Base {

    private static final String EVENT_FORWARD_FROM_NET_DISK = "net_disk_forward";

    private static final String DISPOSE_FORWARD_FROM_NET_DISK = "forwardFileMessageFromNetDisk";

    public ReceiveEvent_ForwardNetDisk() {
        super(EVENT_FORWARD_FROM_NET_DISK, DISPOSE_FORWARD_FROM_NET_DISK,true);
    }

    /**
     * 根据文件的MD5创建文件消息，并打开选择联系人界面进行转发，无需下载文件
     * @param context
     * @param par 参数包括
     * <br>String("md5")
     * <br>String("file_name")
     * <br>Long("file_size")
     * <br>File("local_file")
     * @return null
     */
    private MapScriptable forwardFileMessageFromNetDisk(Context context, MapScriptable par) {
        try {
            // A null or empty parameter map skips the forward without raising anything.
            if ((par != null) && !par.isEmpty()) {
                MessageFileInfo info = new MessageFileInfo();
                info.md5 = (String) par.get("md5");
                info.name = (String) par.get("file_name");
                // file_size must arrive as a Long; any other type throws ClassCastException, which
                // the catch below swallows, and no forward happens.
                info.size = (Long) par.get("file_size");
                File localFile = (File) par.get("local_file");
                // Without local_file the message path is an empty string rather than null.
                info.path = localFile == null ? "" : localFile.getAbsolutePath();

                ISDPMessage message = null;

                // The message is built from the MD5 and the file info above.
                message = MessageFactory.createFileMessageByMd5(info).create();
                // Only opens the picker with the prepared message; choosing the recipients happens
                // in that screen.
                SelectContactManager.startSelectContactActivityByForward(context,
                        message);

            }
        }catch (Exception e) {
            // The stack trace is the only trace of a failure; the caller still receives null.
            e.printStackTrace();
            // 这里不做任何处理，直接返回为空
        }
        return null;
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return forwardFileMessageFromNetDisk(context, par);
    }

}
