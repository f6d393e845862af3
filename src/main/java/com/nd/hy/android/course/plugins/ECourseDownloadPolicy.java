/*
 * Adds a per-resource download permission to the checkbox logic of the base download policy.
 * setOnResourceCheckedBridge keeps the caller's bridge and hands the base class a wrapper instead.
 * The wrapper forwards checked-state queries and change events unchanged. For checkbox enablement,
 * it also requires the resource's download-allowed flag whenever that flag is present.
 */
package com.nd.hy.android.course.plugins;

import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.download.SimpleCourseDownloadPolicy;

public class ECourseDownloadPolicy extends SimpleCourseDownloadPolicy {

    /**
     * Read on every wrapper call rather than captured once, so a later setOnResourceCheckedBridge
     * call redirects any earlier wrappers to the newest bridge; transient keeps it out of Java
     * serialization.
     */
    transient OnResourceCheckedBridge mOnResourceCheckedBridgeDelegate;

    @Override
    public void setOnResourceCheckedBridge(OnResourceCheckedBridge bridge) {

        mOnResourceCheckedBridgeDelegate = bridge;

        OnResourceCheckedBridge decoratorBridge = new OnResourceCheckedBridge() {

            @Override
            public boolean isCheckBoxEnabled(PlatformResource resource) {
                ExtendData resourceExData = resource.getExData();
                // When the key exists, both the flag and the delegate must say true. A false flag
                // returns false without asking the delegate. Without the key, the delegate decides
                // alone.
                if (resourceExData.containsKey("courseResource_isallowed_download")) {
                    return ((Boolean) resourceExData.get("courseResource_isallowed_download"))
                    && mOnResourceCheckedBridgeDelegate.isCheckBoxEnabled(resource);
                }
                return mOnResourceCheckedBridgeDelegate.isCheckBoxEnabled(resource);
            }

            @Override
            public boolean isResourceChecked(PlatformResource resource) {
                return mOnResourceCheckedBridgeDelegate.isResourceChecked(resource);
            }

            @Override
            public void onCheckedChanged(PlatformResource resource, boolean isChecked) {
                mOnResourceCheckedBridgeDelegate.onCheckedChanged(resource, isChecked);
            }
        };
        // The base policy only ever sees the wrapper, never the raw bridge.
        super.setOnResourceCheckedBridge(decoratorBridge);

    }
}
