/*
 * Reuses the favorites list as a picker started for a result: tapping a row returns that favorite
 * and finishes the activity. The selected_collection map holds either the raw IM message text
 * under message, or the content's fields plus content_type. These are the two shapes
 * ReceiveEventFactory.forward accepts.
 */
package com.nd.module_collections.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;

import java.util.HashMap;

/**
 * 选择一条收藏返回给调用方：selected_collection 为收藏内容的 HashMap（IM 消息收藏只带 message），
 * favorite 为收藏本身。
 */
public class CollectionsSelectActivity extends CollectionsListActivity {

    public static final String KEY_SELECTED = "selected_collection";
    public static final String KEY_FAVORITE = "favorite";

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CollectionsSelectActivity.class), requestCode);
    }

    @Override
    protected int getTitleRes() {
        return R.string.collections_select_title;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Favorite fav = mFavorites.get(position);
        HashMap<String, Object> map = new HashMap<>();
        // IM message favorites return only their stored message text; the content's other fields
        // are dropped.
        if (ContentType.getTypeByString(fav.content_type) == ContentType.MESSAGE) {
            map.put("message", fav.content.text);
        } else {
            if (fav.content != null) {
                // Jackson turns the content bean into its property map. content_type is put
                // afterwards, so it overrides any field of the same name.
                map.putAll(new ObjectMapper().convertValue(fav.content, HashMap.class));
            }
            map.put("content_type", fav.content_type);
        }
        Intent data = new Intent();
        data.putExtra(KEY_SELECTED, map);
        data.putExtra(KEY_FAVORITE, fav);
        setResult(RESULT_OK, data);
        finish();
    }
}
