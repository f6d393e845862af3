/*
 * Keeps process-wide registries for the web bridge: a list of JS module instances, a map from key
 * to the class name of a bridge class, and a map from menu id to extension menu item. getInstance
 * creates the single instance lazily with double-checked locking. Synchronized methods guard the
 * class-name map with the instance monitor, the JsBridgeManager.class lock guards the menu map,
 * and the module list is used without a lock. destroy empties all three but keeps the instance, so
 * later getInstance calls return the same, now empty, object.
 */
package com.nd.smartcan.appfactory.script.common;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JsBridgeManager {
    private final String TAG = "JsBridgeManager";
    /**
     * 通过{@link #registerJsBirdge(IJsModule)}方式进行js注入的扩展功能类集合。
     */
    private List<IJsModule> mJsBridgeList = new ArrayList<IJsModule>();

    /**
     * 通过{@link #registerJsClassBridge(String, Class)}进行js注入的扩展功能类集合。
     */
    private ArrayMap<String, String> mClassInjectedMap = new ArrayMap<String, String>();

    /**
     * 存在扩展菜单列表。
     */
    private Map<String, IWebViewMenuItem> mCustomMenus = new HashMap<String, IWebViewMenuItem>();
    /**
     * Volatile so that a thread skipping the lock still sees a fully built instance once the
     * reference is non-null.
     */
    private static volatile JsBridgeManager mManager = null;

    public static JsBridgeManager getInstance() {
        if (mManager == null) {
            synchronized (JsBridgeManager.class) {
                // Checked again under the lock because two threads can both pass the outer check;
                // only the first one in creates the instance.
                if (mManager == null) {
                    mManager = new JsBridgeManager();
                }
            }
        }
        return mManager;
    }

    /**
     * 注册js模块。
     *
     * @param jsBridge js模块实例。
     */
    public void registerJsBirdge(IJsModule jsBridge) {
        // There is no duplicate or null check, so adding the same module twice lists it twice.
        mJsBridgeList.add(jsBridge);
    }

    /**
     * @param key key。
     * @param cls js模块实例的类对象。
     */
    public synchronized void registerJsClassBridge(String key, Class<?> cls) {
        if (key == null || key.isEmpty()) {
            Logger.w(TAG, "[registerJsClassBridge] key is illegal");
            return;
        }
        if (cls == null) {
            Logger.w(TAG, "[registerJsClassBridge] param cls is illegal");
            return;
        }
        // Only interfaces that cls declares directly are searched, since getInterfaces leaves out
        // those from superclasses. The match is made on the fully qualified name string.
        boolean has_interface = false;
        Class<?>[] interfaces = cls.getInterfaces();
        for (Class<?> itCls : interfaces) {
            if (itCls.getName().equals("com.nd.smartcan.webview.webinterface.IJsNewInstance")) {
                has_interface = true;
                break;
            }
        }
        if (!has_interface) {
            Logger.w(TAG, "[registerJsClassBridge] param cls doesn't not have interface IJsNewInstance");
            return;
        }
        String className = cls.getName();
        // An existing key only draws a warning; the put below still replaces the earlier class
        // name.
        if (mClassInjectedMap.get(key) != null) {
            Logger.w(TAG, "[registerJsClassBridge] the key [" + key + "] is registered");
        }
        mClassInjectedMap.put(key, className);
    }

    /**
     * 反注册扩展功能类。
     *
     * @param key key。
     */
    public synchronized void unRegisterJsClassBridge(String key) {
        if (key == null || key.isEmpty()) {
            Logger.w(TAG, "[unRegisterJsClassBridge] key is illegal");
            return;
        }
        mClassInjectedMap.remove(key);
    }

    /**
     * 得到 被注册扩展模块的key集合。
     *
     * @return 被注册扩展模块的key集合。
     */
    public synchronized Set<String> getRegisteredJsClassKeys() {
        // Returns the map's own key view rather than a copy, so it reflects later registrations
        // and removals.
        return mClassInjectedMap.keySet();
    }

    /**
     * 得到@param Key 对应的类名字符串。
     *
     * @param key 键。
     * @return null if key is illegal .otherwise ,return 类名字符串
     */
    public synchronized String getRegisteredJsClassName(String key) {
        if (key == null || key.isEmpty()) {
            Logger.w(TAG, "[getRegisteredJsClassName] key is illegal");
            return null;
        }
        return mClassInjectedMap.get(key);
    }

    /**
     * 得到 通过{@link #registerJsBirdge(IJsModule)}方式进行js注入的所有扩展模块。
     *
     * @return 通过{@link #registerJsBirdge(IJsModule)} 方式进行js注入的所有扩展模块。
     */
    public List<IJsModule> getJsBridge() {
        // Hands out the internal list itself, so changes made by callers alter the registry.
        return mJsBridgeList;
    }

    public Map<String, IWebViewMenuItem> getExtendMenu(ArrayList<String> listMenu) {
        // Picks only the requested ids that are registered. Unknown ids are skipped, repeated ids
        // collapse to one entry, and a null list yields an empty map.
        Map<String, IWebViewMenuItem> listSubsetMenu = new HashMap<String, IWebViewMenuItem>();
        if (listMenu != null) {
            synchronized (JsBridgeManager.class) {
                for (String letter : listMenu) {
                    if (mCustomMenus.containsKey(letter)) {
                        listSubsetMenu.put(letter, mCustomMenus.get(letter));
                    }
                }
            }
        }
        return listSubsetMenu;
    }

    public IWebViewMenuItem getExtendMenu(String id) {
        synchronized (JsBridgeManager.class) {
            return mCustomMenus.containsKey(id) ? mCustomMenus.get(id) : null;
        }
    }

    /**
     * @deprecated {@link #regiesterMenu(IWebViewMenuItem)}
     */
    @Deprecated
    public boolean regiestMenu(IWebViewMenuItem customMenu) {
        return regiesterMenu(customMenu);
    }

    /**
     * 注册扩展菜单。
     *
     * @param customMenu 扩展菜单
     * @return 总是 true
     */
    public boolean regiesterMenu(IWebViewMenuItem customMenu) {
        synchronized(JsBridgeManager.class) {
            // Keyed by the item's own id, so registering a second item with the same id replaces
            // the first. A null item throws NullPointerException here.
            mCustomMenus.put(customMenu.getMenuId(), customMenu);
        }
        return true;
    }

    public void destroy() {
        Logger.d(TAG, "destroy");
        synchronized (JsBridgeManager.class) {
            if (mCustomMenus != null) {
                mCustomMenus.clear();
            }
        }
        if (mJsBridgeList != null) {
            mJsBridgeList.clear();
        }
        synchronized (this) {
            if (mClassInjectedMap != null) {
                mClassInjectedMap.clear();
            }
        }
    }

    /**
     * @param who    自己类的Address
     * @param menuId 要移除menu的id
     * @return 是否执行了移除
     */
    public boolean unRegiesterMenu(String who, String menuId) {
        // Returns false for an empty menuId or a blank who; otherwise returns true even when
        // menuId was not registered.
        if (TextUtils.isEmpty(menuId)) {
            return false;
        }
        if (who == null || who.trim().length() == 0) {
            return false;
        }
        synchronized (JsBridgeManager.class) {
            if (mCustomMenus == null) {
                return false;
            }
            mCustomMenus.remove(menuId);
        }
        return true;
    }

    /**
     * 获取所有菜单的ID列表
     *
     * @return 菜单ID列表
     */
    public ArrayList<String> getAllExtendMenuIds() {
        synchronized (JsBridgeManager.class) {
            // Builds a new list, so callers may change it freely. Its order follows HashMap
            // iteration and is not fixed.
            ArrayList<String> menuIds = new ArrayList<String>();
            if (mCustomMenus == null) {
                return menuIds;
            }
            for (String id : mCustomMenus.keySet()) {
                menuIds.add(id);
            }
            return menuIds;
        }
    }
}
