/*
 * Connects the favorites module to the app framework: onInit configures the image loader, stores
 * the context globally and starts the download manager, then afterInit resolves the environment
 * and base URL and registers each event name against the handler method that serves it. Page
 * requests map two page names to the list and select activities, either launching them or
 * returning a wrapper by class name. Each handler turns a MapScriptable argument into a
 * FavoriteOperator call and packs the outcome into a fresh MapScriptable using keys such as
 * result, fav_id, total, items and error. receiveEvent sends web-view events to
 * ReceiveEventFactory before falling back to the base class.
 */
package com.nd.module_collections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_collections.sdk.CollectionsConfig;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FavoriteStatus;
import com.nd.module_collections.sdk.bean.FavoriteUsers;
import com.nd.module_collections.sdk.model.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.model.ResultTagList;
import com.nd.module_collections.sdk.util.CollectionsGlobalParam;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSelectActivity;
import com.nd.module_collections.ui.utils.WebViewManager;
import com.nd.module_collections.ui.utils.WebviewEvent.ReceiveEventFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏Component管理发射器
 */
public class CollectionsComponent extends ComponentBase {

    private static final String TAG = "CollectionsComponent";

    /**
     * Page names are compared with equalsIgnoreCase in goPage, getPage and goPageForResult, so
     * letter case in the incoming page name does not matter.
     */
    public static final String PAGE_COLLECTIONS_SEND = "collection_send_page";
    public static final String PAGE_COLLECTIONS_LIST = "collection_main_page";

    // IMS 消息直接转发
    public static final String EVENT_IMS_MESSAGE_FORWARD = "event_ims_message_forward";
    // IMS 收藏转发给其他模块
    public static final String EVENT_COLLECTIONS_FORWARD = "forward_from_other_module";

    // 选择收藏
    public static final String EVENT_SAVE_TO_COLLECTION = "collection_save_event";
    // 选择收藏 Sync同步版，结果以map形式返回
    public static final String EVENT_SAVE_TO_COLLECTION_SYNC = "collection_save_event_sync";

    // 直接通过jsonArray添加收藏
    public static final String EVENT_ADD_TO_COLLECTION = "collection_add_event";
    // 直接通过jsonArray添加收藏 Sync同步版，结果以map形式返回
    public static final String EVENT_ADD_TO_COLLECTION_SYNC = "collection_add_event_sync";

    // 删除收藏
    public static final String EVENT_DELETE_COLLECTION = "collection_delete_event";

    // 细颗粒度，sid集合查询收藏关联
    public static final String EVENT_COLLECTION_BATCH_GET_EVENT = "collection_batch_get_event";

    // 查询跟一个sid关联的收藏用户列表
    public static final String EVENT_COLLECTION_GET_STAFF = "collection_get_staff_event";

    public static final String EVENT_REMOVE_FAVORTTE_TAG = "remove_favorite_tag_event";

    public static final String EVENT_GET_TAG_LIST = "get_tag_list_event";

    /**
     * Each DISPOSE_ value equals the handler name passed to registerEvent in afterInit, but the
     * registration calls use string literals, so renaming a handler means updating both places.
     */
    public static final String DISPOSE_SAVE_COLLECTION = "saveToCollection";
    public static final String DISPOSE_SAVE_COLLECTION_SYNC = "saveToCollectionSync";
    public static final String DISPOSE_ADD_COLLECTION = "addToCollection";
    public static final String DISPOSE_ADD_COLLECTION_SYNC = "addToCollectionSync";
    public static final String DISPOSE_BATCH_GET_COLLECTION = "batchGetCollection";
    public static final String DISPOSE_GET_STAFF_COLLECTION = "getStaffCollection";
    public static final String DISPOSE_DELETE_COLLECTION = "deleteCollectionEvent";
    public static final String DISPOSE_REMOVE_FAVORITE_TAG = "removeFavoriteTag";
    public static final String DISPOSE_GET_TAG_LIST = "getTagList";

    public CollectionsComponent() {
    }

    @Override
    public void onInit() {

        // The image loader is configured here, once, before any screen in the module asks it to
        // display images.
        initImageLoader();

        //设置上下文
        CollectionsGlobalParam.setContext(getContext());

        DownloadManager.INSTANCE.init(getContext());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        EmotionManager.getInstance().initData(getContext());

        // env starts as the component's own environment and is replaced by the config manager's
        // value when a manager exists; it is used only if no base URL has been set by the time of
        // the check below.
        ProtocolConstant.ENV_TYPE env = getEnvironment();

        IConfigManager cm = AppFactory.instance().getConfigManager();
        if (cm != null) {
            IConfigBean icb = cm.getServiceBean(getId());
            if (icb != null) {
                // The service bean looked up by this component's id becomes the module
                // configuration, which may already supply a base URL.
                CollectionsConfig.INSTANCE.setConfigBean(icb);
            }

            env = cm.getEnvironment();

            Log.i(TAG, "Environment in assets is: " + env.name());
        }

        // Fallback path: with no bean, or a bean without a URL, the base URL is derived from env
        // instead.
        if (TextUtils.isEmpty(CollectionsConfig.INSTANCE.getBaseUrl())) {
            CollectionsConfig.INSTANCE.setBaseUrl(env);

            Log.i(TAG, "Getting assets environment failed. Current evironment is: " + env.name());
        }

        // Each call binds an event name to this component id and to the name of the method on this
        // class that handles it, for example EVENT_SAVE_TO_COLLECTION to saveToCollection.
        AppFactory.instance().registerEvent(getContext(), EVENT_SAVE_TO_COLLECTION,
                getId(), "saveToCollection", true);
        AppFactory.instance().registerEvent(getContext(), EVENT_SAVE_TO_COLLECTION_SYNC,
                getId(), "saveToCollectionSync", true);
        AppFactory.instance().registerEvent(getContext(), EVENT_ADD_TO_COLLECTION,
                getId(), "addToCollection", true);
        AppFactory.instance().registerEvent(getContext(), EVENT_ADD_TO_COLLECTION_SYNC,
                getId(), "addToCollectionSync", true);
        AppFactory.instance().registerEvent(getContext(), EVENT_DELETE_COLLECTION,
                getId(), "deleteCollectionEvent", true);
        AppFactory.instance().registerEvent(getContext(), EVENT_COLLECTION_BATCH_GET_EVENT,
                getId(), "batchGetCollection", true);
        AppFactory.instance().registerEvent(getContext(), EVENT_COLLECTION_GET_STAFF,
                getId(), "getStaffCollection", true);
        AppFactory.instance().registerEvent(getContext(), EVENT_REMOVE_FAVORTTE_TAG,
                getId(), "removeFavoriteTag", true);
        AppFactory.instance().registerEvent(getContext(), EVENT_GET_TAG_LIST,
                getId(), "getTagList", true);

        // The web-view event table is filled here; receiveEvent checks it by filter id before
        // deferring to the base class.
        WebViewManager.init(getContext());

        ReceiveEventFactory.getInstance().registerEvent(getContext(), getId());

    }

    @Override
    public void onDestroy() {
    }

    // 初始化ImageLoader
    public void initImageLoader() {

        // Three loader threads at priority NORM_PRIORITY - 2 = 3, one cached size per image in
        // memory, MD5-named disk files, an LRU memory cache of 2 * 1024 * 1024 = 2,097,152 bytes,
        // and LIFO ordering so the newest requests load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                .threadPoolSize(3)  // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null uri or context makes this a silent no-op.
        if (pageUri == null || context == null) {
            return;
        }

        String pageName = pageUri.getPageName();

        // tag stays empty unless the uri carries a tag parameter; a non-String value there would
        // fail the cast.
        String tag = "";
        if (pageUri.getParam() != null && pageUri.getParam().get("tag") != null) {
            tag = (String) pageUri.getParam().get("tag");
        }

        Log.w(TAG, "goPage: " + pageName);
        if (PAGE_COLLECTIONS_LIST.equalsIgnoreCase(pageName)) {
            // A non-empty tag opens the list filtered by that tag through start, which casts
            // context to Activity; with no tag a plain intent opens the full list from any
            // Context.
            if(!TextUtils.isEmpty(tag)) {
                CollectionsListActivity.start((Activity) context, tag);
            } else {
                Intent intent = new Intent(context, CollectionsListActivity.class);
                context.startActivity(intent);
            }
        } else if (PAGE_COLLECTIONS_SEND.equalsIgnoreCase(pageName)) {
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {

        if (pageUri == null) {
            return null;
        }

        String pageName = pageUri.getPageName();

        Log.w(TAG, "getPage:" + pageName);

        // Unknown page names leave aClass null, so the method returns null rather than a wrapper.
        Class aClass = null;

        if (PAGE_COLLECTIONS_LIST.equalsIgnoreCase(pageName)) {
            aClass = CollectionsListActivity.class;
        } else if (PAGE_COLLECTIONS_SEND.equalsIgnoreCase(pageName)) {
            aClass = CollectionsSelectActivity.class;
        }

        if (aClass != null) {
            // The wrapper carries only the activity's canonical class name, for the caller to
            // resolve and launch.
            return new PageWrapper(aClass.getCanonicalName());
        }

        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener icallBackListener) {
        // icallBackListener must be non-null: it supplies both the launching activity and the
        // request code passed to start.
        Activity activityContext = icallBackListener.getActivityContext();
        if (pageUri == null || activityContext == null) {
            Log.w("collections", "empty pageUri or context");
            return;
        }

        // Only the send page can be opened for a result; any other page name does nothing here.
        if (pageUri.getPageName().equalsIgnoreCase(PAGE_COLLECTIONS_SEND)) {
            CollectionsSelectActivity.start(activityContext, icallBackListener.getRequestCode());
        }
    }

    /**
     *
     * @param par
     * @return 直接调用
     */
    public MapScriptable saveToCollection(Context context, MapScriptable par) {
        // A message key selects the JSON-based add; otherwise the context-based addFavorite runs.
        // Both branches return null, so callers of this variant get no outcome back.
        if (par.containsKey("message")) {
            return addToCollection(context, par);
        } else {
            FavoriteOperator.addFavorite(context, par);
            return null;

        }
    }

    /**
     *
     * @param par
     * @return 同步调用
     */
    public MapScriptable saveToCollectionSync(Context context, MapScriptable par) {
        // Blocking variant: the returned map always carries result, plus fav_id on success or
        // error when a DaoException or ResourceException is thrown.
        MapScriptable returnMap = new MapScriptable();
        Favorite addSuccess = null;
        try {
            if (par.containsKey("message")) {
                // The message path hands back addToCollectionSync's map unchanged, so its keys
                // match this method's.
                returnMap = addToCollectionSync(context, par);
                return returnMap;
            } else {
                addSuccess = FavoriteOperator.addFavorite(par);
            }
        } catch (DaoException e) {
            e.printStackTrace();
            returnMap.put("error", e.getMessage());
        } catch (ResourceException e) {
            e.printStackTrace();
            returnMap.put("error", e.getMessage());
        }

        // Example: a successful add yields {result=true, fav_id=<id>}, while a thrown
        // ResourceException yields {error=<message>, result=false} because addSuccess stays null.
        if (addSuccess != null) {
            returnMap.put("result", true);
            returnMap.put("fav_id", addSuccess.getFavId());
        } else {
            returnMap.put("result", false);
        }
        return returnMap;
    }

    /**
     *
     * @param par
     * @return 直接调用
     */
    public MapScriptable addToCollection(Context context, MapScriptable par) {
        // Fire-and-forget: the outcome of the add is never reported to the caller.
        FavoriteOperator.addFavoriteUsingJson(context, par);
        return null;
    }

    /**
     *
     * @param par
     * @return 同步调用
     */
    public MapScriptable addToCollectionSync(Context context, MapScriptable par) {
        // Same result shape as saveToCollectionSync: result always, fav_id only when a Favorite
        // comes back, error only when an exception is caught.
        MapScriptable returnMap = new MapScriptable();
        Favorite addSuccess = null;
        try {
            addSuccess = FavoriteOperator.addFavoriteUsingJson(par);
        } catch (DaoException e) {
            e.printStackTrace();
            returnMap.put("error", e.getMessage());
        } catch (ResourceException e) {
            e.printStackTrace();
            returnMap.put("error", e.getMessage());
        }

        if (addSuccess != null) {
            returnMap.put("result", true);
            returnMap.put("fav_id", addSuccess.getFavId());
        } else {
            returnMap.put("result", false);
        }
        return returnMap;
    }

    /**
     * Returns a map whose result is true only when deleteFavorite reports success; only a
     * ResourceException also adds an error message.
     */
    public static MapScriptable deleteCollectionEvent(Context context, MapScriptable pare) {
        MapScriptable returnMap = new MapScriptable();
        boolean result = false;
        try {
            // fav_id must be boxed as a Long: an Integer or String fails the cast and a missing
            // key fails unboxing, and both land in the generic catch, giving result=false with no
            // error key. Example: 19085L becomes the string "19085".
            long fav_id = (Long) pare.get("fav_id");
            result = FavoriteOperator.deleteFavorite(String.valueOf(fav_id));
        } catch (ResourceException e) {
            e.printStackTrace();
            returnMap.put("result", result);
            returnMap.put("error", e.getMessage());
            return returnMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        returnMap.put("result", result);
        return returnMap;
    }

    /**
     * Reports, for the source ids in par, each related favorite as {fav_id, source_id, count}
     * under items, with the server total under total.
     */
    public static MapScriptable batchGetCollection(Context context, MapScriptable par) {
        MapScriptable returnMap = new MapScriptable();
        try {
            ResultPostSources batchGetBySid = FavoriteOperator.batchGetBySid(par);
            // A null response leaves the map empty, without result, total or items, so callers
            // must handle missing keys.
            if (batchGetBySid != null) {
                JSONArray jsonArray = new JSONArray();
               for (FavoriteStatus itement: batchGetBySid.getList()) {
                   JSONObject jo = new JSONObject();
                   jo.put("fav_id", itement.getFav_id());
                   jo.put("source_id", itement.getSource_id());
                   jo.put("count", itement.getCount());
                   jsonArray.put(jo);
               }
                returnMap.put("total", batchGetBySid.getTotal());
                returnMap.put("items", jsonArray);
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            returnMap.put("error", e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            returnMap.put("error", e.getMessage());
        }
        return returnMap;
    }

    /**
     * Same shape as batchGetCollection, but each item is {fav_id, user_id} for a user who saved
     * the given source.
     */
    public static MapScriptable getStaffCollection(Context context, MapScriptable par) {
        MapScriptable returnMap = new MapScriptable();
        try {
            ResultGetUsersBySourceId usersBySourceId = FavoriteOperator.getUsersBySourceId(par);
            if (usersBySourceId != null) {
                JSONArray jsonArray = new JSONArray();
                for (FavoriteUsers itement : usersBySourceId.getList()) {
                    JSONObject jo = new JSONObject();
                    jo.put("fav_id", itement.getFav_id());
                    jo.put("user_id", itement.getUser_id());
                    jsonArray.put(jo);
                }
                returnMap.put("total", usersBySourceId.getTotal());
                returnMap.put("items", jsonArray);
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            returnMap.put("error", e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            returnMap.put("error", e.getMessage());
        }
        return returnMap;
    }

    /**
     * Always sets result; on success favorite holds the Favorite returned after the tag is
     * removed, otherwise error holds the exception message.
     */
    public static MapScriptable removeFavoriteTag(MapScriptable param) {
        MapScriptable returnMap = new MapScriptable();
        try {
            // fav_id is parsed from its string form, so both the String "19085" and the Long 19085
            // work; a missing fav_id or tag throws NullPointerException, which the generic catch
            // turns into result=false.
            long favId = Long.parseLong(param.get("fav_id").toString());
            String tag = param.get("tag").toString();
            Favorite fav = FavoriteOperator.removeFavoriteTag(favId ,tag);
            returnMap.put("result", true);
            returnMap.put("favorite", fav);
        } catch (ResourceException e) {
            e.printStackTrace();
            returnMap.put("result", false);
            returnMap.put("error", e.getMessage());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            returnMap.put("result", false);
            returnMap.put("error", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            returnMap.put("result", false);
            returnMap.put("error", e.getMessage());
        }
        return returnMap;
    }

    /**
     * param is ignored. A success map has only total and items and no result key; result=false
     * appears only on failure.
     */
    public static MapScriptable getTagList(MapScriptable param) {
        MapScriptable returnMap = new MapScriptable();
        try{
            ResultTagList list = FavoriteOperator.getTagList();
            // A null list from getTagList throws NullPointerException here, reported through the
            // generic catch.
            returnMap.put("total", list.getTotal());
            returnMap.put("items", list.getList());
        } catch (ResourceException e) {
            e.printStackTrace();
            returnMap.put("result", false);
            returnMap.put("error", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            returnMap.put("result", false);
            returnMap.put("error", e.getMessage());
        }
        return returnMap;
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String strFilterId, MapScriptable param) {
        // An empty filter id, or one unknown to ReceiveEventFactory, falls through to the base
        // class handling.
        if (!TextUtils.isEmpty(strFilterId)) {
            Log.w("imComponent", "receiveEvent:" + strFilterId);
            if (ReceiveEventFactory.getInstance().containsEvent(strFilterId)) {
                return ReceiveEventFactory.getInstance().onReceiveEvent(getContext(), strFilterId, param);
            }
        }
        return super.receiveEvent(context, strFilterId, param);
    }

}
