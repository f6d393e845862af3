/*
 * Each instance wraps one module for one WebView. invoke finds the annotated method by name
 * through reflection, parses the JSON argument, builds an INativeContext whose success and fail
 * become script calls, and then runs the method. Results and errors reach the page only through
 * callback, which posts the script to the main thread. One cached pool runs async calls for every
 * bridge.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网页脚本调用本地模块(IJsModule)的入口, 以模块的每个入口名注入页面:
 * window[入口名].invoke(方法名, 参数json, 成功回调名, 失败回调名)。模块的@JsMethod方法收到(INativeContext, JSONObject);
 * 同步方法在调用线程上执行并返回其结果, 异步方法在后台执行; 回调以结果文本为参数在页面中调用
 */
final class JsModuleBridge {

    private static final String TAG = "JsModuleBridge";
    /**
     * A cached pool shared by all bridges; each async call gets an idle thread or a new one.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final IJsModule mModule;
    private final WebView mWebView;
    private final IActivityProxy mActivity;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    JsModuleBridge(IJsModule module, WebView webView, IActivityProxy activity) {
        mModule = module;
        mWebView = webView;
        mActivity = activity;
    }

    @JavascriptInterface
    public String invoke(String methodName, String param, final String successCallback, final String failCallback) {
        // An unknown or unannotated method is reported through the fail callback, and the sync
        // return value is null.
        final Method method = findMethod(methodName);
        if (method == null) {
            callback(failCallback, "no method " + methodName + " in " + mModule.getEntryName());
            return null;
        }
        final JSONObject json;
        try {
            // An empty param gives null, so module methods must accept a null JSONObject.
            json = TextUtils.isEmpty(param) ? null : new JSONObject(param);
        } catch (JSONException e) {
            callback(failCallback, "param is not json: " + e.getMessage());
            return null;
        }
        final INativeContext nativeContext = new INativeContext() {
            @Override
            public Context getContext() {
                return mWebView.getContext();
            }

            @Override
            public IActivityProxy getActivity() {
                return mActivity;
            }

            @Override
            public void success(String result) {
                callback(successCallback, result);
            }

            @Override
            public void fail(String result) {
                callback(failCallback, result);
            }
        };
        // findMethod only returns annotated methods, so getAnnotation is non-null here.
        if (method.getAnnotation(JsMethod.class).sync()) {
            Object result = call(method, nativeContext, json);
            // A void method gives null through reflection; other results become text, for example
            // 42 becomes "42".
            return result == null ? null : String.valueOf(result);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                call(method, nativeContext, json);
            }
        });
        return null;
    }

    private Method findMethod(String name) {
        // getMethods lists public methods, including inherited ones; the first match by name with
        // exactly (INativeContext, JSONObject) parameters wins.
        for (Method method : mModule.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && method.isAnnotationPresent(JsMethod.class) && types.length == 2
                    && types[0] == INativeContext.class && types[1] == JSONObject.class) {
                return method;
            }
        }
        return null;
    }

    private Object call(Method method, INativeContext nativeContext, JSONObject json) {
        try {
            return method.invoke(mModule, nativeContext, json);
        } catch (Exception e) {
            Logger.e(TAG, mModule.getEntryName() + "." + method.getName() + " failed: " + e);
            // Reflection wraps exceptions thrown by the method in InvocationTargetException, so
            // the cause is reported when there is one.
            nativeContext.fail(String.valueOf(e.getCause() != null ? e.getCause() : e));
            return null;
        }
    }

    private void callback(final String function, String result) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        // quote turns the result into a JavaScript string literal, so result ok with function onOk
        // gives onOk("ok"); the function name is inserted as given.
        final String script = function + "(" + JSONObject.quote(result) + ")";
        // WebView methods must be called on the UI thread, and invoke runs on other threads.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }
}
