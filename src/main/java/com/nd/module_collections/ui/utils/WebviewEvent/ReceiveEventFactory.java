/*
 * Routes the module's incoming AppFactory events. registerEvent subscribes the component to each
 * name in EVENTS, containsEvent lets the caller pick those names out, and onReceiveEvent runs the
 * matching handler. Both handlers return a MapScriptable whose result flag reports success, with
 * error set on failure.
 */
package com.nd.module_collections.ui.utils.WebviewEvent;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_collections.CollectionsComponent;
import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.ui.utils.WebViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组件 receiveEvent 先交给这里的事件。以事件名作为注册的方法名，receiveEvent 收到的即事件名。
 * WebViewManager.EVENT_NAME_COLLECT：web 页面"收藏"菜单，url、title 存为链接收藏，返回 result、fav_id。
 * forward_from_other_module：把一条收藏（收藏选择页返回的 selected_collection 形式）转成 IM 消息 JSON，
 * 以 event_ims_message_forward 交给 IM 转发。
 */
public class ReceiveEventFactory {

    private static final ReceiveEventFactory INSTANCE = new ReceiveEventFactory();

    /**
     * Registration and the containsEvent check both read this list, so an event added here also
     * needs a branch in onReceiveEvent.
     */
    private static final List<String> EVENTS = Arrays.asList(CollectionsComponent.EVENT_COLLECTIONS_FORWARD, WebViewManager.EVENT_NAME_COLLECT);

    public static ReceiveEventFactory getInstance() {
        return INSTANCE;
    }

    public void registerEvent(Context context, String componentId) {
        for (String event : EVENTS) {
            // The event name doubles as the method name, so onReceiveEvent receives exactly these
            // strings.
            AppFactory.instance().registerEvent(context, event, componentId, event, true);
        }
    }

    public boolean containsEvent(String event) {
        return EVENTS.contains(event);
    }

    public MapScriptable onReceiveEvent(Context context, String event, MapScriptable param) {
        // Anything other than the web collect event goes to forward, so callers should check
        // containsEvent first.
        return WebViewManager.EVENT_NAME_COLLECT.equals(event) ? collectWebPage(param) : forward(context, param);
    }

    private static MapScriptable collectWebPage(MapScriptable param) {
        MapScriptable result = new MapScriptable();
        Object url = param.get("url");
        try {
            // A missing or empty url is raised as an exception only to reach the shared catch,
            // which reports result false with its message.
            if (url == null || TextUtils.isEmpty(url.toString())) {
                throw new IllegalArgumentException("url is required");
            }
            MapScriptable fav = new MapScriptable();
            fav.put("content_type", ContentType.LINK.name());
            fav.put("link", url.toString());
            fav.put("title", param.get("title"));
            // The url serves as both link and source_id; title is stored as given, possibly null.
            fav.put("source_id", url.toString());
            // Any failure from addFavorite also lands in the catch, so fav_id is set only on
            // success.
            result.put("fav_id", FavoriteOperator.addFavorite(fav).getFavId());
            result.put("result", true);
        } catch (Exception e) {
            result.put("result", false);
            result.put("error", e.getMessage());
        }
        return result;
    }

    /**
     * 有 message 时原样转发；否则以 content_type 和其余内容字段组成一条消息。两者都没有时返回 result false。
     */
    private static MapScriptable forward(Context context, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        Object message = param.get("message");
        Object type = param.get("content_type");
        // A non-null message passes this check even when content_type is missing.
        if (message == null && (type == null || TextUtils.isEmpty(type.toString()))) {
            result.put("result", false);
            result.put("error", "message or content_type is required");
            return result;
        }
        if (message == null) {
            // Every parameter except content_type becomes a field of the message content. Example:
            // {content_type: LINK, title: T, link: u} becomes
            // [{"content_type":"LINK","content":{"title":"T","link":"u"}}], key order aside, which
            // is the same array shape getSummary parses.
            Map<String, Object> content = new HashMap<String, Object>(param);
            content.remove("content_type");
            Map<String, Object> msg = new HashMap<>();
            msg.put("content_type", type.toString());
            msg.put("content", new JSONObject(content));
            message = new JSONArray().put(new JSONObject(msg)).toString();
        }
        MapScriptable forward = new MapScriptable();
        // The message is forwarded as a string, whether it arrived as one or was built above.
        forward.put("message", message.toString());
        AppFactory.instance().triggerEvent(context, CollectionsComponent.EVENT_IMS_MESSAGE_FORWARD, forward);
        // true only means the forward event was triggered; how IM handles it is not reported back.
        result.put("result", true);
        return result;
    }
}
