/*
 * Keeps upload records in memory only, despite the db names. A process-wide singleton maps each
 * session type to an Upload, and each Upload's DbOperator stores dentries in a concurrent map
 * keyed by message id. Nothing is written to storage, so records are lost when the process ends.
 */
package com.nd.module_im.chatfilelist;

import android.util.SparseArray;

import com.nd.module_im.chatfilelist.bean.UploadDentry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 聊天文件：每种会话（1 单聊，2 群聊）的上传记录，按消息ID保存
 */
public final class ChatFileSdk {
    private static final ChatFileSdk INSTANCE = new ChatFileSdk();

    private final SparseArray<Upload> mUploads = new SparseArray<>();

    public static ChatFileSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because SparseArray is not thread-safe. The Upload is created lazily, so every
     * call with the same type, e.g. 2, gets the same instance back.
     */
    public synchronized Upload getUpload(int type) {
        Upload upload = mUploads.get(type);
        if (upload == null) {
            upload = new Upload();
            mUploads.put(type, upload);
        }
        return upload;
    }

    public static class Upload {
        private final DbOperator mDbOperator = new DbOperator();

        public DbOperator getDbOperator() {
            return mDbOperator;
        }
    }

    public static class DbOperator {
        private final Map<String, UploadDentry> mByMsgId = new ConcurrentHashMap<>();

        public void dbSave(UploadDentry dentry) {
            // A second save with the same msgId replaces the first. ConcurrentHashMap rejects null
            // keys, so a dentry needs a msgId.
            mByMsgId.put(dentry.msgId, dentry);
        }

        public UploadDentry dbGetUploadDentryByMsgId(String msgId) {
            return mByMsgId.get(msgId);
        }

        /**
         * Removes by the dentry's msgId, so any dentry with that id clears the stored entry.
         */
        public void dbDelete(UploadDentry dentry) {
            mByMsgId.remove(dentry.msgId);
        }
    }
}
