/*
 * Loads plugin dex code. On devices whose manufacturer is in a fixed list, it looks for a class in
 * its own dex before asking the parent, which reverses the usual parent-first order. On all other
 * devices loading follows the inherited parent-first behaviour.
 */
package com.dralerio.droidplugin.classloader;

import android.os.Build;

import com.dralerio.util.Logger;

import dalvik.system.DexClassLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件DexClassLoader类加载器。
 *
 */
public class PluginClassLoader extends DexClassLoader {

    /**
     * Entries are kept in upper case because the device manufacturer is upper-cased before the
     * lookup.
     */
    private static final List<String> manufacturers = new ArrayList<String>();

    static {
        //在这些厂商的设备上优先从本加载器加载类
        manufacturers.add("QIKU");
    }

    /**
     * 构造函数
     */
    public PluginClassLoader(String dexPath, String optimizedDirectory,
                             String libraryPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, libraryPath, parent);
    }

    /**
     * （重写的方法）在特定厂商的设备上优先加载自己包内的类
     */
    @Override
    protected Class<?> loadClass(String className, boolean resolve)
            throws ClassNotFoundException {
        Class<?> c = null;

        //如果设备厂商属于manufacturers中设定的厂商，会首先在本DexClassLoader中加载，如果加载不到，就会调用父加载器去加载目标类。
        if (Build.MANUFACTURER != null && manufacturers.contains(Build.MANUFACTURER.toUpperCase())) {
            try {
                c = findClass(className);
                if (c != null) {
                    return c;
                }
            } catch (ClassNotFoundException e) {
                // A miss here is only logged, and control falls through to the parent-first lookup
                // below.
                Logger.error("PluginClassLoader", "UCK QIKU:error", e);
            }
        }

        //默认会调用父加载器去加载
        c = super.loadClass(className, resolve);
        return c;
    }
}
