package com.nd.sdp.ele.android.download.core.host;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host part of bindService: Android creates a bound service and hands its onBind binder to the
 * connection; Robolectric hands null. Here the service named by the intent is created once (per
 * application) and its binder is given to the connection.
 */
@Implements(Instrumentation.class)
public class ShadowServiceBindingInstrumentation extends ShadowInstrumentation {

    private final Map<ComponentName, IBinder> mBinders = new HashMap<>();

    @Override
    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        ComponentName component = intent.getComponent();
        if (component != null && !mBinders.containsKey(component)) {
            try {
                Class<? extends Service> serviceClass = Class.forName(component.getClassName()).asSubclass(Service.class);
                IBinder binder = Robolectric.buildService(serviceClass, intent).create().get().onBind(intent);
                mBinders.put(component, binder);
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
            } catch (ClassNotFoundException e) {
                mBinders.put(component, null);
            }
        }
        return super.bindService(intent, serviceConnection, flags);
    }
}
