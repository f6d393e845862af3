/*
 * Runs the application's components from one configuration map. init reads the environment and the
 * per-language component lists, creates the components by class name, calls attach, then onInit on
 * all of them, then afterInit on all of them, and reports the overall result to the initial task
 * manager. Pages are routed by their address: http, https, local and online addresses open the web
 * container, and cmp addresses go to the registered component. Events are kept by name in a list
 * of component-method receivers, and login and logout events reach every component first. Each
 * init destroys the old components and clears the events and data providers that they shared.
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivity;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.InitialTaskManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用工厂: 读取assets/app_factory/config.json中的环境和组件列表, 创建组件, 页面路由(cmp://组件id/页面?参数)和组件间事件
 */
public final class AppFactory {

    private static final String TAG = "AppFactory";

    /** 配置目录(assets下), 其中config.json为环境和组件, pages/pages.json为页面 */
    public static final String CONFIG_DIR = "app_factory";
    public static final String CONFIG_FILE = CONFIG_DIR + "/config.json";
    public static final String KEY_ENVIRONMENT = "environment";
    public static final String KEY_COMPONENTS = "components";
    public static final String KEY_ENV_TYPE = "env_type";
    /** 应用语言设置的存储 */
    public static final String PREF_NAME = "app_factory";
    public static final String PREF_LANGUAGE = "language_type";

    /** 网页容器打开的地址协议 */
    private static final List<String> WEB_PROTOCOLS = Arrays.asList("http", "https", "local", "online");

    /**
     * The field is volatile so that the double-checked locking in instance() never hands out a
     * half-built object.
     */
    private static volatile AppFactory sInstance;

    /**
     * Holds the application context; it is null until the first init, and getAppLanguageType
     * returns "default" while it is null.
     */
    private Context mContext;
    /**
     * Bound to the main looper; asynchronous event receivers run on it.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private Map<String, Object> mEnvironment = new HashMap<String, Object>();
    /**
     * Before init this placeholder holds FORMAL and no component entries.
     */
    private ConfigManager mConfigManager = new ConfigManager(ProtocolConstant.ENV_TYPE.FORMAL, null);
    /**
     * A LinkedHashMap keeps the config order, so onInit and afterInit run in the order the
     * components are listed.
     */
    private final Map<String, ComponentBase> mComponents = new LinkedHashMap<String, ComponentBase>();
    /**
     * The lists are CopyOnWriteArrayLists, so dispatch can iterate while a receiver registers a
     * new handler.
     */
    private final Map<String, List<EventHandler>> mEvents = new ConcurrentHashMap<String, List<EventHandler>>();
    private final DataCenter mDataCenter = new DataCenter();
    private InitialTaskManager mTaskManager = new InitialTaskManager();

    private AppFactory() {
    }

    public static AppFactory instance() {
        if (sInstance == null) {
            synchronized (AppFactory.class) {
                if (sInstance == null) {
                    sInstance = new AppFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * 读取assets中的配置, 创建组件, 对所有组件调用onInit, 再调用afterInit; 再次调用时重新开始
     */
    public void init(Context context) {
        init(context, ConfigUtils.parseAllConfig(context, CONFIG_FILE));
    }

    /** 按给定的配置(config.json的内容)初始化 */
    @SuppressWarnings("unchecked")
    public synchronized void init(Context context, Map<String, Object> config) {
        if (mContext != null) { // 再次初始化用新的任务; 首次初始化前登记的监听者留在首个任务上
            mTaskManager = new InitialTaskManager();
        }
        // Prefers the application context so that the singleton does not keep an Activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Old components are destroyed before the maps are cleared, so calling init again starts
        // over cleanly.
        for (ComponentBase component : mComponents.values()) {
            component.onDestroy();
        }
        mComponents.clear();
        // Event registrations and data providers are dropped too, so components must register them
        // again during initialisation.
        mEvents.clear();
        mDataCenter.clear();

        // A null config yields no components, and with nothing to fail, finish(true) is reported.
        if (config == null) {
            config = new HashMap<String, Object>();
        }
        Object env = config.get(KEY_ENVIRONMENT);
        mEnvironment = env instanceof Map ? (Map<String, Object>) env : new HashMap<String, Object>();

        ProtocolConstant.ENV_TYPE envType = ProtocolConstant.ENV_TYPE.FORMAL;
        String envName = getEnvironment(KEY_ENV_TYPE);
        if (!TextUtils.isEmpty(envName)) {
            try {
                // valueOf needs the exact enum name; an unknown name gives UNKNOWN, and an absent
                // or empty one keeps FORMAL.
                envType = ProtocolConstant.ENV_TYPE.valueOf(envName);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "unknown env_type " + envName);
                envType = ProtocolConstant.ENV_TYPE.UNKNOWN;
            }
        }

        // 各语言的组件列表, 按应用语言选取
        HashMap<String, List<ComponentEntry>> entryMap = new HashMap<String, List<ComponentEntry>>();
        Object components = config.get(KEY_COMPONENTS);
        if (components instanceof Map) {
            // For {"en":[{"id":"a","class":"x.A"}]}, the map gets "en" with one entry. Items that
            // are not maps are skipped, and a value that is not a list gives that language an
            // empty list.
            for (Map.Entry<String, Object> lang : ((Map<String, Object>) components).entrySet()) {
                List<ComponentEntry> entries = new ArrayList<ComponentEntry>();
                if (lang.getValue() instanceof List) {
                    for (Object item : (List<Object>) lang.getValue()) {
                        if (item instanceof Map) {
                            Map<String, Object> map = (Map<String, Object>) item;
                            entries.add(new ComponentEntry((String) map.get("id"), (String) map.get("class"),
                                    (Map<String, Object>) map.get("properties"), (Map<String, Object>) map.get("service")));
                        }
                    }
                }
                entryMap.put(lang.getKey(), entries);
            }
        }
        String language = ConfigUtils.getEnableLanguageName(getAppLanguageType());
        ConfigUtils.updateResConfig(mContext, language); // 应用保存的应用语言
        List<ComponentEntry> entries = ConfigUtils.getComponentEntries(entryMap, language);
        mConfigManager = new ConfigManager(envType, entries);

        // Any failure in creation, onInit or afterInit makes this false, but init keeps going with
        // the remaining components.
        boolean allDone = true;
        if (entries != null) {
            for (ComponentEntry entry : entries) {
                try {
                    // The component class needs a public no-argument constructor. LinkageError is
                    // caught as well, so a class with a missing dependency is skipped instead of
                    // ending init.
                    ComponentBase component = (ComponentBase) Class.forName(entry.getClassName()).newInstance();
                    component.attach(mContext, entry.getId(), mConfigManager.getComponentConfigBean(entry.getId()));
                    // A component that fails to be created is not stored, so it gets no onInit or
                    // afterInit calls and no events.
                    mComponents.put(entry.getId(), component);
                } catch (Exception | LinkageError e) {
                    allDone = false;
                    Log.e(TAG, "can not create component " + entry.getId() + " (" + entry.getClassName() + ")", e);
                }
            }
        }
        // The loop runs over a snapshot, so the iteration is not broken if the map changes during
        // a callback.
        for (ComponentBase component : new ArrayList<ComponentBase>(mComponents.values())) {
            try {
                component.onInit();
            } catch (RuntimeException e) {
                allDone = false;
                Log.e(TAG, component.getId() + " onInit failed", e);
            }
        }
        // afterInit starts only when every component has finished onInit, so afterInit can rely on
        // the other components' initialisation.
        for (ComponentBase component : new ArrayList<ComponentBase>(mComponents.values())) {
            try {
                component.afterInit();
            } catch (RuntimeException e) {
                allDone = false;
                Log.e(TAG, component.getId() + " afterInit failed", e);
            }
        }
        mTaskManager.finish(allDone);
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public Handler getUiHandler() {
        return mUiHandler;
    }

    public IConfigManager getConfigManager() {
        return mConfigManager;
    }

    public IDataCenter getDataCenter() {
        return mDataCenter;
    }

    public ComponentBase getComponent(String componentId) {
        // A null id returns null without a lookup.
        return componentId == null ? null : mComponents.get(componentId);
    }

    /** 环境配置项; 数组和对象以json文本返回, 没有时为null */
    public String getEnvironment(String key) {
        Object value = mEnvironment.get(key);
        if (value == null) {
            return null;
        }
        // JSONObject.wrap turns a Map into a JSONObject and a List into a JSONArray, so
        // ["zh","en"] comes back as the text ["zh","en"].
        if (value instanceof Map || value instanceof List) {
            return org.json.JSONObject.wrap(value).toString();
        }
        return String.valueOf(value);
    }

    /** 用户设置的应用语言, 未设置时为"default"(跟随系统) */
    public String getAppLanguageType() {
        Context context = mContext;
        if (context == null) {
            return "default";
        }
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_LANGUAGE, "default");
    }

    /** 应用支持的语言(环境项language_enable) */
    public List<String> getAppSupportedLanguages() {
        List<String> languages = new ArrayList<String>();
        Object value = mEnvironment.get("language_enable");
        // A missing or non-list value gives an empty list; each item is turned into a string, so
        // numbers are accepted as well.
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                languages.add(String.valueOf(item));
            }
        }
        return languages;
    }

    /** 应用在存储卡上的根目录 */
    public String getAppRootSdCardDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files directory is used then.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public void setInitialTaskListener(InitialTaskManager.IInitailTaskListener listener) {
        mTaskManager.setListener(listener);
    }

    /** 启动页跳转前的任务; 目前没有组件登记需要Activity的任务 */
    public void callTask(Activity activity) {
    }

    // ---------------- 页面 ----------------

    /** cmp协议且组件已注册 */
    public boolean isValidPageUrl(PageUri pageUri) {
        // String.valueOf turns a null protocol into "null", which does not match, so the method
        // returns false.
        return pageUri != null
                && ProtocolConstant.TYPE_PROTOCOL.COMPONENT.isEqual(String.valueOf(pageUri.getProtocol()))
                && getComponent(pageUri.getPluginId()) != null;
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (!isValidPageUrl(pageUri)) {
            Log.w(TAG, "getPage: no component for " + pageUri);
            return null;
        }
        PageWrapper page = getComponent(pageUri.getPluginId()).getPage(context, pageUri);
        // 地址参数随页面带给Activity(如tab页), 组件自己设置的同名参数优先
        if (page != null) {
            for (Map.Entry<String, String> param : pageUri.getParam().entrySet()) {
                // Parameters set by the component win: with ?tab=2 in the address and tab=1 on the
                // page, tab stays 1.
                if (!page.getParam().containsKey(param.getKey())) {
                    page.setParam(param.getKey(), param.getValue());
                }
            }
        }
        return page;
    }

    public void goPage(Context context, String pageUrl) {
        goPage(context, new PageUri(pageUrl));
    }

    /** 交给组件的goPage; 组件未覆盖goPage时启动其getPage的Activity; http/https/local/online地址由网页容器打开 */
    public void goPage(Context context, PageUri pageUri) {
        // Web protocols are checked before the component check, which would otherwise reject them
        // because they name no registered component.
        if (pageUri != null && WEB_PROTOCOLS.contains(String.valueOf(pageUri.getProtocol()))) {
            Intent intent = new Intent(context, WebViewActivity.class);
            WebViewUtils.setStartIntentExtra(context, pageUri, intent);
            // Starting an Activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        if (!isValidPageUrl(pageUri)) {
            Log.w(TAG, "goPage: no component for " + pageUri);
            return;
        }
        getComponent(pageUri.getPluginId()).goPage(context, pageUri);
    }

    /** 启动page的Activity; 地址参数和page参数作为String extras */
    public boolean startPage(Context context, PageWrapper page, PageUri pageUri) {
        if (page == null || TextUtils.isEmpty(page.getClassName())) {
            Log.w(TAG, "no page for " + pageUri);
            return false;
        }
        // Works on a copy of the page's intent, so the intent stored in the PageWrapper is not
        // changed.
        Intent intent = page.getIntent() != null ? new Intent(page.getIntent()) : new Intent();
        intent.setClassName(context, page.getClassName());
        if (pageUri != null) {
            for (Map.Entry<String, String> param : pageUri.getParam().entrySet()) {
                intent.putExtra(param.getKey(), param.getValue());
            }
        }
        // Page parameters are put after the address parameters, so when both have a key, the
        // page's value overwrites the address value.
        for (Map.Entry<String, String> param : page.getParam().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    // ---------------- 事件 ----------------

    public void registerEvent(Context context, String event, String componentId, String methodName) {
        registerEvent(context, event, componentId, methodName, false);
    }

    /**
     * 组件componentId以方法methodName接收事件event; isSync为true时triggerEvent在调用线程上直接分发给它
     */
    public void registerEvent(Context context, String event, String componentId, String methodName, boolean isSync) {
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(componentId) || TextUtils.isEmpty(methodName)) {
            Log.w(TAG, "registerEvent: empty argument " + event + " " + componentId + " " + methodName);
            return;
        }
        List<EventHandler> handlers = mEvents.get(event);
        if (handlers == null) {
            handlers = new CopyOnWriteArrayList<EventHandler>();
            mEvents.put(event, handlers);
        }
        // A repeated component-method pair is ignored even when isSync differs, so the mode of the
        // first registration stays.
        for (EventHandler handler : handlers) {
            if (handler.componentId.equals(componentId) && handler.methodName.equals(methodName)) {
                return;
            }
        }
        handlers.add(new EventHandler(componentId, methodName, isSync));
    }

    /** 异步分发事件(同步注册者在调用线程上直接接收) */
    public void triggerEvent(final Context context, String event, final MapScriptable param) {
        // Login and logout first reach every component, and only then the handlers registered for
        // the event.
        handSession(event, param);
        List<EventHandler> handlers = mEvents.get(event);
        if (handlers == null) {
            Log.w(TAG, "triggerEvent: nobody registered " + event);
            return;
        }
        for (final EventHandler handler : handlers) {
            if (handler.isSync) {
                // Receivers run in registration order: sync ones immediately on the calling
                // thread, async ones posted to the main thread with their results discarded.
                handler.call(context, param);
            } else {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.call(context, param);
                    }
                });
            }
        }
    }

    /** 同步分发事件, 返回各接收者的结果(每个接收者一项, 可能为null) */
    public MapScriptable[] triggerEventSync(Context context, String event, MapScriptable param) {
        handSession(event, param);
        List<EventHandler> handlers = mEvents.get(event);
        if (handlers == null) {
            Log.w(TAG, "triggerEventSync: nobody registered " + event);
            return new MapScriptable[0];
        }
        List<MapScriptable> results = new ArrayList<MapScriptable>();
        // Every receiver runs on the calling thread whatever its isSync flag; a missing component
        // or a receiver that throws gives a null entry at its position.
        for (EventHandler handler : handlers) {
            results.add(handler.call(context, param));
        }
        return results.toArray(new MapScriptable[results.size()]);
    }

    /** 登录成功(uc_on_login_success)和注销(uc_on_logout)交给每个组件的loginEvent、loginInEvent或logOutEvent */
    private void handSession(String event, MapScriptable param) {
        boolean login = "uc_on_login_success".equals(event);
        if (!login && !"uc_on_logout".equals(event)) {
            return;
        }
        // One component that throws does not stop the others. On login, if loginEvent throws, that
        // component's loginInEvent is skipped.
        for (ComponentBase component : new ArrayList<ComponentBase>(mComponents.values())) {
            try {
                if (login) {
                    component.loginEvent(param);
                    component.loginInEvent(param);
                } else {
                    component.logOutEvent(param);
                }
            } catch (RuntimeException e) {
                Log.e(TAG, component.getId() + " " + (login ? ProtocolConstant.TRACE_TAG_LOGIN_IN : ProtocolConstant.TRACE_TAG_LOGOUT) + " failed", e);
            }
        }
    }

    /**
     * The class is an inner class so that call can use the outer getComponent; the component is
     * looked up by id at dispatch time, not at registration.
     */
    private final class EventHandler {
        final String componentId;
        final String methodName;
        final boolean isSync;

        EventHandler(String componentId, String methodName, boolean isSync) {
            this.componentId = componentId;
            this.methodName = methodName;
            this.isSync = isSync;
        }

        MapScriptable call(Context context, MapScriptable param) {
            ComponentBase component = getComponent(componentId);
            if (component == null) {
                Log.w(TAG, "event receiver " + componentId + " is not registered");
                return null;
            }
            try {
                return component.handleEvent(context, methodName, param);
            } catch (RuntimeException e) {
                Log.e(TAG, componentId + "." + methodName + " failed", e);
                return null;
            }
        }
    }

    /**
     * Holds the key-value data providers by name; adding a provider with a name already in use
     * replaces the old one.
     */
    private static final class DataCenter implements IDataCenter {
        private final Map<String, IKvDataProvider> mProviders = new ConcurrentHashMap<String, IKvDataProvider>();

        @Override
        public void addKvDataProvider(IKvDataProvider provider) {
            // ConcurrentHashMap rejects null keys, so a null provider or a null name is ignored
            // here instead of throwing.
            if (provider != null && provider.getProviderName() != null) {
                mProviders.put(provider.getProviderName(), provider);
            }
        }

        @Override
        public IKvDataProvider getKvProvider(String providerName) {
            // The null check avoids the NullPointerException that ConcurrentHashMap.get throws for
            // a null key.
            return providerName == null ? null : mProviders.get(providerName);
        }

        void clear() {
            mProviders.clear();
        }
    }
}
