/*
 * Row model for one upload task; its public fields hold the task data. The extend-data field is an
 * object that ExtendUploadConverter can store as JSON text.
 */
package com.nd.hy.android.cs.wrap.model;

import com.nd.smartcan.content.model.ExtendUploadData;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 一个上传任务（数据库 CswDatabase 的表 UploadTask，主键 mTaskId）
 */
public class UploadTask extends BaseModel {

    public String mTaskId;
    public ExtendUploadData mExtendUploadData;
    public String mLocalFile;
    public String mSession;
    public long mProgress;
    public String mDentryId;
    public int mState;
}
