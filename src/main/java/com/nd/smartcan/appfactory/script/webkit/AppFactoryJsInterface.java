/*
 * Exposes page navigation to page scripts. goPage returns the address at once and opens the page
 * later on the UI thread. goPageForResult asks the target component to open the page and reports
 * the result back through the activity's result callback. Both methods parse the script argument
 * into a PageUri with toPageUri. Each result request draws a fresh request code from a shared
 * counter, so the callback reacts only to its own result.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.webinterface.IAppFactoryInjectInterface;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网页容器中页面脚本的页面跳转: 参数 {"page": "cmp://组件id/页面?参数" 或网页地址, "param": {参数}}
 */
public class AppFactoryJsInterface implements IJsModule, IAppFactoryInjectInterface {

    /**
     * Shared by all instances and threads; incrementAndGet makes the first code 0x4a01 and each
     * later one one higher.
     */
    private static final AtomicInteger REQUEST_CODE = new AtomicInteger(0x4a00);

    /** 打开页面, 返回打开的地址; 没有page时返回null */
    @JsMethod(sync = true)
    @Override
    public String goPage(INativeContext nativeContext, JSONObject jsonObject) {
        final PageUri pageUri = toPageUri(jsonObject);
        if (pageUri == null) {
            return null;
        }
        // The context is cast to Activity, so this module must be hosted in an Activity.
        final Activity activity = (Activity) nativeContext.getContext();
        // Navigation is posted to the UI thread because a sync script call runs on the calling
        // thread; the address is returned before the page opens.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppFactory.instance().goPage(activity, pageUri);
            }
        });
        return pageUri.getPageUrl();
    }

    /** 以组件的goPageForResult打开页面, 页面返回时以 {"resultCode", "data": {extras}} 回调成功 */
    @JsMethod(sync = false)
    @Override
    public void goPageForResult(final INativeContext nativeContext, JSONObject jsonObject) {
        final PageUri pageUri = toPageUri(jsonObject);
        // A blank page, or a plugin id that AppFactory has no component for, fails the call. A web
        // address also goes through getComponent, with its host part as the id.
        final ComponentBase component = pageUri == null ? null : AppFactory.instance().getComponent(pageUri.getPluginId());
        if (component == null) {
            nativeContext.fail("no component page " + (jsonObject == null ? null : jsonObject.optString("page")));
            return;
        }
        final int requestCode = REQUEST_CODE.incrementAndGet();
        // setActivityResultCallback keeps a single callback, so a later request replaces this one;
        // the code check drops results meant for other requests.
        nativeContext.getActivity().setActivityResultCallback(new ActivityResultCallback() {
            @Override
            public void onActivityResult(int code, int resultCode, Intent data) {
                if (code != requestCode) {
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("resultCode", resultCode);
                    JSONObject extras = new JSONObject();
                    Bundle bundle = data == null ? null : data.getExtras();
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            // JSONObject.wrap turns maps, collections and arrays into JSON types
                            // and returns null for values it cannot wrap.
                            extras.put(key, JSONObject.wrap(bundle.get(key)));
                        }
                    }
                    result.put("data", extras);
                } catch (org.json.JSONException e) {
                    nativeContext.fail(e.getMessage());
                    return;
                }
                nativeContext.success(result.toString());
            }
        });
        final Activity activity = (Activity) nativeContext.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                component.goPageForResult(pageUri, new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return activity;
                    }

                    @Override
                    public int getRequestCode() {
                        return requestCode;
                    }
                });
            }
        });
    }

    private static PageUri toPageUri(JSONObject jsonObject) {
        // A missing or blank page gives null, which callers treat as a bad argument.
        if (jsonObject == null || jsonObject.optString("page").trim().isEmpty()) {
            return null;
        }
        PageUri pageUri = new PageUri(jsonObject.optString("page"));
        JSONObject param = jsonObject.optJSONObject("param");
        if (param != null) {
            for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns numbers and booleans into text, so {"id": 5} becomes id=5; these
                // values replace same-named query parameters from the page address.
                pageUri.getParam().put(key, param.optString(key));
            }
        }
        return pageUri;
    }

    @Override
    public String getEntryName() {
        // Comma-separated; WebViewActivity injects this module under each trimmed name.
        return "Maf-AppFactory,sdp.appFactory";
    }
}
