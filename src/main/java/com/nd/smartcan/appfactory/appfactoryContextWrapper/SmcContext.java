/*
 * Holds the Context of whoever raised an event and starts activities from it.
 */
package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 事件发起方的上下文
 */
public class SmcContext {

    private final Context mContext;

    public SmcContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void startActivity(Intent intent) {
        // Starting an activity from a Context that is not an Activity, such as the Application,
        // needs FLAG_ACTIVITY_NEW_TASK or Android throws. The flag is added to the caller's own
        // intent.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
