/*
 * Bootstraps the my-study component and reacts to its app-level events. register stores the
 * component id and subscribes the component to the logout and continue-study events. afterInit
 * creates the helper singleton and then runs onComponentInit, which installs the injection
 * component, the DbFlow database and the URL platform. After that, initDependComponnent configures
 * the shared e-learning and QA configs for the same environment. receiveEvent dispatches incoming
 * events; the continue-study event fetches study info and opens a reminder screen on the main
 * thread when enough stars were received. The state set up here lives in static fields elsewhere,
 * such as the data module's platform and the manager component instance, so later requests depend
 * on this initialization having run.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.request.config.EleMyStudyUrlPlatform;
import com.nd.hy.android.elearning.mystudy.request.depend.DaggerProEleMyStudyComponent;
import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyDataModule;
import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;
import com.nd.hy.android.elearning.mystudy.store.ContinueStudyStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.view.mystudy.ContinueStudyRemindActivity;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.UcOrganizationItem;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.sdp.android.uc.client.UcOkClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.raizlabs.android.dbflow.config.EleMyStudySdkGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zen.android.brite.dbflow.BriteDbFlowInitializer;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EleMyStudyAppHelper extends HermesAppHelper {
    /**
     * The single helper instance; afterInit passes the app context to its create method.
     */
    private static final EleMyStudyAppHelper INSTANCE = new EleMyStudyAppHelper();

    public static final String LOG = "eleMystudyComponet";

    /**
     * The logout registration passes an extra true flag that the reminder registration does not.
     * Both use the component's own id as the target.
     */
    public static void register(ComponentBase componentBase) {
        AppFactoryConfWrapper.setComponentId(componentBase.getId());
        AppFactory.instance().registerEvent(AppContextUtil.getContext(), "uc_on_logout", componentBase.getId(), "uc_on_logout", true);
        AppFactory.instance().registerEvent(AppContextUtil.getContext(), "show_continue_study_remind_dialog", componentBase.getId(), "show_continue_study_remind_dialog");
    }

    public static void onInit(Context mAppContextInfo, ProtocolConstant.ENV_TYPE envType) {
    }

    /**
     * Fixed order: the helper is created first, then the component, database and platform are set
     * up, and only then are the dependent configs initialized for the same environment.
     */
    public static void afterInit(Context mAppContextInfo, ProtocolConstant.ENV_TYPE envType, ComponentBase componentBase) {
        //初始化
        INSTANCE.create(mAppContextInfo);
        onComponentInit(mAppContextInfo, envType, componentBase.getId());
        initDependComponnent(mAppContextInfo, envType, componentBase);
    }


    @Override
    protected void onDestroy() {
    }

    @Override
    protected void afterCreate() {

    }


    /**
     * Event names are compared with equals on the constant, so a null event matches neither branch
     * and is ignored.
     */
    public static void receiveEvent(Context context, String event, MapScriptable pMapScriptable) {

        if ("event_e_vr_learning_project".equals(event)) {
            UcOrganizationItem virtualClassItem = (UcOrganizationItem) pMapScriptable.get("e_vr_learning_project");
        } else if ("show_continue_study_remind_dialog".equals(event)) {
            showContinueStudyRemindDialog(context);
        }
    }

    private static void showContinueStudyRemindDialog(final Context context) {
        // The result is moved to the main thread because the success path starts an Activity.
        ContinueStudyStore.get()
                .requestContinueStudyInfo(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleContinueStudyInfo>() {
                    @Override
                    public void call(EleContinueStudyInfo eleContinueStudyInfo) {
                        handleStudyInfo(eleContinueStudyInfo);
                    }

                    public void handleStudyInfo(EleContinueStudyInfo eleContinueStudyInfo) {
                        // The reminder opens only for non-null info whose total received stars is
                        // at least 2. For example, 1 or 0 stars returns without showing anything.
                        if (eleContinueStudyInfo == null || eleContinueStudyInfo.getTotalReceiveStar() <= 1) {
                            return;
                        }
                        ContinueStudyRemindActivity.start(context);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Supplying an error action means a failed request goes to handleLoadError
                        // instead of RxJava's default handling, which throws
                        // OnErrorNotImplementedException when no error action exists.
                        handleLoadError(throwable);
                    }

                    public void handleLoadError(Throwable throwable) {
                    }
                });
    }


    public static void componentDestory() {
    }


    /**
     * Of its three arguments, only the environment is passed on, to both configs.
     */
    private static void initDependComponnent(Context context, ProtocolConstant.ENV_TYPE pEnv, ComponentBase componentBase) {
        ElearningConfigs.init(pEnv);
        EleQaConfig.getInstance().init(pEnv);
    }


    /**
     * Environments map to URL platforms as follows. DEV maps to DEV. TEST, PRESSUER_TEST and
     * INTEGRATION map to TEST. PRE_FORMAL, AWS and PARTY_HOME each map to their own platform.
     * FORMAL, FORMAL_B, UNKNOWN and any other value map to RELEASE. A null environment throws
     * NullPointerException at the switch.
     */
    private static void initPlat(ProtocolConstant.ENV_TYPE pEnv) {
        switch (pEnv) {
            case DEV:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.DEV);

                break;
            case TEST:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.TEST);
                break;
            case PRESSUER_TEST:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.TEST);
                break;
            case INTEGRATION:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.TEST);
                break;
            case FORMAL:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.RELEASE);
                break;
            case FORMAL_B:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.RELEASE);
                break;
            case UNKNOWN:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.RELEASE);
                break;
            case PRE_FORMAL:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.PRE_FORMAL);
                break;
            case AWS:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.AWS);
                break;
            case PARTY_HOME:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.DYEJIA);
                break;
            default:
                EleMyStudyDataModule.setPLATFORM(EleMyStudyUrlPlatform.RELEASE);
                break;
        }
    }

    /**
     * Builds a fresh data module with a new UcOkClient and installs the resulting component as the
     * shared instance. This happens before DbFlow and the platform are set up.
     */
    public static void onComponentInit(Context pContext, ProtocolConstant.ENV_TYPE pEnv, String pId) {
        EleMyStudyManagerComponent.Instance.init(
                DaggerProEleMyStudyComponent.builder()
                        .eleMyStudyDataModule(new EleMyStudyDataModule(pContext, new UcOkClient()))
                        .build()
        );
        initDbFlow(pContext);
        initPlat(pEnv);
    }

    /**
     * Performs the same three steps as the overload above, for callers that have no component id.
     */
    public static void onComponentInit(Context pContext, ProtocolConstant.ENV_TYPE pEnv) {
        EleMyStudyManagerComponent.Instance.init(
                DaggerProEleMyStudyComponent.builder()
                        .eleMyStudyDataModule(new EleMyStudyDataModule(pContext, new UcOkClient()))
                        .build()
        );
        initDbFlow(pContext);
        initPlat(pEnv);
    }


    /**
     * FlowManager is initialized with a config first, and only then is this module's database
     * holder registered with it.
     */
    private static void initDbFlow(Context pContext) {
        FlowManager.init(new FlowConfig.Builder(pContext).build());
        FlowManager.initModule(EleMyStudySdkGeneratedDatabaseHolder.class);

        new BriteDbFlowInitializer();
    }
}
