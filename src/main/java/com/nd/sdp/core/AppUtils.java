/*
 * Checks whether a named service class from this app's own package appears in the system's list of
 * running services, with shortcuts for the core and notify services. The scan compares class and
 * package names case-insensitively and stops at the first match.
 */
package com.nd.sdp.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtils {

    public static boolean isCoreServiceRunning(Context pContext) {
        return isTargetServiceRunning(pContext, "com.nd.sdp.core.CoreService");
    }

    public static boolean isNotifyServiceRunning(Context pContext) {
        return isTargetServiceRunning(pContext, "nd.sdp.android.im.notifyservice.NotifyService");
    }

    /**
     * Returns false for a null context. A service with the right class name but a different
     * package does not count as running.
     */
    public static boolean isTargetServiceRunning(Context pContext,String pServiceName) {
        if (pContext == null) {
            return false;
        }
        Context ctx = pContext.getApplicationContext();
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so the loop sees the whole list. An
        // empty list skips the loop and returns false.
        List<ActivityManager.RunningServiceInfo> myList = myManager.getRunningServices(Integer.MAX_VALUE);
        if (myList.size() > 0) {
            System.currentTimeMillis();
            for (int i = 0; i < myList.size(); i++) {
                String mServiceName = myList.get(i).service.getClassName().toString();
                String mPackageName = myList.get(i).service.getPackageName().toString();
                if (mServiceName.equalsIgnoreCase(pServiceName) && mPackageName.equalsIgnoreCase(pContext.getPackageName())) {
                    isWork = true;
                    break;
                }
            }
        }
        return isWork;
    }

}
