/*
 * Asks the collections component, when it is registered, for favorite data on weibo posts.
 * isNeedFavoriteFunc checks that the component exists. getFavoriteInfoList sends all the post ids
 * in one synchronous event and turns the items array of every reply into FavoriteInfo objects
 * keyed by source id. If the component is missing or no ids are given, it sends nothing and
 * returns an empty map.
 */
package com.nd.weibo;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Calls into other components: the favorites of posts come from the collections component.
 */
public final class CallOtherBridge {
    private static final String COLLECTION_COMPONENT_ID = "com.nd.social.collection";
    private static final String EVENT_COLLECTION_BATCH_GET = "collection_batch_get_event";

    private CallOtherBridge() {
    }

    public static boolean isNeedFavoriteFunc() {
        return AppFactory.instance().getComponent(COLLECTION_COMPONENT_ID) != null;
    }

    /** The favorite info of each post id that is favorited (by the caller or others). */
    public static HashMap<String, FavoriteInfo> getFavoriteInfoList(List<String> microblogIds) {
        HashMap<String, FavoriteInfo> result = new HashMap<>();
        if (microblogIds == null || microblogIds.isEmpty() || !isNeedFavoriteFunc()) {
            return result;
        }
        MapScriptable<String, Object> param = new MapScriptable<>();
        // The event gets a copy of the ids, so later changes to the caller's list do not reach it.
        param.put("source_ids", new ArrayList<>(microblogIds));
        MapScriptable[] replies = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(),
                EVENT_COLLECTION_BATCH_GET, param);
        if (replies == null) {
            return result;
        }
        for (MapScriptable reply : replies) {
            // A reply that is null, or has no JSON array under "items", is skipped without failing
            // the whole call.
            Object items = reply == null ? null : reply.get("items");
            if (!(items instanceof JSONArray)) {
                continue;
            }
            JSONArray array = (JSONArray) items;
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                FavoriteInfo info = new FavoriteInfo();
                info.setFavId(item.optLong("fav_id"));
                info.setCount(item.optLong("count"));
                info.setIsFavorite(FavoriteInfo.isFavorite(info));
                // Entries are keyed by source id; if two replies name the same post, the later
                // entry replaces the earlier one.
                result.put(item.optString("source_id"), info);
            }
        }
        return result;
    }
}
