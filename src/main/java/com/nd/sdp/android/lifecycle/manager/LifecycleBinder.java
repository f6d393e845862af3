/*
 * Static entry points that hand each kind of Android host (plain context, activity, support or
 * framework fragment, fragment activity) to the shared LifecycleManagerRetriever instance and
 * return the LifecycleManager it resolves for that host. A FragmentActivity argument binds to its
 * own overload rather than the Activity one, because Java picks the most specific matching type.
 */
package com.nd.sdp.android.lifecycle.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class LifecycleBinder {

    public static LifecycleManager with(Context context){
        return LifecycleManagerRetriever.get().get(context);
    }
    public static LifecycleManager with(Activity activity){
        return LifecycleManagerRetriever.get().get(activity);
    }
    public static LifecycleManager with(Fragment fragment){
        return LifecycleManagerRetriever.get().get(fragment);
    }
    /**
     * Marked for API 11 because the framework Fragment class it accepts exists only from that
     * level.
     */
    @TargetApi(11)
    public static LifecycleManager with(android.app.Fragment fragment){
        return LifecycleManagerRetriever.get().get(fragment);
    }
    public static LifecycleManager with(FragmentActivity activity){
        return LifecycleManagerRetriever.get().get(activity);
    }
}
