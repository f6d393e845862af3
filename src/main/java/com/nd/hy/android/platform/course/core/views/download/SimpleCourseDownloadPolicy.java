/*
 * Carries a download policy that can travel with serialized study settings and hands every
 * per-resource decision to a bridge set at runtime. The bridge field is transient, so after
 * deserialization getOnResourceCheckedBridge returns null until a bridge is set again.
 */
package com.nd.hy.android.platform.course.core.views.download;

import com.nd.hy.android.platform.course.core.model.PlatformResource;

import java.io.Serializable;

/**
 * 课程下载的策略（随学习页的设置传递）：下载选择里资源能否勾选、是否已勾选与勾选变化，
 * 交给下载选择给的 OnResourceCheckedBridge；使用方可包一层改变规则
 */
public class SimpleCourseDownloadPolicy implements Serializable {

    public interface OnResourceCheckedBridge {

        boolean isCheckBoxEnabled(PlatformResource resource);

        boolean isResourceChecked(PlatformResource resource);

        void onCheckedChanged(PlatformResource resource, boolean isChecked);
    }

    private transient OnResourceCheckedBridge mOnResourceCheckedBridge;

    public void setOnResourceCheckedBridge(OnResourceCheckedBridge bridge) {
        mOnResourceCheckedBridge = bridge;
    }

    public OnResourceCheckedBridge getOnResourceCheckedBridge() {
        return mOnResourceCheckedBridge;
    }
}
