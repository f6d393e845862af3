/*
 * Framework component for the cloud album. After init it configures the shared image loader, the
 * album base URL, the environment name and the portrait flag, and it registers the event handlers.
 * It also turns page URIs into album screens. goPage and getPage both resolve the album owner with
 * dispatchAlbumOwnerByPageUri: the owner comes from the uid parameter on the main page or the u
 * parameter elsewhere, and a g:/G: prefix marks a group while u:/U: or no prefix marks a user.
 * getUserPortrait and componentOnRefreshBadgeEvent are the handler names given in those
 * registrations; they answer portrait lookups and forward badge state.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_cloudalbum.sdk.CloudalbumConfig;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.db.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.enumConst.ImageSize;
import com.nd.module_cloudalbum.sdk.util.CloudalbumGlobalParam;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumSelectPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Map;

public class CloudalbumComponent extends ComponentBase {

    private static final String TAG = "CloudalbumComponent";
    /**
     * 云相册主页
     **/
    public static final String PAGE_CLOUDALBUM_MAIN = "cloudalbum_main_page";
    /**
     * 测试主页
     **/
    public static final String PAGE_CLOUDALBUM_TEST = "cloudalbum_test_page";
    /**
     * 相册主页
     **/
    public static final String PAGE_CLOUDALBUM_ALBUM = "cloudalbum_album_page";
    /**
     * 相片主页
     **/
    public static final String PAGE_CLOUDALBUM_PHOTO = "cloudalbum_photo_page";
    /**
     * 上传头像
     **/
    public static final String PAGE_CLOUDALBUM_UPLOAD_PORTRAIT = "cloudalbum_upload_portrait_page";
    /**
     * 用户id
     **/
    public static final String KEY_UID = "uid";
    /**
     * Owner parameter read by every page except the main page, which reads KEY_UID instead; both
     * accept the same g:/u: prefixes.
     */
    public static final String KEY_U = "u";
    /**
     * 相册id
     **/
    public static final String KEY_ALBUM_ID = "album_id";
    /**
     * 照片id
     **/
    public static final String KEY_PHOTO_ID = "photo_id";
    /**
     * 虚拟机 获得用户头像
     **/
    public static final String EVENT_GET_USER_PORTRAIT = "cloudalbum_get_user_portrait_event";
    /**
     * 虚拟机 获取用户头像 ， 处理事件名
     **/
    public static final String DISPOSE_GET_USER_PORTRAIT = "getUserPortrait";
    /**
     * 组件配置中是否启用头像功能的属性名
     **/
    public static final String PORTRAIT_DEPLOY_PROPERTY = "portrait_enable";

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        Context context = getContext();
        // The component id keys the service and component config lookups and each event
        // registration below.
        final String id = this.getId();
        // Starts as the component's own environment and is replaced by the config manager's
        // environment whenever a config manager exists.
        ProtocolConstant.ENV_TYPE ENV = this.getEnvironment();

        // initImageLoader configures the shared ImageLoader only if it is not yet initialised, so
        // an earlier configuration is kept.
        initImageLoader(context);

        final IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            // The base URL and config bean are applied only when a service config exists for this
            // id; otherwise the fallback below sets the base URL.
            IConfigBean configBean = configManager.getServiceBean(id);
            if (configBean != null) {
                // The environment gives the IM group URL and the avatar service; the bean then overrides only the album URL.
                CloudalbumConfig.INSTANCE.setBaseUrl(configManager.getEnvironment());
                CloudalbumConfig.INSTANCE.setConfigBean(configBean);
            }
            ENV = configManager.getEnvironment();
            Log.i(TAG, "Environment in assets is: " + ENV.name());
        }
        // Fallback for when neither a config manager nor a service bean set a base URL; ENV here
        // is the config manager's environment if one existed, otherwise the component's own.
        if (TextUtils.isEmpty(CloudalbumConfig.INSTANCE.getBaseUrl())) {
            CloudalbumConfig.INSTANCE.setBaseUrl(ENV);
            Log.i(TAG, "Getting assets environment failed. Current evironment is: " + ENV.name());
        }
        // In every path ENV is the environment behind the base URL, so the stored name matches it.
        CloudalbumGlobalParam.setEnv(ENV.name());

        // 注册获取用户头像事件（虚拟机）
        AppFactory.instance().registerEvent(context, EVENT_GET_USER_PORTRAIT, id, DISPOSE_GET_USER_PORTRAIT, true);

        // 初始化表情加载框架
        try {
            // A failure while loading emotion data is only printed, so afterInit still goes on to
            // the portrait flag and the remaining event registrations.
            EmotionManager.getInstance().initData(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isPortraitDeployed = false;
        // With no config manager, no component bean, or no portrait_enable property, the portrait
        // flag stays false.
        IConfigBean componentBean = configManager == null ? null : configManager.getComponentConfigBean(this.getId());
        if (componentBean != null) {
            isPortraitDeployed = componentBean.getPropertyBool(PORTRAIT_DEPLOY_PROPERTY, false);
        }
        CloudalbumGlobalParam.setmIsPortraitEnable(isPortraitDeployed);

        // 注册接收添加"群相册"菜单事件
        AppFactory.instance().registerEvent(context, "event_send_open_tab_activity", id, "addGroupAlbumMenuEvent", false);

        // 注册接收component_on_refresh_badge事件，查询后发送红点
        AppFactory.instance().registerEvent(context, "component_on_refresh_badge", id, "componentOnRefreshBadgeEvent", false);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loginEvent(MapScriptable par) {
        // After the base login handling, the login parameters are passed to the same handler
        // registered for event_send_open_tab_activity.
        super.loginEvent(par);
        Context context = getContext();
        addGroupAlbumMenuEvent(context, par);
    }

    @Override
    public void goPage(Context ctx, PageUri pageUri) {
        // A null context or URI is ignored. The owner is resolved before the page name is checked,
        // so every branch parses it first, even the portrait upload page that does not use it.
        if (pageUri != null && ctx != null) {
            Map<String, String> params = pageUri.getParam();
            String pageName = pageUri.getPageName();

            AlbumOwner owner = dispatchAlbumOwnerByPageUri(pageUri);
            if (null == owner) {
                return;
            }

            // Page names match case-insensitively. On the main page the owner type picks the
            // screen: uid=g:42 opens the group page for owner 42, while uid=u:42 or uid=42 opens
            // the personal album for owner 42.
            if (PAGE_CLOUDALBUM_MAIN.equalsIgnoreCase(pageName)) {
                switch (owner.getType()) {
                    case "owner_type_user":
                        CloudalbumMainActivity.launch(ctx, owner.getUri(), "owner_type_user");
                        break;
                    case "OWNER_TYPE_GROUP":
                        CloudalbumGroupPageActivity.launch(ctx, owner.getUri(), "OWNER_TYPE_GROUP");
                        break;
                    default:
                        break;
                }
            } else if (PAGE_CLOUDALBUM_ALBUM.equalsIgnoreCase(pageName)) {
                String album_id = null;
                try {
                    Object objAlbumId = params.get(KEY_ALBUM_ID);
                    // A missing album_id launches the photo list with null. Any exception from the
                    // lookup or the launch is only printed.
                    album_id = null == objAlbumId ? null : String.valueOf(objAlbumId);
                    CloudalbumlPhotoListActivity.launch(ctx, album_id, owner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (PAGE_CLOUDALBUM_PHOTO.equalsIgnoreCase(pageName)) {
                String photo_id = null;
                try {
                    // Only photo_id is read here, so other parameters such as album_id do not
                    // reach the photo screen.
                    Object objPhotoId = params.get(KEY_PHOTO_ID);
                    photo_id = null == objPhotoId ? null : String.valueOf(objPhotoId);
                    CloudalbumScanPhotoActivity.launch(ctx, photo_id, owner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (PAGE_CLOUDALBUM_UPLOAD_PORTRAIT.equalsIgnoreCase(pageName)) {
                // This page is started plainly, without the owner and without a request code;
                // goPageForResult is the path that passes a request code.
                Intent intent = new Intent(ctx, CloudalbumSelectPhotoActivity.class);
                ctx.startActivity(intent);
            } else {
                // Page names not matched above, including the test page, are handed to the base
                // component.
                super.goPage(ctx, pageUri);
            }
        }
    }

    /**
     * 通过PageUri提取相册主人的信息
     *
     * @param pageUri 入参
     * @return 相册主人的信息实例，pageUri为空时返回null
     */
    private AlbumOwner dispatchAlbumOwnerByPageUri(PageUri pageUri) {
        if (pageUri == null) {
            return null;
        }
        Map<String, String> params = pageUri.getParam();
        String pageName = pageUri.getPageName();

        AlbumOwner owner = new AlbumOwner();
        String uid = null;
        // 从不同的pageName中获取不同的OwnerUri
        if (PAGE_CLOUDALBUM_MAIN.equalsIgnoreCase(pageName)) {
            try {
                Object objUid = params.get(KEY_UID);
                uid = null == objUid ? null : String.valueOf(objUid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Object objU = params.get(KEY_U);
                uid = null == objU ? null : String.valueOf(objU);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 处理owner的OwnerUri和OwnerType
        if (TextUtils.isEmpty(uid)) {
            // An empty or missing uid falls back to the logged-in user, whose id is the empty
            // string when that lookup throws.
            owner.setUri(getCurrentUserId());
            owner.setType("owner_type_user");
        } else if (uid.startsWith("g:") || uid.startsWith("G:")) {
            // Everything after the first colon is kept, so g:1001 gives the group id 1001.
            String groupId = uid.substring(uid.indexOf(":") + 1, uid.length());
            owner.setUri(groupId);
            owner.setType("OWNER_TYPE_GROUP");
        } else {
            // Only a u: or U: prefix is stripped. Any other text, such as 1001 or x:1001, is kept
            // whole as a user id.
            if (uid.startsWith("u:") || uid.startsWith("U:")) {
                uid = uid.substring(uid.indexOf(":") + 1, uid.length());
            }
            owner.setUri(uid);
            owner.setType("owner_type_user");
        }
        return owner;
    }

    private String getCurrentUserId() {
        String userId = "";
        try {
            // Any exception along the chain of current-user calls is caught and leaves the empty
            // string.
            userId = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    @Override
    public PageWrapper getPage(Context ctx, PageUri pageUri) {
        if (pageUri != null) {
            // Resolves the same owner as goPage, but describes the target activity by class name
            // instead of starting it. It returns null for a null URI and for page names it does
            // not map, such as the photo and upload portrait pages.
            AlbumOwner owner = dispatchAlbumOwnerByPageUri(pageUri);
            if (null == owner) {
                return null;
            }
            Map<String, String> params = pageUri.getParam();
            String pageName = pageUri.getPageName();

            PageWrapper wrapper = null;
            if (PAGE_CLOUDALBUM_MAIN.equalsIgnoreCase(pageName)) {
                switch (owner.getType()) {
                    case "owner_type_user":
                        wrapper = new PageWrapper(CloudalbumMainActivity.class.getCanonicalName());
                        break;
                    case "OWNER_TYPE_GROUP":
                        wrapper = new PageWrapper(CloudalbumGroupPageActivity.class.getCanonicalName());
                        break;
                }
            } else if (PAGE_CLOUDALBUM_TEST.equalsIgnoreCase(pageName)) {
                // The test page maps to this module's MainActivity.
                wrapper = new PageWrapper(MainActivity.class.getCanonicalName());
            } else if (PAGE_CLOUDALBUM_ALBUM.equalsIgnoreCase(pageName)) {
                String album_id = null;
                try {
                    Object objAlbumId = params.get(KEY_ALBUM_ID);
                    album_id = null == objAlbumId ? null : String.valueOf(objAlbumId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                wrapper = new PageWrapper(CloudalbumlPhotoListActivity.class.getCanonicalName());

                // album_id is added only when it is non-empty, while the owner params below go on
                // every mapped page.
                if (!TextUtils.isEmpty(album_id)) {
                    wrapper.setParam(KEY_ALBUM_ID, album_id);
                }
            }

            if (null != wrapper) {
                // These keys are the same extras that MainActivity.launch writes and its onCreate
                // reads back.
                wrapper.setParam("cloudalbum_key_owner_uri", owner.getUri());
                wrapper.setParam("cloudalbum_key_owner_type", owner.getType());
            }

            return wrapper;
        }
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        // The listener is dereferenced before the null checks, so it must itself be non-null.
        Activity ctx = iCallBackListener.getActivityContext();
        if (null == pageUri || null == ctx) {
            return;
        }

        String pageName = pageUri.getPageName();
        // Only the upload portrait page is handled: its selection activity is started from the
        // listener's activity with the listener's request code, and other page names are ignored.
        if (pageName.equalsIgnoreCase(PAGE_CLOUDALBUM_UPLOAD_PORTRAIT)) {
            CloudalbumSelectPhotoActivity.start(ctx, iCallBackListener.getRequestCode());
        }
    }

    private void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            // Uses the application context. Thread priority NORM_PRIORITY - 2 is 5 - 2 = 3, the
            // memory cache is capped at 4 * 1024 * 1024 = 4194304 bytes with least-recently-used
            // eviction, and LIFO runs the newest queued load first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);

        }
    }

    /**
     * 虚拟机 获取头像地址 [cloudalbum_get_user_portrait_event]
     *
     * @param ctx
     * @param par map类型参数： "user_id":用户id, "size":头像尺寸
     * @return 含"portrait_url"头像地址或"error"错误信息的map
     */
    public MapScriptable getUserPortrait(Context ctx, MapScriptable par) {
        // Every outcome goes into the returned map rather than being thrown: bad parameters and a
        // null URL both put a localized message under "error".
        MapScriptable result = new MapScriptable();

        String errorInfo = "";
        if (null == par || par.isEmpty()) {
            errorInfo = AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_param_error);
            result.put("error", errorInfo);
            return result;
        }
        if (!par.containsKey("user_id")) {
            errorInfo = AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_param_error);
            result.put("error", errorInfo);
            return result;
        }
        // The cast requires the user_id value to be a String.
        String UID = (String) par.get("user_id");
        if (TextUtils.isEmpty(UID)) {
            errorInfo = AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_param_error);
            result.put("error", errorInfo);
            return result;
        }

        // Size defaults to SMALL; only a size value equal to ORIGIN's type string selects ORIGIN,
        // so any other value also gives SMALL.
        ImageSize imageSize = ImageSize.SMALL;
        if (par.containsKey("size") && par.get("size").equals(ImageSize.ORIGIN.getTypeString())) {
            imageSize = ImageSize.ORIGIN;
        }

        // The id is always treated as a user owner: no g: or u: prefix parsing happens here,
        // unlike in dispatchAlbumOwnerByPageUri.
        AlbumOwner owner = new AlbumOwner(UID, "owner_type_user");
        String imageUrl = CloudalbumHttpCom.getInstance().getDownloadPortraitUrl(owner, imageSize);
        if (null != imageUrl) {
            result.put("portrait_url", imageUrl);
        } else {
            errorInfo = AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_portrait_failed);
            result.put("error", errorInfo);
        }

        return result;
    }


    /**
     * 接收event_send_open_tab_activity事件，当前不做处理
     *
     * @param ctx
     * @param par map类型参数
     */
    private void addGroupAlbumMenuEvent(Context ctx, MapScriptable par) {
    }

    /**
     * 收到component_on_refresh_badge事件时，根据查询结果显示或隐藏红点
     *
     * @param context
     * @param par
     */
    public void componentOnRefreshBadgeEvent(Context context, MapScriptable par) {

        // The badge query answers through a listener, and its boolean is passed on to
        // triggerComponentOnSentBadge.
        PilotAlbumManager.getInstance().showOrHidePBLBadge(new PilotAlbumManager.ShowOrHidePBLBadgeListener() {
            @Override
            public void showOrHide(boolean result) {
                triggerComponentOnSentBadge(result);
            }
        });
    }

    public void triggerComponentOnSentBadge(boolean isShow) {
        // 仅在红点组件存在时发送红点事件
        if (AppFactory.instance().getComponent("com.nd.pbl.pblcomponent") == null) {
            return;
        }
        // The badge is keyed by this component's id with type "0"; the operator is "insert" to
        // show it and "delete" to hide it.
        MapScriptable badgeMap = new MapScriptable();
        badgeMap.put("badge_id", this.getId());
        badgeMap.put("badge_type", "0");
        if (isShow) {
            badgeMap.put("badge_operator", "insert");
        } else {
            badgeMap.put("badge_operator", "delete");
        }
        AppFactory.instance().triggerEvent(this.getContext(), "component_on_send_badge", badgeMap);
    }

}
