/*
 * Lists the share targets, each pairing the id of the receiving component, the event name sent to
 * that component and a string resource for its label.
 */
package com.nd.hy.android.share.model;

import com.nd.hy.android.share.R;

/**
 * 分享平台：接收分享的组件与其分享事件；MORE 交给系统分享
 */
public enum SharePlatform {
    IM("com.nd.social.im", "event_share_to_im", R.string.ele_share_im),
    WEIBO("com.nd.social.weibo", "event_share_to_weibo", R.string.ele_share_weibo),
    QRCODE("com.nd.social.qrcode", "event_share_to_qrcode", R.string.ele_share_qrcode),
    /**
     * MORE has no component and no event, so getComponentId and getEventName return null for it
     * and callers must check before using them.
     */
    MORE(null, null, R.string.ele_share_more);

    private final String componentId;
    private final String eventName;
    private final int nameRes;

    SharePlatform(String componentId, String eventName, int nameRes) {
        this.componentId = componentId;
        this.eventName = eventName;
        this.nameRes = nameRes;
    }

    public String getComponentId() {
        return componentId;
    }

    public String getEventName() {
        return eventName;
    }

    public int getNameRes() {
        return nameRes;
    }
}
