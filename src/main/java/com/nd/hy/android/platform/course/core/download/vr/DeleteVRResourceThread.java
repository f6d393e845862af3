/*
 * Passes the resource straight to AbsDeleteResourceThread and adds no behavior, so deletion is
 * done entirely by the base class.
 */
package com.nd.hy.android.platform.course.core.download.vr;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDeleteResourceThread;

/**
 * 删除 VR 资源包中的一个文件
 */
public class DeleteVRResourceThread extends AbsDeleteResourceThread {

    public DeleteVRResourceThread(DownloadResource resource) {
        super(resource);
    }
}
