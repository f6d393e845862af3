/*
 * Finds a declared method, private ones included, by starting at the object's runtime class and
 * moving up through its superclasses.
 */
package com.nd.module_emotionmall.utils;

import java.lang.reflect.Method;

public final class ReflUtils {
    private ReflUtils() {
    }

    /** 在对象的类及其父类中查找声明的方法，找不到时为 null */
    public static Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        // The object must be non-null. Only the superclass chain is searched, so methods declared
        // only in interfaces are not found.
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                // 继续查找父类
            }
        }
        return null;
    }
}
