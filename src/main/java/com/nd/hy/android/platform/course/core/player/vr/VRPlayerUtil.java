/*
 * Opens the VR player component for a VR resource whose download has finished, passing the task
 * id, environment and organization id as page parameters. It shows a short toast and returns false
 * when the task is missing or incomplete, or when the component is not present. It returns true
 * once the page has been requested.
 */
package com.nd.hy.android.platform.course.core.player.vr;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.nd.hy.android.platform.course.core.R;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * VR 资源须先下载，再交给 VR 播放组件（com.nd.sdp.component.el-vr-language）播放
 */
public final class VRPlayerUtil {

    public static final String VR_COMPONENT_ID = "com.nd.sdp.component.el-vr-language";

    /**
     * Holds only static members, so it is never instantiated.
     */
    private VRPlayerUtil() {
    }

    public static boolean launch(FragmentActivity activity, DownloadTask downloadTask, ProtocolConstant.ENV_TYPE envType, String orgId) {
        if (downloadTask == null || !downloadTask.isCompleted()) {
            Toast.makeText(activity, R.string.course_core_vr_need_download, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (AppFactory.instance().getComponent(VR_COMPONENT_ID) == null) {
            Toast.makeText(activity, R.string.course_core_vr_no_player, Toast.LENGTH_SHORT).show();
            return false;
        }
        AppFactory.instance().goPage(activity, "cmp://" + VR_COMPONENT_ID + "/vr_player?download_task_id="
                + downloadTask.getTaskId() + "&env=" + envType + "&org_id=" + orgId);
        return true;
    }
}
