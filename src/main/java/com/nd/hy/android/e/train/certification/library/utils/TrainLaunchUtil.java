/*
 * Sets up the train certification component in two phases. onInit runs once under a lock: it
 * builds the platform configs and the component URL base, creates the app helper, and starts
 * DBFlow. afterInit binds the component's configuration and registers five app events to this
 * component. receiveEvent later dispatches those events by name, and destroy tears down the
 * helpers and clears the init flag.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.train.certification.library.TrainCertificationAppHelper;
import com.nd.hy.android.e.train.certification.library.TrainCertificationPropertyHelper;
import com.nd.hy.android.e.train.certification.library.common.CmpConstants;
import com.nd.hy.android.e.train.certification.library.utils.timer.ETrainCertificationServerTimeUtils;
import com.nd.hy.android.e.train.certification.library.view.fragment.ShowChooseCourseHelper;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatformHelper;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.hy.e.train.certification.data.config.TrainCertificationPlatform;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.raizlabs.android.dbflow.config.ETrainCertificationGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.FlowConfig;

public class TrainLaunchUtil {
    public static final String KEY_LAZY_INIT_E_TRAIN = "e_train_certification";

    /**
     * Guards onInit and is cleared only by destroy. It is set after all the steps finish, so a
     * step that throws leaves it false and the next call runs every step again.
     */
    private static boolean sHasInit;
    private static boolean sIsMutualFrameInit;
    private static String mComponentUrlBase = "";
    /**
     * Channel name and key passed to the server host lookup in initPlatform.
     */
    private static String E_TRAIN_CHANNEL_NAME = "train2";
    private static String HOST_KEY = "host";



    /**
     * Synchronized with destroy, so an init and a teardown cannot interleave. The platform config
     * is built first, ahead of the app helper and the database.
     */
    public static synchronized void onInit(Context context, ComponentBase component) {
        if (!sHasInit) {
            // 提早初始化平台配置
            initPlatform(context, component);

            TrainCertificationAppHelper.getInstance().create(context);

            initDBFlow(context);
            sHasInit = true;
        }
    }

    /**
     * Neither synchronized nor guarded by sHasInit. Each call registers the five events again for
     * the given component id, and each call overwrites the mutual-frame flag.
     */
    public static void afterInit(Context context, ComponentBase component, boolean isMutualFrame) {
        ElearningConfigs.init(component);
        sIsMutualFrameInit = isMutualFrame;
        ////////CoinCertificate 使用印章事件/////////////////////
        AppFactory.instance().registerEvent(context, CmpConstants.BEFORE_ACTION_EVENT, component.getId(), CmpConstants.BEFORE_ACTION_EVENT, true);
        AppFactory.instance().registerEvent(context, CmpConstants.EVENT_USE_COIN_CERTIFICATE_SUCCESS, component.getId(), CmpConstants.EVENT_USE_COIN_CERTIFICATE_SUCCESS, true);
        AppFactory.instance().registerEvent(context, CmpConstants.EVENT_USE_COIN_CERTIFICATE_ERROR, component.getId(), CmpConstants.EVENT_USE_COIN_CERTIFICATE_ERROR, true);

        AppFactory.instance().registerEvent(context, CmpConstants.UC_ON_LOGIN_SUCCESS, component.getId(), CmpConstants.UC_ON_LOGIN_SUCCESS, true);
        AppFactory.instance().registerEvent(context, CmpConstants.UC_ON_LOGOUT, component.getId(), CmpConstants.UC_ON_LOGOUT, true);
    }

    public static boolean isMutualFrameInit() {
        return sIsMutualFrameInit;
    }

    /**
     * FlowManager must be initialised before the generated database holder module is registered
     * with it.
     */
    private static void initDBFlow(Context context) {
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(ETrainCertificationGeneratedDatabaseHolder.class);
    }

    private static void initPlatform(Context context, ComponentBase component) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        ProtocolConstant.ENV_TYPE environment = configManager.getEnvironment();
        IConfigBean componentConfigBean = component.getComponentConfigBean();
        String componentConfigId = componentConfigBean.getConfigId();
        mComponentUrlBase = "cmp://" + componentConfigId + "/";

        // 获取Host配置
        String host = EleConfigPropertyUtils.getServerHost(componentConfigId, E_TRAIN_CHANNEL_NAME, HOST_KEY);

        TrainCertificationPlatform train = new TrainCertificationPlatform.Builder()
                .setBaseUrl(TrainCertificationPropertyHelper.getBaseUrl(environment, host))
                .build();
        TrainCertificationPlatform.setInstance(train);

        EleSearchTagPlatform trainPlatform = new EleSearchTagPlatform.Builder()
                .setEnvironment(environment)
                .build();
        // The search tag platform needs its onInit with a built platform before afterInit.
        EleSearchTagPlatformHelper.onInit(context, trainPlatform);
        EleSearchTagPlatformHelper.afterInit();

        EleEvaluationConfig.getInstance().init(environment);

        EleCollectionConfig.getInstance().init(context, environment);

        // 初始化分享预制值
        EleShareAppHelper.getInstance().init(context, environment);


    }


    public static String getComponentUrlBase() {
        return mComponentUrlBase;
    }

    public static String getTrainComponentUrl(String trainId) {
        return getComponentUrlBase() + CmpConstants.PAGE_TRAIN_INFO
                + "?egoPageName=ELTrainMainViewController&trainId=" + trainId;
    }

    /**
     * Dispatches by comparing methodName against the registered event names, ignoring case. Only
     * the login, before-action and coin-success branches post events or open UI.
     */
    public static void receiveEvent(Context context, String methodName, MapScriptable params) {
        if (CmpConstants.UC_ON_LOGIN_SUCCESS.equalsIgnoreCase(methodName)) {
            // Posted as sticky, so a subscriber that registers after the login event still
            // receives the list refresh.
            EventBus.postEventSticky("REFRESH_TRAIN_LIST");
        } else if (CmpConstants.UC_ON_LOGOUT.equalsIgnoreCase(methodName)) {
            if (params == null) {

            } else {
                if (TextUtils.equals(params.get("success").toString(), "true")) {

                } else {

                }
            }
        } else if (CmpConstants.BEFORE_ACTION_EVENT.equalsIgnoreCase(methodName)) {
            String sourceType = (String) params.get("before_action_source");
            String sourceId = (String) params.get("before_action_id");

            // The course chooser opens only for the "trainSource" type and when the context is a
            // FragmentActivity. Any other context is ignored.
            if ("trainSource".equals(sourceType)) {
                if (context instanceof FragmentActivity) {
                    ShowChooseCourseHelper.onBeforeOpenResourse((FragmentActivity) context, sourceId);
                }
            }
        } else if (CmpConstants.EVENT_USE_COIN_CERTIFICATE_SUCCESS.equalsIgnoreCase(methodName)){
            String objectType = (String) params.get("ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE");
            // Only an object type of "train" posts the unlock event. Coin use for other object
            // types is ignored here.
            if ("train".equals(objectType)) {
                EventBus.postEvent("COIN_UNLOCK_SECCESS");
            }
        } else if (CmpConstants.EVENT_USE_COIN_CERTIFICATE_ERROR.equalsIgnoreCase(methodName)) {

        }
    }

    /**
     * sHasInit is cleared, so onInit after destroy runs every step again.
     */
    public static synchronized void destroy() {
        // Tears down the app helper, the search tag platform and the server time utility. The
        // mutual-frame flag and the URL base keep their values until the next afterInit or
        // initPlatform.
        TrainCertificationAppHelper.getInstance().destroy();
        EleSearchTagPlatformHelper.onDestroy();
        ETrainCertificationServerTimeUtils.destroy();
        sHasInit = false;
    }
}
