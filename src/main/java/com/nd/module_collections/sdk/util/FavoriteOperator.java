/*
 * Turns parameter maps into collections calls on CollectionsHttpCom. Parameters are serialised to
 * JSON with org.json and read back into beans with one shared Jackson ObjectMapper; the
 * synchronous methods throw on bad input or request failure, while the Context overloads run the
 * add on an IO thread and report the outcome with a toast on the main thread.
 */
package com.nd.module_collections.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.Content;
import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.model.ResultTagList;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收藏操作，事件参数转成请求（CollectionsHttpCom）。
 */
public class FavoriteOperator {

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_SOURCE_IDS = "source_ids";
    private static final String KEY_SOURCE_ID = "source_id";
    private static final String KEY_URI = "uri";
    private static final String KEY_OFFSET = "offset";
    private static final String KEY_LIMIT = "limit";
    private static final int DEFAULT_LIMIT = 20;

    /**
     * Shared by every read call, including those on the IO thread.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * 参数 text、title、icon、content_type、source_id、tags(String[]) 等转成收藏并提交。
     */
    public static Favorite addFavorite(MapScriptable par) throws DaoException, ResourceException {
        // The same parameters are read twice, once into the favourite and once into its content,
        // so one key set fills both beans.
        Favorite fav = read(par, Favorite.class);
        fav.content = read(par, Content.class);
        return CollectionsHttpCom.getInstance().postAddFavorite(fav);
    }

    /**
     * 参数经 JSON 转成 bean，tags 可为 String[]、List 或 JSONArray。
     */
    private static <T> T read(MapScriptable par, Class<T> cls) throws DaoException {
        try {
            // The map goes through org.json's JSONObject to get JSON text, which Jackson then
            // binds to cls; a binding failure becomes a DaoException with code 0.
            return MAPPER.readValue(new JSONObject(par).toString(), cls);
        } catch (IOException e) {
            throw new DaoException(0, "invalid params: " + e.getMessage());
        }
    }

    /**
     * message 为 IM 消息 JSON（数组或单条），整段存为 MESSAGE 类型收藏的 content.text。
     */
    public static Favorite addFavoriteUsingJson(MapScriptable par) throws DaoException, ResourceException {
        Object message = par.get(KEY_MESSAGE);
        try {
            // A missing message becomes the text "null", which parses to JSONObject.NULL, neither
            // array nor object, so it is rejected like any non-JSON value.
            Object json = new JSONTokener(String.valueOf(message)).nextValue();
            if (!(json instanceof JSONArray || json instanceof JSONObject)) {
                throw new JSONException("not a json message");
            }
        } catch (JSONException e) {
            throw new DaoException(0, "invalid message: " + e.getMessage());
        }
        Favorite fav = read(par, Favorite.class);
        // The content type is forced to MESSAGE whatever the parameters said, and the raw message
        // text, not the parsed value, is stored.
        fav.content_type = ContentType.MESSAGE.name();
        fav.content = new Content();
        fav.content.text = String.valueOf(message);
        return CollectionsHttpCom.getInstance().postAddFavorite(fav);
    }

    public static void addFavorite(Context context, final MapScriptable par) {
        // Wraps the synchronous add so addAsync can run it on an IO thread.
        addAsync(context, new Callable<Favorite>() {
            @Override
            public Favorite call() throws Exception {
                return addFavorite(par);
            }
        });
    }

    public static void addFavoriteUsingJson(Context context, final MapScriptable par) {
        addAsync(context, new Callable<Favorite>() {
            @Override
            public Favorite call() throws Exception {
                return addFavoriteUsingJson(par);
            }
        });
    }

    /**
     * 后台提交，结果以 Toast 提示。
     */
    private static void addAsync(Context context, Callable<Favorite> add) {
        // Taken before going async so the toasts use the application context instead of the
        // caller's.
        final Context appContext = context.getApplicationContext();
        // fromCallable runs the add on an io() thread and sends any thrown exception, including
        // DaoException for bad parameters, to onError.
        Observable.fromCallable(add)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Favorite>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure shows the same add-failed toast; the cause only goes to
                        // the stack trace.
                        e.printStackTrace();
                        Toast.makeText(appContext, R.string.collections_add_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Favorite favorite) {
                        Toast.makeText(appContext, R.string.collections_add_success, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static boolean deleteFavorite(String favId) throws ResourceException {
        // Any failure arrives as ResourceException, so the returned true only means the call did
        // not throw.
        CollectionsHttpCom.getInstance().deleteFavorite(favId);
        return true;
    }

    /**
     * source_ids：source id 列表。
     */
    @SuppressWarnings("unchecked")
    public static ResultPostSources batchGetBySid(MapScriptable par) throws ResourceException {
        // source_ids may be a JSONArray, an array or a List; toStringList turns each into a list
        // of strings.
        return CollectionsHttpCom.getInstance().postSources(toStringList(par.get(KEY_SOURCE_IDS)));
    }

    @SuppressWarnings("unchecked")
    private static List<String> toStringList(Object value) {
        // JSONArray entries and array elements are turned into strings, so the number 12 becomes
        // "12"; any other value is cast to a list without checking its elements, and null stays
        // null.
        if (value instanceof JSONArray) {
            JSONArray arr = (JSONArray) value;
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.optString(i));
            }
            return list;
        }
        if (value instanceof Object[]) {
            List<String> list = new ArrayList<String>();
            for (Object o : (Object[]) value) {
                list.add(String.valueOf(o));
            }
            return list;
        }
        return (List<String>) value;
    }

    /**
     * source_id，可选 uri、offset、limit。
     */
    public static ResultGetUsersBySourceId getUsersBySourceId(MapScriptable par) throws ResourceException {
        Object sid = par.get(KEY_SOURCE_ID);
        Object uri = par.get(KEY_URI);
        // A missing source_id is sent as an empty string, a missing uri as null; offset defaults
        // to 0 and limit to 20.
        return CollectionsHttpCom.getInstance().getUsersBySourceId(sid == null ? "" : sid.toString(),
                toInt(par.get(KEY_OFFSET), 0), toInt(par.get(KEY_LIMIT), DEFAULT_LIMIT),
                uri == null ? null : uri.toString());
    }

    public static Favorite removeFavoriteTag(long favId, String tag) throws ResourceException {
        return CollectionsHttpCom.getInstance().removeFavoriteTag(favId, tag);
    }

    public static ResultTagList getTagList() throws ResourceException {
        return CollectionsHttpCom.getInstance().getTagList();
    }

    private static int toInt(Object value, int def) {
        // null or an empty string gives def; otherwise the text must be an integer, so "40" gives
        // 40 and "abc" throws NumberFormatException.
        return value == null || TextUtils.isEmpty(value.toString()) ? def : Integer.parseInt(value.toString());
    }
}
