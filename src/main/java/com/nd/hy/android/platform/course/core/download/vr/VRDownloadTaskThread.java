/*
 * Task thread that passes the context, task and listener to AbsDownloadTaskThread and overrides
 * nothing, so VR tasks follow the base task thread's flow unchanged.
 */
package com.nd.hy.android.platform.course.core.download.vr;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDownloadTaskThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.DownloadThreadListener;

/**
 * VR 资源的下载任务：资源包的各个文件逐个下载（同普通任务）
 */
public class VRDownloadTaskThread extends AbsDownloadTaskThread {

    public VRDownloadTaskThread(Context context, DownloadTask task, DownloadThreadListener listener) {
        super(context, task, listener);
    }
}
