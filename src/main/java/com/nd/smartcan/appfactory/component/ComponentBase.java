/*
 * Base class for configurable components. attach binds the context, id and ConfigBean, and the
 * property getters read that bean, so calling them before attach throws NullPointerException.
 * getPage resolves a page and goPage opens it through AppFactory. Events enter through
 * handleEvent, which wraps the Context in SmcContext and passes it down the receiveEvent
 * overloads. The last overload uses reflection to find a method with the event's name in the
 * subclass chain.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 组件基类: 由AppFactory按配置创建, 提供页面(getPage/goPage)并接收事件(receiveEvent)
 */
public abstract class ComponentBase {

    private static final String TAG = "ComponentBase";

    private Context mContext;
    private String mId;
    private ConfigBean mConfigBean;

    /** 由AppFactory在onInit之前调用 */
    public final void attach(Context context, String id, ConfigBean configBean) {
        mContext = context;
        mId = id;
        // A missing bean is replaced by an empty one for this id, so property reads return their
        // defaults instead of failing.
        mConfigBean = configBean != null ? configBean : new ConfigBean(id, null);
    }

    public Context getContext() {
        return mContext;
    }

    public String getId() {
        return mId;
    }

    public ProtocolConstant.ENV_TYPE getEnvironment() {
        // Reads the environment from the global configuration on every call instead of storing it.
        return AppFactory.instance().getConfigManager().getEnvironment();
    }

    public IConfigBean getComponentConfigBean() {
        return mConfigBean;
    }

    public String getProperty(String key) {
        return getProperty(key, null);
    }

    public String getProperty(String key, String defaultValue) {
        return mConfigBean.getProperty(key, defaultValue);
    }

    public boolean getPropertyBool(String key, boolean defaultValue) {
        return mConfigBean.getPropertyBool(key, defaultValue);
    }

    public boolean getPropertyBoo(String key, boolean defaultValue) {
        return getPropertyBool(key, defaultValue);
    }

    public int getPropertyInt(String key, int defaultValue) {
        // A value with surrounding spaces such as " 42 " parses to 42. A value like "4.2" or one
        // beyond int range logs a warning and returns the default, and a missing key also returns
        // the default.
        String value = getProperty(key, null);
        if (value != null) {
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                Log.w(TAG, mId + " property " + key + " is not an int: " + value);
            }
        }
        return defaultValue;
    }

    public void setProperty(String key, String value) {
        // Writes into the bean itself, so later reads here see the new value, and so does any
        // other holder of the same bean.
        mConfigBean.setProperty(key, value);
    }

    public void onInit() {
    }

    public void afterInit() {
    }

    public void onDestroy() {
    }

    /** 页面对应的Activity; 组件没有该页面时返回null */
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /** 打开页面; 默认启动getPage给出的Activity, 地址参数作为extras */
    public void goPage(Context context, PageUri pageUri) {
        // Unless a subclass overrides getPage, a null page is passed to startPage.
        AppFactory.instance().startPage(context, getPage(context, pageUri), pageUri);
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    public void loginEvent(MapScriptable param) {
    }

    public void loginInEvent(MapScriptable param) {
    }

    public void logOutEvent(MapScriptable param) {
    }

    /** AppFactory分发事件的入口 */
    public final MapScriptable handleEvent(Context context, String methodName, MapScriptable param) {
        // Final, so every event goes through the SmcContext overload. Subclasses can override that
        // overload to see the wrapper; by default it unwraps the context and calls the Context
        // overload.
        return receiveEvent(new SmcContext(context), methodName, param);
    }

    protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable param) {
        return receiveEvent(context.getContext(), methodName, param);
    }

    /**
     * 默认调用本组件中名为methodName的方法(公有、私有或静态), 参数为(Context, MapScriptable)或(MapScriptable),
     * 返回其结果; 没有该方法时返回null
     */
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // Walks from the runtime class up to ComponentBase but not into it, so the base class's
        // own methods are never dispatched as events. The nearest class is searched first, so a
        // subclass method hides a same-named one higher up.
        for (Class<?> cls = getClass(); cls != null && cls != ComponentBase.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (!method.getName().equals(methodName)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] args;
                // isAssignableFrom accepts a first parameter declared as Context or one of its
                // supertypes such as Object, but an Activity-typed parameter is skipped. Both
                // accepted shapes need exactly MapScriptable, not a subclass.
                if (types.length == 2 && types[0].isAssignableFrom(Context.class) && types[1] == MapScriptable.class) {
                    args = new Object[]{context, param};
                } else if (types.length == 1 && types[0] == MapScriptable.class) {
                    args = new Object[]{param};
                } else {
                    // A method with the right name but other parameters is passed over, and the
                    // search goes on to later methods and superclasses.
                    continue;
                }
                try {
                    // setAccessible lets private methods be invoked, and static methods are called
                    // with a null receiver.
                    method.setAccessible(true);
                    Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : this, args);
                    // A void method, or any return that is not a MapScriptable, yields null.
                    return result instanceof MapScriptable ? (MapScriptable) result : null;
                } catch (IllegalAccessException e) {
                    Log.e(TAG, mId + " event " + methodName + ": " + e);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, mId + " event " + methodName + " failed", e.getCause());
                }
                // The search stops at the first method whose shape matches, even if it threw, so
                // no other overload is tried.
                return null;
            }
        }
        Log.w(TAG, mId + " has no method for event " + methodName);
        return null;
    }
}
