/*
 * Download thread that adds nothing to DownloadFileThread: it passes on the context, resource and
 * delegate, so the file is fetched exactly as the base class does it.
 */
package com.nd.hy.android.platform.course.core.download;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadFileThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.DownloadTaskThreadDelegate;

/**
 * 视频中的题目文件的下载（不加密）
 */
public class DefaultDownloadVideoExerciseThread extends DownloadFileThread {

    public DefaultDownloadVideoExerciseThread(Context context, DownloadResource resource, DownloadTaskThreadDelegate delegate) {
        super(context, resource, delegate);
    }
}
