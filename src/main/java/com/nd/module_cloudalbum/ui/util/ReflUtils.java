/*
 * Reflection helper that looks up a field by name anywhere in an object's class hierarchy.
 */
package com.nd.module_cloudalbum.ui.util;

import java.lang.reflect.Field;

/**
 * 反射工具
 */
public class ReflUtils {

    /**
     * 在对象的类及其父类中找声明的字段，设为可访问；找不到时为 null
     */
    public static Field getDeclaredField(Object object, String fieldName) {
        // Starts at the runtime class and climbs through superclasses, so a subclass field hides a
        // parent field of the same name; object must not be null.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
