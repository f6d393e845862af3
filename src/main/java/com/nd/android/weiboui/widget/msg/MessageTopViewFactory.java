package com.nd.android.weiboui.widget.msg;

import android.app.Activity;

/**
 * The tab bar of the message centre.
 */
public final class MessageTopViewFactory {
    private MessageTopViewFactory() {
    }

    public static BaseMessageTopView getTopMessageView(Activity activity) {
        return new BaseMessageTopView(activity);
    }
}
