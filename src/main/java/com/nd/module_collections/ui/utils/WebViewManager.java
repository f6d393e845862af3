package com.nd.module_collections.ui.utils;

import android.content.Context;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 向 web 页面注入收藏模块（JS 名 collections）：addFavorite 参数与 collection_save_event 相同，
 * 含 message 时按 IM 消息收藏。
 */
public class WebViewManager {

    public static final String JS_ENTRY_NAME = "collections";

    public static void init(Context context) {
        JsBridgeManager.getInstance().registerJsBirdge(new CollectionsJsModule());
    }

    public static class CollectionsJsModule implements IJsModule {

        @Override
        public String getEntryName() {
            return JS_ENTRY_NAME;
        }

        @JsMethod(sync = false)
        public void addFavorite(INativeContext nativeContext, JSONObject param) {
            MapScriptable par = new MapScriptable();
            Iterator<String> keys = param.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = param.opt(key);
                if (value instanceof JSONArray) {
                    List<Object> list = new ArrayList<>();
                    for (int i = 0; i < ((JSONArray) value).length(); i++) {
                        list.add(((JSONArray) value).opt(i));
                    }
                    value = list;
                }
                par.put(key, value);
            }
            try {
                Favorite fav = par.containsKey("message") ? FavoriteOperator.addFavoriteUsingJson(par)
                        : FavoriteOperator.addFavorite(par);
                nativeContext.success(new JSONObject().put("fav_id", fav.getFavId()).toString());
            } catch (Exception e) {
                nativeContext.fail(String.valueOf(e.getMessage()));
            }
        }
    }
}
