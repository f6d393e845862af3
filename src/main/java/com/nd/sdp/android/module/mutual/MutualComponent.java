/*
 * Connects the e-learning module to the host app's component framework: start-up, page routing,
 * event handling and badge queries. onInit stores the instance in a static field and registers a
 * deferred observable that runs init on an IO thread. init applies configuration once, then lets
 * each registered channel helper initialise. Requests for the two built-in page names open
 * EleStudyActivity and set Config.sPageType; other pages, events and teardown go to the channel
 * helpers from ChannelFactory, with EleInitHelper as a fallback or extra handler. Badge calls
 * prefer the channel named "eforcelearn" when it is registered.
 */
package com.nd.sdp.android.module.mutual;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.EleInitHelper;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.sdp.android.module.mutual.manager.api.IPlatform;
import com.nd.sdp.android.module.mutual.manager.api.MutualPlatfrom;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Date;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class MutualComponent extends ComponentBase implements IBadget {

    public static final String URI = "cmp://com.nd.hy.elearning/";
    public static final String MUTUAL_COMPONENT_ELEARNING = "main";
    public static final String MUTUAL_COMPONENT_COMPULSORY_STUDY = "forcestudy";
    public static final String SEPARATOR = "?";
    public static final String MY_STUDY_TYPE_SEARCH = "type=search";
    public static final String MY_STUDY_TYPE_QUESTION = "type=myqa";
    public static final String MY_STUDY_TYPE_DOWNLOAD= "type=download";
    private static final String TAG = "MutualComponent";
    private static final String UC_LOGIN_SUCCESS = "uc_on_login_success";
    private static final String UC_LOGOUT_SUCCESS = "uc_on_logout";
    /**
     * Set only at the end of init and never reset here, so setup runs once while the class stays
     * loaded.
     */
    private static boolean sHasInit;
    /**
     * Set in onInit; the static setup methods read this component's id, environment and properties
     * through it.
     */
    private static ComponentBase sMutualComponent;

    @Override
    public void onInit() {
        AppContextUtil.init(AppContextUtils.getContext());
        AppContextUtil.setIsReady(true);
        // Must be assigned before initLazy, since the background init reads it.
        sMutualComponent = this;
        MutualChannel.initChannels(AppContextUtils.getContext());
        initLazy();
    }

    private void initLazy() {
        // Nothing runs until subscription; subscribing here starts init in the background, and the
        // same observable is also handed to LazyInitManager under the key "mutual".
        Observable<Boolean> ready = ready();
        LazyInitManager.putReadyObservable("mutual", ready);
        ready.subscribe();
    }

    /**
     * Synchronized together with the sHasInit guard, so repeated or concurrent calls, e.g. one per
     * subscription to ready, perform setup once. A helper's exception is logged and the loop
     * continues; an exception from mutualonInit leaves sHasInit false, so a later call runs setup
     * again.
     */
    public static synchronized void init() {
        //设置平台信息
        if (!sHasInit) {
            mutualonInit();
            Map<String, IChannelHelper> channelHelperMap = ChannelFactory.getChannelMap();
            if (channelHelperMap != null) {
                for (IChannelHelper helper : channelHelperMap.values()) {
                    if (helper != null) {
                        try {
                            // Start time for logging how many milliseconds each helper's
                            // onInitChannel takes.
                            Long stime = new Date().getTime();
                            helper.onInitChannel(AppContextUtil.getContext(), sMutualComponent);
                            Log.i(TAG, "onInit=" + helper.toString() + ",,,," + String.valueOf(
                                    new Date().getTime() - stime));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            sHasInit = true;
        }


    }

    private static void setPlatfrom() {

        // The getters look up the elearning2 gateway and net hosts on every call rather than
        // keeping a value.
        Config.PLATFORM = new IPlatform() {
            @Override
            public String getBaseUrl() {
                return EleConfigPropertyUtils.getServerHost(sMutualComponent.getId(), "elearning2",
                        "gateway");
            }

            @Override
            public String getOldBaseUrl(){
                return EleConfigPropertyUtils.getServerHost(sMutualComponent.getId(), "elearning2",
                        "net");
            }
        };

        // If either host is empty, a fixed platform preset is chosen from the environment type
        // instead; an unrecognised type falls back to FORMAL.
        if (Config.PLATFORM.getBaseUrl().isEmpty() || Config.PLATFORM.getOldBaseUrl().isEmpty()) {
            Log.e(TAG, "getHost  is null");

            //根据ide环境配置信息
            ProtocolConstant.ENV_TYPE envType = sMutualComponent.getEnvironment();

            if (envType.equals(ProtocolConstant.ENV_TYPE.PRE_FORMAL)) {
                Config.PLATFORM = MutualPlatfrom.PRE_FORMAL;
            } else if (envType.equals(ProtocolConstant.ENV_TYPE.FORMAL)) {
                Config.PLATFORM = MutualPlatfrom.FORMAL;
            } else if (envType.equals(ProtocolConstant.ENV_TYPE.DEV)) {
                Config.PLATFORM = MutualPlatfrom.DEV;
            } else if (envType.equals(ProtocolConstant.ENV_TYPE.TEST)) {
                // Reads Config.sIsTest100, which setTestEnv sets earlier in mutualonInit.
                Config.PLATFORM = Config.sIsTest100 ? MutualPlatfrom.TEST100 : MutualPlatfrom.TEST;
            } else if (envType.equals(ProtocolConstant.ENV_TYPE.AWS)) {
                Config.PLATFORM = MutualPlatfrom.AWS;
            } else if (envType.equals(ProtocolConstant.ENV_TYPE.PARTY_HOME)) {
                Config.PLATFORM = MutualPlatfrom.PARTY_HOME;
            } else {
                Config.PLATFORM = MutualPlatfrom.FORMAL;
            }
        }
    }

    /**
     * Order matters: setTestEnv must come before setPlatfrom, whose TEST branch reads the test
     * flag.
     */
    public static void mutualonInit() {
        EleInitHelper.onInitChannel(AppContextUtil.getContext(), sMutualComponent);
        ElearningConfigs.init(sMutualComponent);
        setTestEnv();
        setPlatfrom();
        setSearchBtnStatus();
    }

    public static Observable<Boolean> ready() {
        // defer postpones init until subscription, subscribeOn moves it onto an IO thread, and
        // observeOn delivers the true result on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return createReady();
            }

            public Observable<Boolean> createReady() {
                MutualComponent.init();
                return Observable.just(true);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static void setTestEnv() {
        //是否测试环境
        Config.sIsTest100 = sMutualComponent.getPropertyBoo("is_test100", true);
        EleInitHelper.setToTest100Env(Config.sIsTest100);
    }

    private static void setSearchBtnStatus(){
        //是否顶部搜索
        Config.sShowSearchBtn = sMutualComponent.getPropertyBoo("elearning_search", true);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        Log.i(TAG, "afterInit");

        ElearningConfigs.init(this);
        // Registers four framework events under this component's id; their names match the ones
        // handleMutualReceive checks.
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), UC_LOGIN_SUCCESS, this.getId(), UC_LOGIN_SUCCESS);
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), UC_LOGOUT_SUCCESS, this.getId(), UC_LOGOUT_SUCCESS);
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), "mutual_location", this.getId(), "mutual_location");
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), "ele_config", this.getId(), "ele_config");
        String appKey = ElearningConfigs.getAppKey();
        if (null == appKey) {
            Log.i(TAG, "null == sAppKey");
        } else {
            Log.i(TAG, "sAppKey=" + appKey);
        }
        // Channel helpers get afterInitChannel in the map's iteration order; a failing helper is
        // logged and the rest still run.
        EleInitHelper.afterInitChannel(AppContextUtil.getContext(), this);
        Map<String, IChannelHelper> channelHelperMap = ChannelFactory.getChannelMap();
        if (channelHelperMap != null) {
            for (IChannelHelper helper : channelHelperMap.values()) {
                if (helper != null) {
                    try {
                        Long stime = new Date().getTime();
                        helper.afterInitChannel(AppContextUtil.getContext(), this);
                        Log.i(TAG, "afterInit=" + helper.toString() + ",,,," + String.valueOf(
                                new Date().getTime() - stime));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // EleInitHelper's channels are shut down first, then each non-null registered helper.
        EleInitHelper.onDestroyChannel();
        Map<String, IChannelHelper> channelHelperMap = ChannelFactory.getChannelMap();
        if (channelHelperMap != null) {
            for (IChannelHelper helper : channelHelperMap.values()) {
                if (helper != null) {
                    helper.onDestroyChannel();
                }
            }
        }
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Log.i(TAG, "goPage=" + pageUri.getPageUrl() + pageUri.getPageName());
        // Both built-in names open EleStudyActivity with the back flag set and differ only in the
        // page type stored in Config.sPageType.
        if (pageUri.getPageName().equals(MUTUAL_COMPONENT_ELEARNING)) {
            Intent intent = new Intent(context, EleStudyActivity.class);
            Config.sPageType = "main";
            intent.putExtra("KEY_ISSHOWBACK", true);
            context.startActivity(intent);
        } else if (pageUri.getPageName().equals(MUTUAL_COMPONENT_COMPULSORY_STUDY)) {
            Intent intent = new Intent(context, EleStudyActivity.class);
            Config.sPageType = "forcestudy";
            intent.putExtra("KEY_ISSHOWBACK", true);
            context.startActivity(intent);
        } else {
            // My-learning URLs such as URI + "emylearn?type=search" get a policy=mutual parameter
            // before routing.
            if (pageUri.getPageUrl().startsWith(URI + "emylearn?type=")) {
                pageUri.getParam().put("policy", "mutual");
            }

            Map<String, IChannelHelper> channelHelperMap = ChannelFactory.getChannelMap();
            if (channelHelperMap != null) {
                // Helpers are tried in the map's iteration order; the first whose goPage returns
                // true ends routing, and one that throws is skipped. If none handles the page,
                // EleInitHelper.goPageProcess does.
                for (IChannelHelper helper : channelHelperMap.values()) {
                    if (helper != null) {
                        try {
                            if (helper.goPage(context, pageUri)) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            EleInitHelper.goPageProcess(context, pageUri);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper wrapper = null;

        // The two page names above produce a wrapper; any other name gets the first channel
        // helper's page, or null.
        if (MUTUAL_COMPONENT_ELEARNING.equals(pageUri.getPageName())) {
            Config.sPageType = "main";
            wrapper = new PageWrapper(EleStudyActivity.class.getName());
        } else if (MUTUAL_COMPONENT_COMPULSORY_STUDY.equals(pageUri.getPageName())) {
            Config.sPageType = "forcestudy";
            wrapper = new PageWrapper(EleStudyActivity.class.getName());
        } else {
            Map<String, IChannelHelper> channelHelperMap = ChannelFactory.getChannelMap();
            if (channelHelperMap != null) {
                for (IChannelHelper helper : channelHelperMap.values()) {
                    if (helper != null) {
                        try {
                            // A helper that throws is logged and the next one is tried.
                            PageWrapper page = helper.getPage(context, pageUri);
                            if (page != null) {
                                return page;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return wrapper;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
    }

    @Override
    public MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        Log.i(TAG, "receiveEvent,method=" + methodName);
        // Local handling runs first, then EleInitHelper and every helper receive the event; unlike
        // page routing, no handler stops the others.
        handleMutualReceive(methodName, param);
        EleInitHelper.dispatchChannelEvent(context, methodName, param);
        Map<String, IChannelHelper> channelHelperMap = ChannelFactory.getChannelMap();
        if (channelHelperMap != null) {
            for (IChannelHelper helper : channelHelperMap.values()) {
                if (helper != null) {
                    try {
                        helper.dispatchChannelEvent(context, methodName, param);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The framework's default result is returned whatever the handlers did.
        return super.receiveEvent(context, methodName, param);
    }

    private void handleMutualReceive(String methodName,MapScriptable param){
        if (UC_LOGOUT_SUCCESS.equalsIgnoreCase(methodName)){
            // Logout is applied only when the success value's string form is "true"; a missing
            // value becomes "null" and is ignored.
            if (param != null && TextUtils.equals(String.valueOf(param.get("success")), "true")) {
                ElearningConfigs.logout();
            }
        }else if ("ele_config".equalsIgnoreCase(methodName)) {
            // The config key is only read and logged here; EleInitHelper and the helpers get the
            // same event afterwards.
            String key = "";
            if (param != null && param.containsKey("e_cnf_key")) {
                key = (String)param.get("e_cnf_key");
            }

            Log.i(TAG, "key=" + key);
        }else if("mutual_location".equalsIgnoreCase(methodName)){
            if(param !=null&&param.containsKey("e-mutual-item-key")){
                String value = (String) param.get("e-mutual-item-key");
                // Forwarded on the event bus as a sticky "mutualLocation" event.
                EventBus.postEventSticky("mutualLocation", value);
            }
        }else if(UC_LOGIN_SUCCESS.equalsIgnoreCase(methodName)){
            // The src key is fetched in the background, while the channel-type request is posted
            // at once without waiting for it.
            getSrcKey();
            EventBus.postEventSticky("mfRequestChannelType", new Object());
        }
    }

    private void getSrcKey(){
        // defer keeps the getSyncSrcKey call on an IO thread; the value is parsed on the main
        // thread.
        Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(createSrcKeyObservable());
            }

            public String createSrcKeyObservable() {
                return ElearningConfigs.getSyncSrcKey();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {

            @Override
            public void onCompleted() {
                // Posted from both onCompleted and onError, so listeners hear of the login whether
                // or not the key could be fetched.
                EventBus.postEventSticky("mfAucUserLoginSuccess", new Object());
            }

            @Override
            public void onError(Throwable e) {
                EventBus.postEventSticky("mfAucUserLoginSuccess", new Object());

            }

            @Override
            public void onNext(Object o) {
                  saveSrcKey((String)o);
            }

            // srcKey 格式为 projectId:clientId:appKey
            public void saveSrcKey(String srcKey){
                // An empty key or one whose three parts are all empty leaves Config unchanged.
                if (TextUtils.isEmpty(srcKey) || "::".equals(srcKey)) {
                    return;
                }
                // For example "12:34:abc" sets project 12, client 34 and app key "abc", and
                // ":34:abc" sets project 0. split drops trailing empty parts, so "12:34:" yields
                // two parts and is ignored.
                String[] ids = srcKey.split(":");
                if (ids == null || ids.length < 3) {
                    return;
                }
                Config.sProjectId = TextUtils.isEmpty(ids[0]) ? 0 : Long.valueOf(ids[0]);
                Config.sClientId = TextUtils.isEmpty(ids[1]) ? 0 : Long.valueOf(ids[1]);
                Config.sAppKey = ids[2];
            }
        });
    }
    @Override
    public BadgetStatus queryBadget(String pageName) {
        try {
            // The eforcelearn channel answers when it is registered; otherwise, or if it throws,
            // EleInitHelper supplies the badge status.
            if (ChannelFactory.isContainChannel("eforcelearn")) {
                IChannelHelper helper = ChannelFactory.getChannel("eforcelearn");
                return helper.queryBadget(pageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return EleInitHelper.queryBadgetChange(pageName);
    }

    @Override
    public void registerBadgetChange(String pageName, IBadgetChangeListener listener) {
        try {
            // The listener is registered with the channel and with EleInitHelper; they share one
            // try block, so an exception from the channel also skips the EleInitHelper
            // registration.
            if (ChannelFactory.isContainChannel("eforcelearn")) {
                IChannelHelper helper = ChannelFactory.getChannel("eforcelearn");
                helper.registerBadgetChange(pageName, listener);
            }
            EleInitHelper.registerBadgetChange( pageName,  listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {
        try {
            // Mirrors registerBadgetChange, so a listener is removed from the same places it was
            // added.
            if (ChannelFactory.isContainChannel("eforcelearn")) {
                IChannelHelper helper = ChannelFactory.getChannel("eforcelearn");
                helper.unRegisterBadgetChange(pageName,listener);
            }
            EleInitHelper.unRegisterBadgetChange( pageName,  listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
