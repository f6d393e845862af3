/*
 * Two Robolectric shadows let activities run inside an ActivityGroup under test. The sandbox
 * shadow answers no for every intent. The LocalActivityManager shadow first runs the real
 * startActivity through a reflector. It then copies the manager's private mParent field into the
 * new activity's shadow, so the shadow reports the same parent that the real manager uses.
 */
package com.nd.smartcan.appfactory.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.view.Window;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Host part (named in robolectric.properties) for activities hosted in an ActivityGroup, as the main
 * container hosts its tabs: Robolectric's package manager has no SDK sandbox, and its ShadowActivity
 * keeps its own parent, which LocalActivityManager must set.
 */
public final class ActivityGroupHost {

    private ActivityGroupHost() {
    }

    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class ShadowSdkSandboxActivityAuthority {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Returning false for every intent makes each started activity count as an ordinary
            // app activity, never a sandbox one.
            return false;
        }
    }

    @Implements(LocalActivityManager.class)
    public static class ShadowLocalActivityManager {
        @RealObject
        private LocalActivityManager realManager;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            // The @Direct method calls the real LocalActivityManager.startActivity rather than
            // this shadow, which would otherwise call itself again.
            Manager manager = reflector(Manager.class, realManager);
            Window window = manager.startActivity(id, intent);
            // The activity exists only after the real start returns, so its parent can be set only
            // at this point and not before.
            shadowOf(realManager.getActivity(id)).setParent(manager.getParent());
            return window;
        }
    }

    @ForType(LocalActivityManager.class)
    interface Manager {
        @Direct
        Window startActivity(String id, Intent intent);

        /**
         * Reads the manager's private mParent field, the activity group that hosts the started
         * activities.
         */
        @Accessor("mParent")
        Activity getParent();
    }
}
