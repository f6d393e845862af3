/*
 * Carries IDownloadServiceProxy calls over a single binder transaction code, so one mechanism
 * serves both LOCAL and REMOTE services. On the client, a dynamic proxy writes the method
 * signature and arguments into a Parcel and calls transact. On the service, Stub reads them back,
 * finds the interface method with the same signature, invokes it and writes back the result or an
 * exception. The class also builds the bind intent for the chosen service class and registers or
 * unregisters the event receiver.
 */
package com.nd.sdp.ele.android.download.core.service.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.DownloadService;
import com.nd.sdp.ele.android.download.core.service.ServiceType;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Binds DownloadManager to the download service. Each IDownloadServiceProxy call is sent through
 * the service's binder as its method signature and arguments, so it works in the app's process
 * (LOCAL) and across processes (REMOTE) alike.
 */
public class DownloadServiceProvider {

    private static final String TAG = "DownloadServiceProvider";
    /**
     * Reads parcelled values on both sides; every argument and result must be a type that
     * Parcel.writeValue supports.
     */
    private static final ClassLoader LOADER = DownloadServiceProvider.class.getClassLoader();

    public static Intent provideBindConnectionIntent(ServiceType serviceType, Context context) {
        // REMOTE picks the Remote subclass; LOCAL picks the base service class.
        return new Intent(context, serviceType == ServiceType.REMOTE ? DownloadService.Remote.class : DownloadService.class);
    }

    public static IDownloadServiceProxy provideDownloadServiceProxy(ServiceType serviceType, final IBinder binder) {
        // A null binder gives a null proxy, which callers must check.
        if (binder == null) {
            return null;
        }
        return (IDownloadServiceProxy) Proxy.newProxyInstance(LOADER, new Class[]{IDownloadServiceProxy.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString run on the handler itself and are never
                        // sent to the service.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeString(signature(method));
                            // Arguments go as one array. A no-argument call has args null, and
                            // readArray gives back null, which Method.invoke accepts.
                            data.writeArray(args);
                            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                            // Rethrows on the client any exception the stub wrote; a void method
                            // reads back the null the stub wrote.
                            reply.readException();
                            return reply.readValue(LOADER);
                        } finally {
                            // Both parcels are recycled even when transact or readException
                            // throws.
                            data.recycle();
                            reply.recycle();
                        }
                    }
                });
    }

    private static String signature(Method method) {
        // Name plus parameter types, so overloads stay distinct: start(long) gives "start[long]",
        // and start(List) gives "start[interface java.util.List]".
        return method.getName() + Arrays.toString(method.getParameterTypes());
    }

    /**
     * The service side: runs each call on the service's IDownloadServiceProxy.
     */
    public static class Stub extends Binder {
        private final IDownloadServiceProxy mService;

        public Stub(IDownloadServiceProxy service) {
            mService = service;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Other codes fall back to Binder's default handling.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            String signature = data.readString();
            Object[] args = data.readArray(LOADER);
            try {
                // Searches the interface's public methods on every call and invokes the first one
                // whose signature matches.
                for (Method method : IDownloadServiceProxy.class.getMethods()) {
                    if (signature(method).equals(signature)) {
                        Object result = method.invoke(mService, args);
                        reply.writeNoException();
                        reply.writeValue(result);
                        return true;
                    }
                }
                throw new NoSuchMethodException(signature);
            } catch (Exception e) {
                // Unwraps the service method's own exception. Any failure, including an unknown
                // signature, reaches the client as an IllegalStateException carrying its text, and
                // true is returned so the reply is still read.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                Logger.getLogger().error(TAG, signature + " failed: " + cause);
                reply.writeException(new IllegalStateException(String.valueOf(cause)));
                return true;
            }
        }
    }

    /**
     * Always returns true. On Android 13 and later the receiver is registered as not exported, so
     * broadcasts from other apps do not reach it.
     */
    public static boolean registerDownloadEventReceiver(ServiceType serviceType, Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(Constants.BROADCAST_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return true;
    }

    public static void unregisterDownloadEventReceiver(ServiceType serviceType, Context context, BroadcastReceiver receiver) {
        // Unregistering a receiver that was never registered logs a warning instead of throwing.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Logger.getLogger().warn(TAG, "receiver was not registered");
        }
    }
}
