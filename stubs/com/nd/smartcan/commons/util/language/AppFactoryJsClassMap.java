// Stand-in for the smartcan commons AppFactoryJsClassMap: calls a web view host's method by name.
package com.nd.smartcan.commons.util.language;

import android.content.Context;

import java.lang.reflect.Method;

public final class AppFactoryJsClassMap {
    private AppFactoryJsClassMap() {
    }

    /** Calls methodName(context, param) of the host's class; null when it has no such method or it fails. */
    public static Object invokeMethod(Context context, String methodName, String param, Object host, Class hostClass, Class... types) {
        try {
            Method method = hostClass.getMethod(methodName, types);
            return method.invoke(host, context, param);
        } catch (Exception e) {
            return null;
        }
    }
}
