/*
 * Connects an emotion (sticker) mall to the app-factory host: afterInit sets up the shared image
 * loader, picks the server environment and base URL, ties each host event name to a handler method
 * of this class, and registers a key-value data provider. Page requests come in through goPage and
 * getPage, which map page names to activities, while the event handlers return their answers as
 * MapScriptable maps or, for the asynchronous collect, as toasts. loginInEvent resets per-user
 * state, clearing downloads and reloading favourite emotion codes. The only mutable state the
 * class holds is mKvDataProviders, which afterInit fills and onDestroy empties.
 */
package com.nd.module_emotionmall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_emotionmall.cs.download.DownloadManager;
import com.nd.module_emotionmall.cs.emotion.EmotionCollector;
import com.nd.module_emotionmall.cs.emotion.db.installed.InstalledEmotionDao;
import com.nd.module_emotionmall.kv_provider.EmotionKvDataProviderBase;
import com.nd.module_emotionmall.kv_provider.InstalledEmotionCountProvide;
import com.nd.module_emotionmall.sdk.EmotionMallConfig;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.constants.CommonConstants;
import com.nd.module_emotionmall.sdk.mall.EmotionMallOperator;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.activity.EmotionShowActivity;
import com.nd.module_emotionmall.utils.ExceptionUtils;
import com.nd.module_emotionmall.utils.ImUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmotionMallComponent extends ComponentBase {
    // 表情商城主页
    public static final String PAGE_EMOTIONMALL_LIST = "emotionmall_main_page";
    // 表情设置页
    public static final String PAGE_EMOTIONMALL_SETTING = "emotionmall_setting_page";
    // 表情测试页
    public static final String PAGE_EMOTIONMALL_TEST = "emotionmall_test_page";
    // 表情列表视图
    public static final String PAGE_EMOTIONMALL_PACKAGE = "emotionmall_package_page";
    // 表情预览页面
    public static final String PAGE_EMOTIONMALL_EMOTION = "emotionmall_emotion_page";
    // 表情收藏页面
    public static final String PAGE_EMOTIONMALL_COLLECTION = "emotionmall_collection_page";

    // 根据表情编号获取表情网络地址的事件
    public static final String EVENT_EMOTIONMALL_GET_BY_CODE = "emotion_get_by_code_event";
    /**
     * Each DISPOSE value is the name of the public method in this class that handles the paired
     * event, so a method rename must change the matching string here (or the literal
     * "onPaymentResult" below) as well.
     */
    public static final String DISPOSE_EMOTIONMALL_GET_BY_CODE = "getEmotionByCode";

    // 收藏表情事件
    public static final String EVENT_EMOTIONMALL_COLLECT = "emotionmall_collect_event";
    public static final String DISPOSE_EMOTIONMALL_COLLECT = "collectEmotion";


    // 收藏表情事件，异步
    public static final String EVENT_EMOTIONMALL_COLLECT_ASYNC = "emotionmall_collect_event_async";
    public static final String DISPOSE_EMOTIONMALL_COLLECT_ASYNC = "collectEmotionAsync";

    // 当前已安装的表情包数量
    public static final String EVENT_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC = "emotionmall_get_package_count";
    public static final String DISPOSE_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC = "getInstalledEmotionCount";

    // 表情可用性
    public static final String EVENT_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC = "emotionmall_check_emotion_available_async";
    public static final String DISPOSE_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC = "checkEmotionAvailabilityAsync";

    /**
     * Keys read from the MapScriptable parameters passed to the event handlers and from page URI
     * parameters.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_UID = "uid";
    public static final String KEY_ENV = "env";

    public static final String PAYMENT_EVENT_PAY_RESULT = "payment_event_pay_result";

    private static final String TAG = "EmotionMallComponent";
    /**
     * Holds the providers this instance has added to the host data center, so
     * freeAllKvDataProviders can release them on re-initialisation and on destroy.
     */
    private Set<EmotionKvDataProviderBase> mKvDataProviders = new HashSet<>();



    public EmotionMallComponent() {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        // Start time, used only for the load-duration log at the end of afterInit.
        long startTime = System.currentTimeMillis();
        Log.d(TAG, "组件开始加载====================");
        super.afterInit();
        Context context = getContext();

        String componentId = getId();
        // The image loader is configured before any page of this component can be opened, since
        // those pages load images through the singleton ImageLoader.
        initImageLoader();

        // The component's own environment is used only as a fallback, because a non-null config
        // manager overrides it a few lines below.
        ProtocolConstant.ENV_TYPE environment = getEnvironment();
        IConfigManager configManager = AppFactory.instance().getConfigManager();

        if (configManager != null) {
            // The service bean is looked up by this component's id; when none is found,
            // EmotionMallConfig keeps whatever bean it already had.
            IConfigBean retServiceBean = configManager.getServiceBean(componentId);
            if (retServiceBean != null) {
                EmotionMallConfig.INSTANCE.setConfigBean(retServiceBean);
            }
            environment = configManager.getEnvironment();
            Log.i(TAG, "Environment in assets is: " + environment.name());
        }

        // When the config bean gives no base URL, the URL is derived from the environment name, so
        // every later request that reads getBaseUrl has a host to call.
        if (TextUtils.isEmpty(EmotionMallConfig.INSTANCE.getBaseUrl())) {
            EmotionMallConfig.INSTANCE.setBaseUrl(environment);
            Log.i(TAG, "Getting assets environment failed. Current evironment is: " + environment.name());
        }
        // Stores the environment name that getInstalledEmotionCount falls back to when a caller
        // gives no env.
        LocalPathUtil.getInstance().setEnv(environment.name());

        // 注册事件
        EmotionManager.getInstance().initData(context);
        // The last argument is true only for the get-by-code and synchronous collect events; the
        // asynchronous events and the payment result pass false.
        AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_GET_BY_CODE, componentId, DISPOSE_EMOTIONMALL_GET_BY_CODE, true);
        AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_COLLECT, componentId, DISPOSE_EMOTIONMALL_COLLECT, true);
        AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_COLLECT_ASYNC, componentId, DISPOSE_EMOTIONMALL_COLLECT_ASYNC, false);
        AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC, componentId, DISPOSE_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC, false);
        AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC, componentId, DISPOSE_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC, false);
        // 付费事件
        PaymentHelper.INSTANCE().setComponentId(componentId);
        AppFactory.instance().registerEvent(context, PAYMENT_EVENT_PAY_RESULT, componentId, "onPaymentResult", false);

        // 销毁数据提供者
        freeAllKvDataProviders();
        initKvProviders();

        long endTime = System.currentTimeMillis();
        Log.d(TAG, "组件加载结束，用时【" + (endTime - startTime) + "】毫秒");
    }

    /**
     * Payment results reach every listener of the event, so a result is forwarded only when its
     * source_component_id equals this component's id; for example, a source of "X" received by a
     * component with id "Y" is ignored, as is a map without that key.
     */
    public void onPaymentResult(Context context, MapScriptable param) {
        if (param.containsKey("source_component_id")) {
            String sourceId = String.valueOf(param.get("source_component_id"));
            if (getId().equals(sourceId)) {
                PaymentHelper.INSTANCE().notifyWhenPayed(param);
            }
        }
    }

    @Override
    public void loginInEvent(MapScriptable pars) {
        super.loginInEvent(pars);
        DownloadManager.getInstance().cleanAll();

        initEmotionCollectionData();

        //初始化e币的名称
        PaymentHelper.INSTANCE().initEmoneyName();
    }

    @Override
    public void onDestroy() {
        // Frees and forgets the registered key-value providers; this is the only teardown the
        // component does.
        freeAllKvDataProviders();
    }

    /**
     * Three loader threads at priority NORM_PRIORITY - 2 (that is, 3), a 2 MiB LRU memory cache (2
     * * 1024 * 1024 bytes), one cached size per image, MD5-based disc file names, and LIFO
     * ordering so that the most recently requested image is loaded first.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                .threadPoolSize(3)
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
        if (pageUri == null || context == null) {
            return;
        }

        String pageId = pageUri.getPageName();

        if (PAGE_EMOTIONMALL_LIST.equalsIgnoreCase(pageId)) {
            Intent intent = new Intent(context, EmotionMallListActivity.class);
            context.startActivity(intent);
        } else if (PAGE_EMOTIONMALL_SETTING.equalsIgnoreCase(pageId)) {
            Intent intent = new Intent(context, EmotionManagementActivity.class);
            context.startActivity(intent);
        } else if (PAGE_EMOTIONMALL_PACKAGE.equalsIgnoreCase(pageId)) {
            Map<String, String> param = pageUri.getParam();

            String code = null;
            // If getParam returns null, the NullPointerException is caught and printed, code stays
            // null, and no page opens.
            try {
                Object codeKV = param.get(KEY_CODE);
                if (codeKV != null) {
                    code = String.valueOf(codeKV);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(code)) {
                EmotionDetailActivity.start(context, code);
            }
        } else if (PAGE_EMOTIONMALL_EMOTION.equalsIgnoreCase(pageId)) {
            Map<String, String> param = pageUri.getParam();

            String code = null;
            // Same extraction as for the package page: a missing or unreadable code leaves code
            // null, and nothing is started.
            try {
                Object codeKV = param.get(KEY_CODE);
                if (codeKV != null) {
                    code = String.valueOf(codeKV);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(code)) {
                EmotionShowActivity.start(context, code);
            }
        } else if (PAGE_EMOTIONMALL_COLLECTION.equalsIgnoreCase(pageId)) {
            Intent intent = new Intent(context, EmotionCollectionActivity.class);
            context.startActivity(intent);
        } else {
            super.goPage(context, pageUri);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = null;

        if (pageUri == null) {
            return null;
        }

        String pageId = pageUri.getPageName();
        Class<?> viewClass = null;

        if (PAGE_EMOTIONMALL_LIST.equalsIgnoreCase(pageId)) {
            viewClass = EmotionMallListActivity.class;
        } else if (PAGE_EMOTIONMALL_SETTING.equalsIgnoreCase(pageId)) {
            viewClass = EmotionManagementActivity.class;
        } else if (PAGE_EMOTIONMALL_TEST.equalsIgnoreCase(pageId)) {
            viewClass = MainActivity.class;
        }

        if (viewClass != null) {
            wrapper = new PageWrapper(viewClass.getCanonicalName());
        }

        return wrapper;
    }

    /**
     * 初始化收藏数据
     */
    private void initEmotionCollectionData() {
        try {
            long uid = ImUtil.getCurrentUid();
            Log.i(TAG, "loginInEvent :: uid-->" + uid);
            if (uid > 0l) {
                EmotionCollector.initFavourEmotionCodes(getContext()).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "initFavourEmotionCodes Completed !!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "initFavourEmotionCodes Error !!", e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The emitted item is treated as the list of favourite codes; a null list
                        // is logged as size 0.
                        logFavourEmotionCodeSize((List<String>) o);
                    }

                    void logFavourEmotionCodeSize(List<String> result) {
                        Log.i(TAG, "initFavourEmotionCodes size -->" + (result == null ? 0 : result.size()));
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "InitFavourEmotion error", e);
        }
    }

    /**
     * Registers one installed-emotion-count provider with the host data center and records it so
     * that it can be freed later.
     */
    private void initKvProviders() {
        Context context = getContext();
        String component = getId();

        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        EmotionKvDataProviderBase provider = new InstalledEmotionCountProvide(context, component);
        dataCenter.addKvDataProvider(provider);
        mKvDataProviders.add(provider);
    }

    /**
     * Calls free on each recorded provider, skipping nulls, then empties the set so that a later
     * initKvProviders starts from nothing.
     */
    private void freeAllKvDataProviders() {
        Iterator<EmotionKvDataProviderBase> iterator = mKvDataProviders.iterator();
        while (iterator.hasNext()) {
            EmotionKvDataProviderBase provider = iterator.next();
            if (provider != null) {
                provider.free();
            }
        }

        mKvDataProviders.clear();
    }

    /**
     * Builds the download URL for one emotion code without any network call. For example, with
     * base URL B and code "[a:b]", Uri.encode gives "%5Ba%3Ab%5D" and the result is B +
     * "/emot?code=%5Ba%3Ab%5D&platform=ANDROID". A missing or non-String code leaves code as "",
     * giving "code=&platform=ANDROID".
     */
    public MapScriptable getEmotionByCode(final Context context, final MapScriptable par) {
        String code = "";

        if (par.containsKey(KEY_CODE)) {
            try {
                code = (String) par.get(KEY_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String urlResult = EmotionMallConfig.INSTANCE.getBaseUrl()
                + "/emot?code=_codeId_&platform=ANDROID".replace("_codeId_", code == null ? "" : Uri.encode(code));

        MapScriptable result = new MapScriptable();
        result.put("url", urlResult);
        return result;
    }

    /**
     * Collects an emotion on the caller's thread and reports the outcome as the strings "true" or
     * "false". The code must look like "[pkg:id]", for example "[abc:12]", and because \w* allows
     * empty parts, "[:]" also passes. A code that does not match is never sent and ends as "false"
     * with the generic failure text.
     */
    public MapScriptable collectEmotion(final Context context, final MapScriptable par) {

        String result = "false";
        String error = "";
        if (par.containsKey(KEY_CODE) && !TextUtils.isEmpty((String) par.get(KEY_CODE))) {
            String code = (String) par.get(KEY_CODE);

            if (code.matches("\\[(\\w*):(\\w*)\\]")) {
                try {
                    String newCode = EmotionCollector.collectEmotionByEmotCode(context, code);
                    if (!TextUtils.isEmpty(newCode)) {
                        result = "true";
                    } else {
                        result = "false";
                        error = AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_failed);
                    }
                } catch (Exception e) {
                    // Exceptions show a toast through collectEmotionError, and the returned map
                    // still reports "false" with the generic failure text filled in below.
                    collectEmotionError(e, context);
                }
            }
        } else {
            result = "false";
            error = AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_wrong_param);
        }

        MapScriptable params = new MapScriptable();
        params.put("result", result);
        // The error key is added only on failure, and an empty error is replaced by the generic
        // collect-failed text, so a false result always carries a message.
        if (result.equalsIgnoreCase("false")) {
            if (TextUtils.isEmpty(error)) {
                error = AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_failed);
            }
            params.put("error", error);
        }

        return params;
    }

    /**
     * Returns null at once; the outcome reaches the user only as a toast. The collect request runs
     * on the RxJava io scheduler, and its result is delivered on the Android main thread, so the
     * toasts and collectEmotionError can safely touch the UI.
     */
    public MapScriptable collectEmotionAsync(final Context context, final MapScriptable par) {
        // 使用rxjava，按照传入的表情编号获取ID
        if (par.containsKey(KEY_CODE) && !TextUtils.isEmpty((String) par.get(KEY_CODE))) {
            final String code = (String) par.get(KEY_CODE);
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    collectEmotionInBackground(subscriber);
                }

                private void collectEmotionInBackground(Subscriber<? super String> subscriber) {
                    try {
                        String newCode = "";
                        // A code that is not in "[pkg:id]" form emits "", which the subscriber
                        // shows as the collect-failed toast.
                        if (code.matches("\\[(\\w*):(\\w*)\\]")) {
                            newCode = EmotionCollector.collectEmotionByEmotCode(context, code);
                        }
                        subscriber.onNext(newCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            collectEmotionError(e, context);
                        }

                        @Override
                        public void onNext(String id) {
                            showCollectResultToast(id);
                        }

                        private void showCollectResultToast(String id) {
                            if (!TextUtils.isEmpty(id)) {
                                Toast.makeText(context, R.string.emotionmall_collect_success, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, R.string.emotionmall_collect_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            // A missing or empty code gives the wrong-parameter toast, and nothing runs in the
            // background.
            Toast.makeText(context, R.string.emotionmall_collect_wrong_param, Toast.LENGTH_SHORT).show();
        }

        return null;
    }

    /**
     * Looks up on the server whether an emotion or package may be used, calling postCheckEmotion
     * directly on the caller's thread and returning the answer. It returns null when no code is
     * given. A key present with a null value becomes the text "null" through String.valueOf and is
     * checked as such.
     */
    public MapScriptable checkEmotionAvailabilityAsync(final Context context, final MapScriptable par) {
        MapScriptable result = null;

        if (par.containsKey(KEY_CODE) && !TextUtils.isEmpty(String.valueOf(par.get(KEY_CODE)))) {
            String inputCode = String.valueOf(par.get(KEY_CODE));
            String pkgId = "";
            // Input in emotion form is reduced to its package id, taken from group 1 of the first
            // match where that group is non-empty; any other input is sent unchanged as the
            // package id.
            if (inputCode.matches(CommonConstants.Emotion_MATCH_EXPRESSION)) {//符合表情的格式
                Pattern p = Pattern.compile(CommonConstants.Emotion_MATCH_EXPRESSION);
                Matcher m = p.matcher(inputCode);
                while (m.find()) {
                    pkgId = m.group(1);
                    if (!TextUtils.isEmpty(pkgId)) {
                        break;
                    }
                }
            } else {
                pkgId = inputCode;
            }

            boolean available = false;
            String message = "";
            // A null response or a network exception leaves available false and the message empty,
            // so the caller cannot tell a failure apart from an unavailable package.
            try {
                ResultPostCheckEmotionAvailable resultPostCheckEmotionAvailable = EmotionMallHttpCom.postCheckEmotion(pkgId);
                if (resultPostCheckEmotionAvailable != null) {
                    available = resultPostCheckEmotionAvailable.available;
                    if (!TextUtils.isEmpty(resultPostCheckEmotionAvailable.error)) {
                        message = EmotionMallOperator.getUseEmotionErrorReason(context, resultPostCheckEmotionAvailable.error);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            result = new MapScriptable();
            result.put("code", inputCode);
            result.put("available", available);
            result.put("message", message);
        }

        return result;
    }

    /**
     * Counts the packages installed for a user and environment. A missing or unparsable uid, such
     * as "abc", stays 0 and falls back to the current user's uid. An empty env falls back to the
     * environment name stored in afterInit. The reply always reports result true with an empty
     * error.
     */
    public MapScriptable getInstalledEmotionCount(Context context, MapScriptable par) {
        long uid = 0l;

        if (par.containsKey(KEY_UID)) {
            try {
                uid = Long.parseLong(String.valueOf(par.get("uid")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String env = "";
        if (par.containsKey(KEY_ENV)) {
            env = String.valueOf(par.get(KEY_ENV));
        }

        if (uid == 0l) {
            uid = ImUtil.getCurrentUid();
        }
        if (TextUtils.isEmpty(env)) {
            env = LocalPathUtil.getInstance().getEnv();
        }

        int count = InstalledEmotionDao.getAllInstalledEmotionCount(context, uid, env);

        MapScriptable result = new MapScriptable();
        result.put("result", true);
        result.put("package_count", count);
        result.put("error", "");

        return result;
    }

    /**
     * Turns a collect failure into a toast, and only for ResourceException. Known server error
     * codes get their own messages, while other codes, or an exception with no extra error info,
     * show the exception message, with collect-failed as the fallback. An extra info with an empty
     * code, or any other Throwable type, produces no feedback at all.
     */
    private void collectEmotionError(Throwable e, Context context) {
        if (e != null && e instanceof ResourceException) {
            ResourceException resourceException = (ResourceException) e;
            if (resourceException.getExtraErrorInfo() != null) {
                String errorCode = resourceException.getExtraErrorInfo().getCode();
                if (!TextUtils.isEmpty(errorCode)) {
                    switch (errorCode) {
                        case "IME/BILL_REQUIRED":
                            toast(context, R.string.emotionmall_collect_bill_required);
                            break;
                        case "IME/VIP_REQUIRED":
                            toast(context, R.string.emotionmall_collect_vip_required);
                            break;
                        case "IME/VIP_RANK_REQUIRED":
                            toast(context, R.string.emotionmall_collect_vip_rank_required);
                            break;
                        case "IME/RANK_REQUIRED":
                            toast(context, R.string.emotionmall_collect_rank_required);
                            break;
                        case "IME/PACKAGE_NOT_FOUND":
                            toast(context, R.string.emotionmall_collect_pack_not_found);
                            break;
                        case "IME/FAV_EMOT_DUPLICATE":
                            toast(context, R.string.emotionmall_collect_emot_duplicate);
                            break;
                        case "IME/FAV_EMOT_EXCEED":
                            toast(context, R.string.emotionmall_collect_emot_exceed);
                            break;
                        default:
                            String message = ExceptionUtils.getExceptionMessage(e, R.string.emotionmall_collect_failed);
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                String message = ExceptionUtils.getExceptionMessage(e, R.string.emotionmall_collect_failed);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            }
        }
    }


    /**
     * Resolves the message through the given context's resources, so the context must still be
     * valid when the toast is shown.
     */
    private static void toast(Context context, int resId) {
        String msg = context.getResources().getString(resId);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
