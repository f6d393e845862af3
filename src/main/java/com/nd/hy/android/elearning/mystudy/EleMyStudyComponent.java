/*
 * Registers my study as an app-factory component and defers its setup. onInit or initLazy stores
 * the component in the static sComponent, then publishes a ready observable under the emylearn key
 * and subscribes to it. That subscription runs init once on an IO thread and emits true on the
 * main thread. init reads the environment from sComponent, so sComponent must be set before any
 * subscription. Page requests first set the static call policy from the URI, then map page names
 * to activities or to the question-answer facade call.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.elearning.mystudy.entrance.EleMystudyEntranceActivity;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleMyStudyComponent extends ComponentBase {
    private static final String TAG = "EleMyStudyComponent";
    /**
     * Set by initLazy before the ready observable is subscribed. Both init and afterInit read it,
     * so it must be non-null by the time they run.
     */
    public static ComponentBase sComponent;

    /**
     * Guarded by the class lock in init. Once it is true, later subscriptions to ready skip setup
     * and just emit true.
     */
    private static boolean sHasInit = false;
    /**
     * 我的学习
     */
    private final static String MY_STUDY_MAIN = "mystudy";
    /**
     * 学习中
     */
    private final static String MY_STUDY_LEARNING = "learning";

    /**
     * 已完成
     */
    private final static String MY_STUDY_LEARNED = "learned";

    /**
     * 搜索
     */
    private final static String MY_STUDY_SEARCH = "search";
    /**
     * 考试
     */
    private final static String MY_STUDY_EXAM = "exam";

    //问答
    private final static String MY_QA = "myQa";

    /**
     * 只执行一次的静态化初始化
     */
    public static synchronized void init() {
        // Because init is synchronized and checks this flag, concurrent subscribers run the setup
        // only once. The flag is set only after both helper calls return, so an exception leaves
        // it false and a later call retries the setup.
        if (!sHasInit) {
            Log.i(TAG, "mystudy module version:[3.10.2-rc3]");
            // The start time in milliseconds is used to log the setup duration; for example, a
            // start of 1000 and an end of 1250 logs 250.
            Long stime = new Date().getTime();
            EleMyStudyAppHelper.onInit(AppContextUtils.getContext(), sComponent.getEnvironment());
            EleMyStudyAppHelper.afterInit(AppContextUtils.getContext(), sComponent.getEnvironment(), sComponent);
            Log.i(TAG, "onInit=EleMyStudyComponent,,,," + String.valueOf(new Date().getTime() - stime));
            sHasInit = true;
        }
    }

    public static Observable<Boolean> ready() {
        // defer postpones init until each subscription. subscribeOn runs it on an IO thread, and
        // observeOn delivers true on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return initAndMarkReady();
            }

            public Observable<Boolean> initAndMarkReady() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onInit() {
        initLazy(this);
    }

    public static void initLazy(ComponentBase componentBase) {
        sComponent = componentBase;

        // The same cold observable is stored for other waiters and subscribed here to start setup
        // at once. Later subscribers rerun the deferred block, but init returns immediately once
        // the flag is set.
        Observable<Boolean> subscribe = ready();
        LazyInitManager.putReadyObservable("emylearn", subscribe);
        subscribe.subscribe();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Registers the stored component rather than this; the two are the same object when onInit
        // ran initLazy(this).
        EleMyStudyAppHelper.register(sComponent);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String event, MapScriptable pMapScriptable) {
        // The helper handles the event first, and then the base class's result is returned.
        EleMyStudyAppHelper.receiveEvent(context,event,pMapScriptable);
        return super.receiveEvent(context, event, pMapScriptable);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String event, MapScriptable pMapScriptable) {
        // Events arriving with an SmcContext skip the helper and go straight to the base class.
        return super.receiveEvent(smcContext, event, pMapScriptable);
    }

    @Override
    public void onDestroy() {
        EleMyStudyAppHelper.componentDestory();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any page name other than test, main included, maps to the main activity wrapper.
        paramesRead(pageUri);
        String type = pageUri.getPageName();
        PageWrapper pageWrapper = null;

        switch (type) {
            case "main":
                pageWrapper = new PageWrapper(EleMyStudyActivity.class.getName());
                break;
            case "test":
                pageWrapper = new PageWrapper(EleMystudyEntranceActivity.class.getName());
                break;
            default:
                pageWrapper = new PageWrapper(EleMyStudyActivity.class.getName());
                break;
        }
        return pageWrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Page names must match exactly, including case, and an unknown name does nothing. myQa
        // calls the facade's question-answer API after the policy has been set from this same URI.
        paramesRead(pageUri);
        String pageName = pageUri.getPageName();
        if (MY_STUDY_MAIN.equals(pageName)) {
            EleMyStudyActivity.start(context);
        } else if (MY_STUDY_LEARNING.equals(pageName)) {
            EleMyStudyLearningActivity.start(context);
        } else if (MY_STUDY_LEARNED.equals(pageName)) {
            EleMyStudyCompletedActivity.start(context);
        } else if (MY_STUDY_SEARCH.equals(pageName)) {
            EleKeywordSearchActivity.start(context);
        } else if (MY_STUDY_EXAM.equals(pageName)) {
            EleMyStudyExamCenterActivity.start(context);
        } else if (MY_QA.equals(pageName)) {
            ModuleCallFactory.getMyStudyFacade().getQuestionAnswer().doAPICall();
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    private void paramesRead(PageUri pageUri) {
        // A case-insensitive mutual selects MUTUAL_CMP, and anything else selects PUB_CMP. The
        // value is written to a static field, so it affects every later facade call, not just this
        // page.
        String policy = pageUri.getParamHaveURLDecoder("policy");
        if ("mutual".equalsIgnoreCase(policy)) {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        } else {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.PUB_CMP;
        }
    }
}
