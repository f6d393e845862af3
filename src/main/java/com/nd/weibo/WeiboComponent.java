/*
 * Serves as the app-factory entry point for the microblog feature. onInit copies component
 * properties and config groups into static fields that other classes read. afterInit sets up
 * service configuration, binds app events to handler names and schedules a share-menu entry. Page
 * requests arrive through goPage, getPage and goPageForResult, which turn a page name and its
 * string parameters into activity intents or page wrappers. Bound events come back through
 * receiveEvent, which answers cache, sync and list-item queries or hands over to the base class.
 * Login and logout hooks rebuild or clear the shared permission, scope and menu state.
 */
package com.nd.weibo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogGroupListActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogMoodActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.DraftManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.com.MicroblogUploadCom;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboJsonUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.contentService.ContentService;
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
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.filter.EventFilterHelper;
import utils.ShareMenuHelper;
import utils.LogoutHelper;
import utils.EmptyChecker;

/**
 * Most configuration lives in public static fields that onInit overwrites. Every instance and
 * every other class therefore shares one copy, and the last onInit to run decides their values.
 */
public class WeiboComponent extends ComponentBase {
    /**
     * Used as the receiving component id in every registerEvent call in afterInit, so bound events
     * are delivered back to this class.
     */
    public static final String WEIBO_COMPONENT_ID = "com.nd.social.weibo";
    /**
     * The page-name constants are compared with PageUri.getPageName() in goPage. Only some of them
     * are also handled by getPage and goPageForResult, and any other name is logged as not found.
     */
    private static final String PAGE_WEIBO_SQUARE_LIST = "weiboSquareList";
    private static final String PAGE_WEIBO_HOME_PAGE = "weiboHomePage";
    private static final String PAGE_WEIBO_COMPOSE = "weiboCompose";
    private static final String PAGE_WEIBO_RELATION_PAGE = "weiboRelationPage";
    private static final String PAGE_WEIBO_DETAIL_PAGE = "weiboDetailPage";
    private static final String PAGE_WEIBO_MESSAGE_BOX_PAGE = "weiboMessageBoxPage";
    private static final String PAGE_WEIBO_HOT_PAGE = "weiboHotPage";
    private static final String PAGE_WEIBO_TOPIC_PARTITION = "weiboTopicsPartition";
    private static final String PAGE_WEIBO_GROUP_WEIBO_LIST = "groupWeiboList";
    private static final String PAGE_WEIBO_MOOD="weiboMood";
    /**
     * PARAM_UID and PARAM_POS are used as intent extra and page-wrapper keys. PARAM_TYPE is the
     * incoming query key that goPage turns into the PARAM_POS extra.
     */
    public static final String PARAM_ID = "id";
    public static final String PARAM_UID = "uid";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_POS = "pos";


    public static final String CMP_GET_LOCATION="cmp://com.nd.social.lbs/SearchLocation?keyword";

    public static final String CMP_TO_LOCATE = "cmp://com.nd.social.lbs/LatLngLocation?";

    //handle listen
    private static final String HANDLE_CHANGE_AVATAR = "changeAvatar";
    /**
     * Holds the same string as the event name registered in afterInit, so the event and its
     * handler branch in receiveEvent share one name.
     */
    private static final String HANDLE_GET_MAX_DATA = "microblog_get_max_data";
    /**
     * Matches the "max_data" key that receiveEvent puts into its replies for both sync-value
     * queries.
     */
    private static final String HANDLE_GET_MAX_DATA_KEY = "max_data";
    public static final String EVENT_ON_FOLLOW = "follow";
    public static final String EVENT_ON_UN_FOLLOW = "unFollow";
    /**
     * Passed as both the event name and the handler name when it is registered, so receiveEvent
     * matches on this same string.
     */
    private static final String HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME = "microblog_topicsPartition_get_max_data";

    //获取本地缓存信息事件
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";

    /**
     * Type codes written into the "type" field of each cache_info entry. receiveEvent reports only
     * TYPE_IMAGE, which serializes as 2.
     */
    private static final int TYPE_DB = 0x01;
    private static final int TYPE_IMAGE = 0x02;
    private static final int TYPE_CACHE_FILE = 0x03;
    private static final int TYPE_CONTACT_FILE = 0x04;

    /**
     * These initial values hold until onInit runs. onInit passes the same defaults to
     * getPropertyBool and getPropertyInt, so a missing boolean or integer property keeps the value
     * shown here.
     */
    public static boolean PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = false;
    public static boolean PROPERTY_RETWEET_FUNCTION_HIDE = false;
    public static boolean PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = false;
    public static boolean PROPERTY_ABLE_TO_CLICK_AVATAR = true;
    public static boolean PROPERTY_SOURCE_SHOW = true;
    public static boolean PROPERTY_HOT_LEVEL_SHOW = true;

    public static boolean PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = false;
    public static boolean PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = false;
    public static boolean PROPERTY_MESSAGE_BOX_BUTTON_HIDE = false;
    public static boolean PROPERTY_SQUARE_VIEW_SHOW = false;
    public static boolean PROPERTY_HOT_WEIBO_HIDE = false;
    /**
     * Hot-level thresholds default to 20, 50 and 90. onInit replaces them from the
     * microblog_hot_level_one, _two and _three integer properties.
     */
    public static int PROPERTY_HOT_LEVEL_ONE = 20;
    public static int PROPERTY_HOT_LEVEL_TWO = 50;
    public static int PROPERTY_HOT_LEVEL_THREE = 90;
    public static String PROPERTY_ON_CLICK_AVATAR = "";
    public static String PROPERTY_PUBLIC_MICROBLOG_TITLE = "";
    public static String PROPERTY_CIRCLE_LIST_URL = "";
    /**
     * Has no initializer, so it stays null until onInit reads "weibo_share_weburl" at the end of
     * its run.
     */
    public static String PROPERTY_WEIBO_SHARE_WEBURL;

    public static String PROPERTY_WEIBO_GIVEN_UID = "";
    public static String PROPERTY_WEIBO_GIVEN_TITLE = "";
    public static String PROPERTY_ON_CLICK_AT = "";
    public static boolean PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = true;

    /**
     * Filled in onInit from the "typeGroup" config group. getHotTypeList returns this same list
     * object rather than a copy, so callers see later reloads and any change they make to it.
     */
    private static List<Integer> mHotTypeList = new ArrayList<>();

    /**
     * Bottom menu ids in configured order, with empty entries and duplicates skipped. If the
     * config yields none, the four defaults are used.
     */
    private static List<String> sWeiboBottomMenuItems = new ArrayList<>();
    /**
     * Becomes true only when the defaults were applied. Nothing in this class sets it back to
     * false.
     */
    private static boolean sIsDefaultBottomMenuItems = false;
    public static boolean PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO=true;
    public static boolean PROPERTY_NEED_PANGLU_UPDOWN=false;
    public static boolean PROPERTY_PRIVILEGE_PRAISE_ENABLE=false; //点赞特权
    /**
     * Id under which the share-menu entry is added when the timer in afterInit fires. It is public
     * and not final, so it can be reassigned before that happens.
     */
    public static String MENU_ID="weibo_share_menu_id";
    /**
     * Equal to the name of the method_share_to_weibo method in this class. afterInit binds the
     * share-menu click event to this handler name.
     */
    public static final String METHOD_SHARE_MENU_CLICK_EVENT_NAME="method_share_to_weibo";
    public static final String EVENT_SHARE_MENU_CLICK_EVENT_NAME="event_share_to_weibo";

    /**
     * Handler names for the four "weibo_event_*" events registered in afterInit. receiveEvent
     * dispatches on these names to the item-view, in-day list, view-type and type-count branches.
     */
    private static final String METHOD_GET_MIC_VIEW_TYPE_COUNT = "microblog_get_mic_view_type_count";
    private static final String METHOD_GET_MIC_IN_DAY = "microblog_get_mic_in_day";
    private static final String METHOD_GET_MIC_VIEW_TYPE = "microblog_get_mic_view_type";
    private static final String METHOD_GET_MIC_ITEM_VIEW = "microblog_get_item_view";

    @Override
    public void onInit() {
        PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = getPropertyBool("homePageTitleBarHide", false);
        PROPERTY_RETWEET_FUNCTION_HIDE = getPropertyBool("retweetFunctionHide", false);
        PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = getPropertyBool("detailRightButtonHide", false);
        PROPERTY_ABLE_TO_CLICK_AVATAR = getPropertyBool("ableToClickAvatar", true);
        PROPERTY_ON_CLICK_AVATAR = getProperty("onClickAvatar");
        PROPERTY_SOURCE_SHOW = getPropertyBool("sourceShow", true);
        PROPERTY_HOT_LEVEL_SHOW = getPropertyBool("microblog_hot_level_show", true);
        PROPERTY_HOT_LEVEL_ONE = getPropertyInt("microblog_hot_level_one", 20);
        PROPERTY_HOT_LEVEL_TWO = getPropertyInt("microblog_hot_level_two", 50);
        PROPERTY_HOT_LEVEL_THREE = getPropertyInt("microblog_hot_level_three", 90);
        PROPERTY_PUBLIC_MICROBLOG_TITLE = getProperty("public_microblog_title");

        PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = getPropertyBool("flowerButtonHide", false);
        PROPERTY_CIRCLE_LIST_URL = getProperty("weibo_circle_list_url");
        PROPERTY_SQUARE_VIEW_SHOW = getPropertyBool("squareViewShow", false);
        PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = getPropertyBool("composeWeiboBtnHide", false);
        PROPERTY_HOT_WEIBO_HIDE = getPropertyBool("hotWeiboHide", false);

        PROPERTY_WEIBO_GIVEN_UID = getProperty("weiboGivenUid");
        PROPERTY_WEIBO_GIVEN_TITLE = getProperty("weiboGivenTitle");
        PROPERTY_MESSAGE_BOX_BUTTON_HIDE = getPropertyBool("weiboMessageBoxHide", false);
        PROPERTY_ON_CLICK_AT = getProperty("onClickAt");
        PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = getPropertyBool("PBLSignViewHide", true);
        PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = getPropertyBool("weibo_can_share_to_weibo", true);
        PROPERTY_NEED_PANGLU_UPDOWN = getPropertyBool("weibo_open_direct_updown", false);
        PROPERTY_PRIVILEGE_PRAISE_ENABLE = getPropertyBool("weibo_privilege_praise_enable", false);
        // The hot-type and praise-image groups are reloaded only when a component config bean
        // exists. Without one, both lists keep whatever they held before.
        IConfigBean config = getComponentConfigBean();
        if (config != null) {
            mHotTypeList.clear();
            String hotTypeGroupName = "typeGroup";
            String hotTypeKey = "hotType";
            int count = config.getGroupItemCount(hotTypeGroupName);
            for (int i = 0; i < count; i++) {
                String curType = config.getProperty(hotTypeGroupName, i, hotTypeKey);
                // An empty entry ends the scan, and a non-digit entry is skipped. For the entries
                // "3", "x", "", "7", the list ends up as [3]: "x" is skipped and the empty entry
                // stops the loop before "7" is read.
                if (TextUtils.isEmpty(curType)) {
                    break;
                } else if (TextUtils.isDigitsOnly(curType)) {
                    mHotTypeList.add(StringUtils.parseStringToInt(curType, 5));
                }
            }
            // The shared praise image list in PrivilegeManager is cleared and refilled with the
            // same stop-at-empty rule, but without any digit check.
            PrivilegeManager.praisePicList.clear();
            String praisePicGroupName = "praiseImageGroup";
            String praisePicKey = "praiseImage";
            int praisePicCount = config.getGroupItemCount(praisePicGroupName);
            for (int i = 0; i < praisePicCount; i++) {
                String curPraisePic = config.getProperty(praisePicGroupName, i, praisePicKey);
                if (TextUtils.isEmpty(curPraisePic)) {
                    break;
                } else {
                    PrivilegeManager.praisePicList.add(curPraisePic);
                }
            }
        }
        // The bottom menu is loaded after the config groups. The share web url is read next, and
        // the square menu manager is initialised last with this component's context.
        initWeiboBottomMenuItems();
        PROPERTY_WEIBO_SHARE_WEBURL=getProperty("weibo_share_weburl");
        SquareMenuManager.INSTANCE.init(getContext());
    }

    /**
     * Unlike the hot-type loop, an empty entry here is skipped rather than ending the scan. For
     * the entries "forward", "", "forward", "praise", the result is ["forward", "praise"].
     */
    private void initWeiboBottomMenuItems() {
        IConfigBean config = getComponentConfigBean();
        if (config != null) {
            sWeiboBottomMenuItems.clear();
            String weiboBottomMenuItemGroupName = "weiboBottomMenuItemGroup";
            String weiboBottomMenuItemKey = "weiboBottomMenuItem";
            int count = config.getGroupItemCount(weiboBottomMenuItemGroupName);
            for (int i = 0; i < count; i++) {
                String curMenuItem = config.getProperty(weiboBottomMenuItemGroupName, i, weiboBottomMenuItemKey);
                if (!TextUtils.isEmpty(curMenuItem) && !sWeiboBottomMenuItems.contains(curMenuItem)) {
                    sWeiboBottomMenuItems.add(curMenuItem);
                }
            }
        }
        // Also reached when there is no config bean and the list was still empty from earlier, so
        // the menu is never left without items.
        if (sWeiboBottomMenuItems.isEmpty()) {
            initBottomMenuByDefault();
        }
    }

    /**
     * Appends without clearing. It is called only when the list is empty, so the result is exactly
     * favorite, forward, comment and praise, in that order.
     */
    private void initBottomMenuByDefault() {
        sIsDefaultBottomMenuItems = true;
        sWeiboBottomMenuItems.add("favorite");
        sWeiboBottomMenuItems.add("forward");
        sWeiboBottomMenuItems.add("comment");
        sWeiboBottomMenuItems.add("praise");
    }

    @Override
    public void afterInit() {
        super.afterInit();
        ProtocolConstant.ENV_TYPE env = getEnvironment();
        WeiboLogTool.d("WeiboComponent", "env:" + env);

        ImageLoaderIniter.INSTANCE.init();

        // Both config interfaces read the uid from GlobalSetting and the url through getServerUrl
        // on every call. A user or server change is therefore reflected without running afterInit
        // again.
        WeiboExtendConfig.initConfig(
                SdkManager.sharedManager().getApp().getApplicationContext(),
                new IMicroblogConfigInterface() {
                    @Override
                    public long getCurrentUid() {
                        return GlobalSetting.getUid();
                    }

                    @Override
                    public String getMicroblogUrl() {
                        return getServerUrl("microblog_url");
                    }
                },
                new ICmtIrtConfigInterface() {
                    @Override
                    public long getCurrentUid() {
                        return GlobalSetting.getUid();
                    }

                    @Override
                    public String getCmtIrtUrl() {
                        return getServerUrl("interaction_url");
                    }
                });
        // Content service initialisation is given the app factory's UI handler together with the
        // application context.
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), SdkManager.sharedManager().getApp()
                .getApplicationContext());

        // Each registration binds an app event name to a handler name for this component, and
        // receiveEvent then matches on that handler name. The avatar-change event uses a different
        // event name from its handler name, while the others listed here reuse the same string.
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "uc_on_change_avatar_success", WEIBO_COMPONENT_ID,
                                            HANDLE_CHANGE_AVATAR, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "microblog_get_max_data", WEIBO_COMPONENT_ID,
                                            HANDLE_GET_MAX_DATA, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME,
                                            WEIBO_COMPONENT_ID, HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), EVENT_GET_CACHE_INFO, WEIBO_COMPONENT_ID,
                                            EVENT_GET_CACHE_INFO, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "event_app_language_changed", WEIBO_COMPONENT_ID,
                                            "event_app_language_changed", true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "goPersonHomePage", WEIBO_COMPONENT_ID,
                                            "goPersonHomePage", true);

        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                "weibo_event_get_mic_view_type_count", WEIBO_COMPONENT_ID,
                METHOD_GET_MIC_VIEW_TYPE_COUNT, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                "weibo_event_get_mic_view_type", WEIBO_COMPONENT_ID,
                METHOD_GET_MIC_VIEW_TYPE, true);
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                "weibo_event_get_item_view", WEIBO_COMPONENT_ID,
                METHOD_GET_MIC_ITEM_VIEW, true);
        // This is the only registration here that passes false as the last argument. Every other
        // registration passes true.
        AppFactory
                .instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_in_day", WEIBO_COMPONENT_ID, METHOD_GET_MIC_IN_DAY, false);


        // The page SDK receives the "mypage_url" server url, which is null when the key is absent
        // from the service config.
        PageManager.getInstance().iniConfig(getContext(), getServerUrl("mypage_url"));
        // 读取权限配置信息
        PermissionConfigInfo.getFromSharedPreference(getContext());

        //分享到微博  动态添加菜单
        if(PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO){
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    //添加到分享菜单
                    String text=getContext().getString(R.string.weibo_module_name);
                    int icon=R.drawable.general_weibo_button_circle;
                    ShareMenuHelper.addMenu(getContext(),MENU_ID,R.string.weibo_module_name, text, icon, EVENT_SHARE_MENU_CLICK_EVENT_NAME);
                    //加载监听
                    AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), EVENT_SHARE_MENU_CLICK_EVENT_NAME, WEIBO_COMPONENT_ID, METHOD_SHARE_MENU_CLICK_EVENT_NAME, true);
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 3000);
        }


        //初始化事件过滤器
        EventFilterHelper.getInstance();
    }

    /**
     * Returns null when the key is empty, when there is no config manager, when there is no
     * service bean for this component's id, or when the property is missing. It reads the service
     * bean, not the component config bean that onInit uses.
     */
    private String getServerUrl(String key) {
        String url = null;
        if (!TextUtils.isEmpty(key)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean config = configManager.getServiceBean(this.getId());
                if (config != null)
                    url = config.getProperty(key, null);
            }
        }
        return url;
    }

    /**
     * Returns the live static list, not a copy.
     */
    public static List<Integer> getHotTypeList() {
        return mHotTypeList;
    }

    public static List<String> getWeiboBottomMenuItems() {
        return sWeiboBottomMenuItems;
    }

    public static boolean isDefaultBottomMenuItems() {
        return sIsDefaultBottomMenuItems;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Map<String, String> params = pageUri.getParam();
        WeiboLogTool.d("WeiboComponent", "goPage pageName:" + pageName);
        try {
            if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogMainActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                if (params != null) {
                    // Long.parseLong throws NumberFormatException for a missing or non-numeric
                    // uid, so such input becomes 0 and is still put as the extra. When params
                    // itself is null, no uid extra is added.
                    long uid = 0;
                    try {
                        uid = Long.parseLong(params.get("uid"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_UID, uid);
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_COMPOSE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogComposeActivity.class);
                if (params != null) {
                    String webUrl = params.get("web_url");
                    String source = params.get("source");
                    String title = params.get("title");

                    // At this point it holds only the decoded title. The web url and source are
                    // appended only in the valid-url branch below.
                    StringBuilder defaultContent = new StringBuilder();
                    if (!TextUtils.isEmpty(title)) {
                        title = Uri.decode(title);
                        defaultContent.append(title);
                    }
                    if (!TextUtils.isEmpty(webUrl)) {
                        webUrl = Uri.decode(webUrl);
                    }
                    if (!TextUtils.isEmpty(source)) {
                        source = Uri.decode(source);
                    }
                    String content = params.get("content");
                    if (!TextUtils.isEmpty(content)) {
                        content = Uri.decode(content);
                    }

                    // A valid web url turns the compose request into a link share. Otherwise the
                    // text falls back to the content parameter, or else to the title and source.
                    if (WeiboUtil.isValidUrl(webUrl)) {
                        SharedLinkInfo sharedLinkInfo = new SharedLinkInfo();
                        sharedLinkInfo.shareFrom = source;
                        sharedLinkInfo.webUrl = webUrl;

                        String cmpUrl = params.get("component_url");
                        if (!TextUtils.isEmpty(cmpUrl)) {
                            cmpUrl = Uri.decode(cmpUrl);
                        }
                        // When no usable component url is given, the web url itself is stored as
                        // the link's component url.
                        if (WeiboUtil.isValidCmpUrl(cmpUrl)) {
                            sharedLinkInfo.componentUrl = cmpUrl;
                        } else {
                            sharedLinkInfo.componentUrl = webUrl;
                        }
                        // Example: title "Hi", web url W and source "News" give the original
                        // content "Hi W News". An empty title gives " W News", with a leading
                        // space.
                        defaultContent.append(" ").append(webUrl);
                        if (!TextUtils.isEmpty(source)) {
                            defaultContent.append(" ").append(source);
                        }
                        sharedLinkInfo.originSharedContent = defaultContent.toString();
                        // The shown share text is the title, or the localized default share-link
                        // string when no title was given.
                        if (!TextUtils.isEmpty(title)) {
                            sharedLinkInfo.sharedContent = title;
                        } else {
                            sharedLinkInfo.sharedContent = context.getString(R.string.weibo_default_share_link);
                        }
                        String image = params.get("image");
                        if (!TextUtils.isEmpty(image)) {
                            image = Uri.decode(image);
                            sharedLinkInfo.imageDentryId = image;
                        }
                        intent.putExtra("share_link_info", sharedLinkInfo);
                        // Put even when empty, so the compose screen may receive a null content
                        // extra next to the link info.
                        intent.putExtra("content", content);
                    } else if (!TextUtils.isEmpty(content)) {
                        intent.putExtra("content", content);
                    } else if (!TextUtils.isEmpty(defaultContent)) {
                        if (!TextUtils.isEmpty(source)) {
                            defaultContent.append(" ").append(source);
                        }
                        intent.putExtra("content", defaultContent.toString());
                    }
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, RelationshipActivity.class);
                if (params != null) {
                    long uid = 0;
                    try {
                        uid = Long.parseLong(params.get("uid"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_UID, uid);
                    // The incoming "type" value becomes the PARAM_POS extra, with unparseable text
                    // giving 0. The extra is added only when the key is present.
                    if (params.containsKey(PARAM_TYPE)) {
                        int pos = 0;
                        try {
                            pos = Integer.parseInt(params.get(PARAM_TYPE));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra(PARAM_POS, pos);
                    }
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogDetailActivity.class);
                if (params != null) {
                    // The incoming "id" is forwarded as the "tweet_id" extra, which is null when
                    // the key is absent.
                    intent.putExtra("tweet_id", params.get("id"));
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogMsgCenterActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_HOT_PAGE.equals(pageName)) {
                // The hot type stays 0 when params is null, when the value is missing or empty, or
                // when it is not an integer.
                int hotType = 0;
                if (params != null) {
                    String hotTypeStr = params.get("hotType");
                    if (!TextUtils.isEmpty(hotTypeStr)) {
                        try {
                            hotType = Integer.parseInt(hotTypeStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                WeiboActivityUtils.toHotWeiboActivity(context, null, hotType);
            } else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogTopicPartitionActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_GROUP_WEIBO_LIST.equals(pageName)) {
                // The group list opens only when params exist. A missing "gid" still starts the
                // activity, with a null "groupid" extra.
                if (params != null) {
                    String groupId = params.get("gid");
                    Intent intent = new Intent(context, MicroblogGroupListActivity.class);
                    intent.putExtra("groupid", groupId);
                    context.startActivity(intent);
                }

            }else if(PAGE_WEIBO_MOOD.equals(pageName)){

                // The mood page starts only when the target-day key is present. A non-numeric
                // value starts it with day 0.
                if (params != null&&params.containsKey("weibo_key_target_day_in_mill")) {
                    long targetDayInMil = 0;
                    try {
                        targetDayInMil = Long.parseLong(params.get("weibo_key_target_day_in_mill"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    MicroblogMoodActivity.start(context, targetDayInMil);
                }

            }else {
                WeiboLogTool.d("WeiboComponent", "goPage pageName:" + pageName + "--not found");
            }
        } catch (Exception e) {
            WeiboLogTool.e("WeiboComponent", "goPage pageName:" + pageName + "--" + e.getMessage());
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        WeiboLogTool.d("WeiboComponent", "goPage pageName:" + pageName);
        PageWrapper pageWrapper = null;
        Map<String, String> params = pageUri.getParam();
        if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogMainActivity.class.getName());
        } else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogHomePageActivity.class.getName());
            if (params != null && params.containsKey("uid")) {
                pageWrapper.setParam(PARAM_UID, params.get("uid"));
            }
        } else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(RelationshipActivity.class.getName());
            if (params != null) {
                if (params.containsKey("uid")) {
                    pageWrapper.setParam(PARAM_UID, params.get("uid"));
                }
                if (params.containsKey("type")) {
                    // The relation "type" value is copied as the PARAM_POS string, while goPage
                    // parses it to an int first.
                    pageWrapper.setParam(PARAM_POS, params.get("type"));
                }
            }
        } else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogDetailActivity.class.getName());
            if (params != null && params.containsKey("id")) {
                pageWrapper.setParam("tweet_id", params.get("id"));
            }
        } else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogMsgCenterActivity.class.getName());
        } else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogTopicPartitionActivity.class.getName());
        } else {
            WeiboLogTool.d("WeiboComponent", "getPage pageName:" + pageName + "--not found");
        }
        if (pageWrapper != null) {
            // Every non-null wrapper gets this marker, whatever the page name.
            pageWrapper.setParam("is_first_grade_page", "is_first_grade_page");
        }
        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener pageLsn) {
        if (pageLsn == null) {
            WeiboLogTool.e("WeiboComponent", "goPageForResult ICallBackListener null");
            return;
        }
        String pageName = pageUri.getPageName();
        WeiboLogTool.d("WeiboComponent", "goPageForResult pageName:" + pageName);
        Map<String, String> params = pageUri.getParam();
        if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
            Intent intent = new Intent(getContext(), RelationshipActivity.class);
            if (params != null) {
                long uid = 0;
                try {
                    uid = Long.parseLong(params.get("uid"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                intent.putExtra(PARAM_UID, uid);
                if (params.containsKey("type")) {
                    int pos = 0;
                    try {
                        pos = Integer.parseInt(params.get("type"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_POS, pos);
                }
            }
            // Tells the relation screen to open in selection mode, which is what makes this a
            // pick-for-result flow.
            intent.putExtra("IS_SELECT_MODE", true);
            pageLsn.getActivityContext().startActivityForResult(intent, pageLsn.getRequestCode());
        }
    }

    /**
     * Returns a map whose "result" key is true only when followUser returns without a
     * DaoException, and false when params is null. The "uid" value must be stored as a Long for
     * the cast to succeed. Exceptions other than DaoException propagate to the caller.
     */
    public MapScriptable follow(MapScriptable params) {
        WeiboLogTool.d("WeiboComponent", "invoke follow method");
        MapScriptable result = new MapScriptable();
        try {
            if (params != null) {
                long orgId = GlobalSetting.getVirtualOrgId();
                long virtualOrgId = GlobalSetting.getVirtualVOrgId();
                long uid = (Long) params.get("uid");
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(uid, orgId, virtualOrgId);
                result.put("result", true);
            } else {
                result.put("result", false);
            }
        } catch (DaoException e) {
            e.printStackTrace();
            result.put("result", false);
        }
        return result;
    }

    /**
     * Mirrors follow but calls unFollowUser, with the same rules for "result", the Long uid cast
     * and exception handling.
     */
    public MapScriptable unFollow(MapScriptable params) {
        WeiboLogTool.d("WeiboComponent", "invoke unFollow method");
        MapScriptable result = new MapScriptable();
        try {
            if (params != null) {
                long orgId = GlobalSetting.getVirtualOrgId();
                long virtualOrgId = GlobalSetting.getVirtualVOrgId();
                long uid = (Long) params.get("uid");
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(uid, orgId, virtualOrgId);
                result.put("result", true);
            } else {
                result.put("result", false);
            }
        } catch (DaoException e) {
            e.printStackTrace();
            result.put("result", false);
        }
        return result;
    }


    /**
     * Posts a shared link as a new microblog and returns null on every path. It first broadcasts a
     * local copy, then starts the post service, both with the same bean and scope list.
     */
    public MapScriptable method_share_to_weibo(MapScriptable params){
        String shareTitle = (String) params.get("shareTitle");
        String shareContent = (String) params.get("shareContent");
        String shareImgURL = (String) params.get("shareImgURL");
        String shareImgDentryId = (String) params.get("shareImgDentryId");
        String shareJumpWebURL = (String) params.get("shareJumpWebURL");
        String shareJumpCmpURL = (String) params.get("shareJumpCmpURL");
        String inputContent = (String) params.get("inputContent");

        // An empty input comment is replaced by a localized placeholder, which is also what
        // toJSONObject receives below.
        if (EmptyChecker.isEmpty(inputContent)) {
            inputContent = getContext().getResources().getString(R.string.weibo_share_not_input);
        }

        SharedLinkInfo info = new SharedLinkInfo();
        info.componentUrl = shareJumpCmpURL;
        info.inputContent = inputContent;
        info.webUrl = shareJumpWebURL;
        info.sharedContent = shareTitle;
        // A ready dentry id takes priority. Otherwise the image url is uploaded, and the first
        // returned dentry id is used when it is not empty.
        if (!EmptyChecker.isEmpty(shareImgDentryId)) {
            info.imageDentryId = shareImgDentryId;
        } else if (!EmptyChecker.isEmpty(shareImgURL)) {
            try {
                MicroblogUploadCom microblogUploadCom = new MicroblogUploadCom();
                String[] dentryIds = microblogUploadCom.uploadImage(shareImgURL, GlobalSetting.getVirtualOrgId(),
                                                                    GlobalSetting.getVirtualVOrgId());
                // A null upload result abandons the whole share, with no broadcast and no post. A
                // DaoException, by contrast, is only printed, and the share continues without an
                // image.
                if (dentryIds == null) {
                    WeiboLogTool.e("MicroblogReceiveShare", "receive share uploadImage result is null");
                    return null;
                }
                String imageDentryId = dentryIds[0];
                if (!TextUtils.isEmpty(imageDentryId)) {
                    info.imageDentryId = imageDentryId;
                }
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }

        // The article keeps the raw share content, while the display content is processed from the
        // share content or, when that is empty, from the title.
        MicroblogInfoExt microblogInfoExt = new MicroblogInfoExt();
        microblogInfoExt.setArticle(shareContent);
        if (!EmptyChecker.isEmpty(shareContent)) {
            microblogInfoExt.setContent(WeiboUtil.processLongTweet(shareContent));
        } else {
            microblogInfoExt.setContent(WeiboUtil.processLongTweet(shareTitle));
        }

        microblogInfoExt.setUser(UserExt.getCurMicroblogUser());
        microblogInfoExt.setUid(GlobalSetting.getUid());
        microblogInfoExt.setRootStatus(0);


        PostParam postParam = new PostParam();
        postParam.setIsNeedForwardBroadcast(false);
        if (!EmptyChecker.isEmpty(shareContent)) {
            postParam.setContent(shareContent);
        } else {
            postParam.setContent(shareTitle);
        }

        postParam.setLocalCreateAt(System.currentTimeMillis());

        List<MicroblogScope> scopeList = new ArrayList<>();
        MicroblogScope mDefaultScope;

        // Inside a virtual org, the post goes to that org's scope. Otherwise it goes to the public
        // scope, renamed with the localized public title.
        if (GlobalSetting.isInVirtualOrg()) {
            mDefaultScope = MicroblogScopeHelper.getVirtualOrgItem(getContext());
        } else {
            mDefaultScope = MicroblogScopeHelper.getPublicScope();
            mDefaultScope.scopeName = MicroblogScopeHelper.getPublicTitle(getContext());
        }
        scopeList.add(mDefaultScope);

        postParam.setPostType(0);

        // The addition is stored as {"share": {...}} on both the post parameters and the local
        // bean. If toJSONObject returns null or the put fails, neither one gets an addition.
        JSONObject shareInfoJson = info.toJSONObject(inputContent);
        if (shareInfoJson != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("share", shareInfoJson);
                postParam.setAdditionJson(jsonObject.toString());

                microblogInfoExt.setAddition(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        MicroblogInfoExt microblogRootExt = new MicroblogInfoExt();
        microblogRootExt.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
        // Reads the addition only after it has been set above. Moving this before the JSON block
        // would leave the root copy without the share data.
        microblogRootExt.setAddition(microblogInfoExt.getAddition());
        microblogInfoExt.setMicroblogRootExt(microblogRootExt);
        microblogInfoExt.setPostParam(postParam);
        // The local broadcast carries the same bean and scope list that the post service receives
        // next.
        BroadcastHelper.sendAddLocalMicroblogBroadcast(getContext(), microblogInfoExt, scopeList);

        WeiboActivityUtils.startPostService(getContext(), postParam, scopeList, microblogInfoExt);
        return null;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable params) {
        WeiboLogTool.d("WeiboComponent", "receiveEvent: methodName:" + methodName);
        MapScriptable map = null;
        try {
            if ("goPersonHomePage".equals(methodName)) {
                Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                if (params != null) {
                    // The "uid" value must be a Long. When params is null, the activity starts
                    // with no uid extra.
                    intent.putExtra("uid", (Long) params.get("uid"));
                }
                context.startActivity(intent);
            } else if (HANDLE_CHANGE_AVATAR.equals(methodName)) {
                //	用户的头像改变的事件通知到Microblog Module
                Intent intentSend = new Intent("com.nd.android.weiboui.changeAvatar");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentSend);

            } else if (methodName.equals(EVENT_GET_CACHE_INFO)) {
                List<CacheItem> cacheItemList = new ArrayList<>();

                //图片缓存
                CacheItem imageItem = new CacheItem(TYPE_IMAGE, GlobalSetting.getCacheImageFilePath().toString());
                cacheItemList.add(imageItem);


                // Produces one entry per cache item. With only the image item, the result is
                // [{"type":2,"paths":["<image cache path>"]}].
                JSONArray array = new JSONArray();
                int size = cacheItemList.size();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", cacheItemList.get(i).type);

                    JSONArray paths = new JSONArray();
                    List<String> pathList = cacheItemList.get(i).paths;
                    int jSize = pathList.size();
                    for (int j = 0; j < jSize; j++) {
                        paths.put(pathList.get(j));
                    }
                    jsonObject.put("paths", paths);
                    array.put(jsonObject);
                }

                map = new MapScriptable();
                map.put("cache_info", array);
                return map;

            } else if (methodName.equals(HANDLE_GET_MAX_DATA)) {
                //获取微博模块更新的最大position值
                map = new MapScriptable();
                // A stored value of 0 or less is reported as an empty string. For example, 0 gives
                // "" and 125 gives "125".
                long lastSyncWeibo = WeiboSpHelper.getLongPreference(context, "max_weibo_mid", true);
                String lastSyncWeiboStr = "";
                if (lastSyncWeibo > 0) {
                    lastSyncWeiboStr = String.valueOf(lastSyncWeibo);
                }
                map.put("max_data", lastSyncWeiboStr);
                return map;

            } else if (HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME.equals(methodName)) {
                //获取话题分组的最后同步时间
                map = new MapScriptable();
                long lastSyncTime = WeiboSpHelper.getLongPreference(context, "microblog_topicsPartition_last_sync_time",
                                                                    true);
                // Unlike the max-data reply, a missing or non-positive sync time is reported as
                // "0" rather than "".
                String lastSyncTimeStr = "0";
                if (lastSyncTime > 0) {
                    lastSyncTimeStr = String.valueOf(lastSyncTime);
                }
                map.put("max_data", lastSyncTimeStr);
                return map;
            } else if ("event_app_language_changed".equals(methodName)) {
                //重置并刷新微博广场菜单
                SquareMenuManager.INSTANCE.reset();
                SquareMenuManager.INSTANCE.refreshMenuList(true);
            } else if (METHOD_GET_MIC_ITEM_VIEW.equals(methodName)) {
                return getMicItemView(context, params);
            } else if(METHOD_GET_MIC_IN_DAY.equals(methodName)) {
                return getMicInDay(params);
            } else if (METHOD_GET_MIC_VIEW_TYPE.equals(methodName)) {
                return getMicItemViewType(context, params);
            } else if (METHOD_GET_MIC_VIEW_TYPE_COUNT.equals(methodName)){
                map = new MapScriptable();
                // Reports a fixed count of 10 view types, independent of any parameters.
                map.put("weibo_key_mic_view_type_count", 10);
                return map;
            }
        } catch (Exception e) {
            WeiboLogTool.e("WeiboComponent", "receiveEvent: " + e.getMessage());
        }
        map = super.receiveEvent(context, methodName, params);

        return map;

    }

    /**
     * Needs both keys, with an Integer count and a Long day value. A DaoException from the list
     * query propagates to receiveEvent's catch. ListTaskParam receives only the target day.
     */
    private MapScriptable getMicInDay(MapScriptable params) throws DaoException{
        MapScriptable map = null;
        if (params != null && params.containsKey("weibo_key_mic_num") && params.containsKey("weibo_key_target_day_in_mill")) {

            int micNum = (Integer)params.get("weibo_key_mic_num");
            long targetDayInMil=(Long)params.get("weibo_key_target_day_in_mill");
            ListTaskParam param=new ListTaskParam();
            param.targetDayInMil = targetDayInMil;

            MicroblogInfoExtList list =MicroblogManager.INSTANCE.getMBTimeLineService().getMicroblogListByType(param, 0, Long.MAX_VALUE, -1, micNum,null,-1,-1);

            String micArrayJson = WeiboJsonUtil.getMicArrayJsonForExternal(list);
            map=new MapScriptable<>();
            map.put("weibo_key_mic_array_json",micArrayJson);
            map.put("weibo_key_target_day_in_mill",targetDayInMil);
            // The first push of "weibo_event_push_mic_list" carries the list JSON built directly
            // from the query result.
            AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),"weibo_event_push_mic_list",map);

            ObjectExtOption option=null;
            getExtInfoForMicList(list,option);

            String micArrayJsonWithExt=WeiboJsonUtil.getMicArrayJsonForExternal(list);
            map.put("weibo_key_mic_array_json",micArrayJsonWithExt);

        }
         // Pushes the event again, with the map now holding the rebuilt JSON. When either key is
         // missing, the map is still null, so null is both pushed and returned.
         AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "weibo_event_push_mic_list", map);
        return map;
    }

    /**
     * Rebuilds the bean from the id and wrapped JSON and reports the view type the factory picks
     * for it. Null is returned when either key is missing.
     */
    private MapScriptable getMicItemViewType(Context context, MapScriptable params) throws ResourceException {
        if (null != params && params.containsKey("weibo_key_mic_data") && params.containsKey("weibo_key_mic_id")) {
            MapScriptable map = new MapScriptable();
            String micWrapDataJson = (String) params.get("weibo_key_mic_data");
            String micId = (String) params.get("weibo_key_mic_id");
            MicroblogInfoExt microblogInfoExt = WeiboJsonUtil.getMicExtBean(micId, micWrapDataJson);
            map.put("weibo_key_mic_view_type", MicroblogViewFactory.getMicroblogViewType(microblogInfoExt));
            return map;
        }
        return null;
    }


    /**
     * Returns the bound row view under "weibo_key_item_view", or null when either data key is
     * missing or no view could be built.
     */
    private MapScriptable getMicItemView(Context context, MapScriptable params) throws ResourceException {

        if (null != params && params.containsKey("weibo_key_mic_data") && params.containsKey("weibo_key_mic_id")) {

            MapScriptable map = new MapScriptable();

            String micWrapDataJson = (String) params.get("weibo_key_mic_data");
            String micId= (String)params.get("weibo_key_mic_id");
             Object itemObject=params.get("weibo_key_item_view");
            //If the old is not null, reuse it
            View itemView = null;
           MicroblogViewFactory.MicroblogViewProxy proxy = null;
            MicroblogInfoExt microblogInfoExt= WeiboJsonUtil.getMicExtBean(micId, micWrapDataJson);
            // A passed-in MicroblogView is reused, and its proxy is read back from the view tag.
            // That only works for views whose tag was set to a proxy, as the creation branch below
            // does.
            if (itemObject != null && (itemObject instanceof MicroblogView)) {
                itemView = (MicroblogView)itemObject ;
                proxy = (MicroblogViewFactory.MicroblogViewProxy) itemView.getTag();
            } else {
                // A new row uses the mood-list view configuration. The proxy is stored as the
                // view's tag so that a later call can reuse both.
                ViewConfig viewConfig = ViewConfig.createMoodListConfig(false, true,true);
                 proxy= MicroblogViewFactory.getMicroblogView(context, microblogInfoExt, viewConfig);
                itemView = proxy.getView();

                if(itemView!=null) {
                    itemView.setTag(proxy);
                }else{
                    WeiboLogTool.d("WeiboComponent", "proxy.getView() null ="+microblogInfoExt);
                }
            }



            // When the factory gives no proxy or no view, the caller receives null instead of a
            // map.
            if(proxy==null||itemView==null){
                return  null;
            }

            // Topic conversion runs on every call, using the current text size, before the bean is
            // bound. Both new and reused views therefore show the same formatting.
            ConvertTweetListUtils.convertTopic(microblogInfoExt,true, TextSizeUtil.getMicroblogTextSize(context));
            proxy.setMicroblog(microblogInfoExt);
            map.put("weibo_key_item_view", itemView);

            return map;
        }

        return null;
    }

    /**
     * Does nothing unless an option is given, the list has items and the option's microblog id
     * list is non-empty. Counters and favorites are then filled into the list's beans in place.
     */
    private void getExtInfoForMicList(MicroblogInfoExtList list, ObjectExtOption extOption) {
        if (extOption != null && list != null && list.getItems() != null && !list.getItems().isEmpty()) {
            List<MicroblogInfoExt> micList = list.getItems();
            if (extOption.getMicroblogIdList() != null && !extOption.getMicroblogIdList().isEmpty()) {
                //get comment,forward,praise counter
                if (extOption.isAsyncGetCountInfo()) {
                    CmtIrtObjectCounterList counterList = ObjectExtProxy.getMicroblogInfoListCounterById(extOption.getMicroblogIdList());
                    ObjectExtProxy.setMicroblogInfoListCounter(counterList, micList);
                }
                if (extOption.isAsyncGetFavInfo()) {
                    HashMap<String,FavoriteInfo> mainList = null;
                    // In guest mode, no favorites are fetched, and a null map is passed to the
                    // favorite setter.
                    if(!GlobalSetting.isGuestMode()) {
                        mainList = CallOtherBridge.getFavoriteInfoList(extOption.getMicroblogIdList());
                    }
                    ObjectExtProxy.setMicroblogInfoListFavCounter(mainList, micList);
                }
            }
        }
    }

    @Override
    public void loginInEvent(MapScriptable params) {
        super.loginInEvent(params);

        PermissionConfigInfo.getFromSharedPreference(getContext());
        MicroblogScopeHelper.clear();

        // 在后台线程预加载当前用户信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCManager.getInstance().getCurrentUser().getUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        //添加登录过滤器
        EventFilterHelper.getInstance().addFilter("weibo_login_filter");
        //获取微博广场菜单
        SquareMenuManager.INSTANCE.initCacheTime();
        // The cache time is initialised before the forced refresh of the square menu.
        SquareMenuManager.INSTANCE.refreshMenuList(true);


        PrivilegeManager.getPrivilegeConfig();
    }

    @Override
    public void logOutEvent(MapScriptable params) {
        super.logOutEvent(params);

        WeiboLogTool.d("WeiboComponent", "logOutEvent: ");

        DraftManager.clearCommentDrafts();
        LogoutHelper.clear();
        LocalMicroblogManager.clear();

        // Dropped here, then reloaded from shared preferences by loginInEvent on the next login.
        GlobalSetting.sPermissionConfig = null;
        MicroblogScopeHelper.clear();

        //清空微博广场菜单
        SquareMenuManager.INSTANCE.reset();

    }

    /**
     * One cache entry for the cache-info reply: a type code plus a path list that starts with the
     * single path given to the constructor.
     */
    private static class CacheItem {
        public int type;

        public List<String> paths;

        public CacheItem(int type, String path) {
            this.type = type;
            this.paths = new ArrayList();
            paths.add(path);
        }
    }
}
