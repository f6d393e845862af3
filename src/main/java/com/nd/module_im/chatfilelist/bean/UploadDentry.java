/*
 * Immutable pair linking a chat message id to the content-service dentry holding its uploaded
 * file.
 */
package com.nd.module_im.chatfilelist.bean;

/**
 * 聊天文件的上传记录：所属消息与内容服务上的文件
 */
public class UploadDentry {
    public final String msgId;
    public final String dentryId;

    public UploadDentry(String msgId, String dentryId) {
        this.msgId = msgId;
        this.dentryId = dentryId;
    }
}
