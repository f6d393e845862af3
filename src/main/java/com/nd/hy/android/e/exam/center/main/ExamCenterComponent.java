/*
 * Exam-center component plugged into the app-factory platform; it sets up the platform helper once
 * and forwards the lifecycle, event and page calls to it. onInit keeps this instance in a static
 * field and registers a lazy ready() Observable, and init(), which ready() runs, needs that
 * instance to build the platform config. sHasInit together with the synchronized init() ensures
 * the helper's onInit runs only once, however many times ready() is subscribed. Page requests are
 * routed to the helper first, falling back to the platform's default handling.
 */
package com.nd.hy.android.e.exam.center.main;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.config.ExamCenterPlatformConfig;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterPlatformHelper;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 考试中心组件
 */
public class ExamCenterComponent extends ComponentBase {

    /**
     *  考试中心入口组件的Host 与 Schema 约定
     *
     */
    private static final String CMP_PAGE_EXAM_CENTER_HOST = "cmp://com.nd.elearning.exam-center/";

    /**
     *  考试中心考试业务组件的Host 与 Schema 约定
     *
     */
    private static final String CMP_PAGE_EXAM_HOST = "cmp://com.nd.hy.e-exam/";


    /**
     * Set only after a complete init(), and never reset here, so a later onDestroy does not allow
     * a second init.
     */
    private static boolean sHasInit;

    /**
     * The static handle that init() and getComponentId() rely on; it stays null until the platform
     * calls onInit.
     */
    private static ExamCenterComponent mExamCenterComponent;

    /**
     * Override when a component init.
     * 移动平台会在组件完成初始化后调用（开发者指定app 初始化时组件是否自动启动）onInit
     */
    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        mExamCenterComponent = this;
        // Registers the deferred Observable under the component key; init() does not run here,
        // only when someone subscribes.
        LazyInitManager.putReadyObservable("com.nd.elearning.exam-center", ready());
    }

    public static String getComponentId() {
        // Returns "" rather than null before onInit, so callers always get a String.
        return ((null == mExamCenterComponent) ? "" : mExamCenterComponent.getId());
    }

    /**
     * Synchronized so that parallel subscriptions on io threads cannot both pass the sHasInit
     * check and set up the helper twice.
     */
    public static synchronized void init() {

        if (sHasInit) {
            Ln.d("sHasInit is true.");
            return;
        }

        Ln.d("start");

        // Returns without setting sHasInit, so a call made before onInit can be retried later.
        if (null == mExamCenterComponent) {
            Ln.e("fail, mExamCenterComponent is null.");
            return;
        }

        // Builds the config from the platform environment plus the two cmp hosts, one for this
        // component's pages and one for the exam pages.
        ExamCenterPlatformConfig platformConfig = new ExamCenterPlatformConfig.Builder()
                .setEnvironment(mExamCenterComponent.getEnvironment())
                .setCmpPageHost(CMP_PAGE_EXAM_CENTER_HOST)
                .setExamCmpPageHost(CMP_PAGE_EXAM_HOST)
                .build();

        ExamCenterPlatformHelper.getInstance().onInit(mExamCenterComponent.getContext(), platformConfig);

        // Set only after the helper's onInit returns; if it throws, the flag stays false and the
        // next call tries again.
        sHasInit = true;

        Ln.d("end");
    }



    /**
     * Each subscription runs init() on an io thread and emits true on the main thread; after the
     * first success, init() just logs and returns.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Override when a component init and all components has init.
     * 移动平台会在移动平台组件初始化完成后调用（开发者指定app 初始化时组件是否自动启动）afterInit
     */
    @Override
    public void afterInit() {
        super.afterInit();

        Ln.d("start");

        // Runs before the helper's afterInit, so the configs built from the environment are ready
        // when the helper starts.
        ElearningConfigs.init(getEnvironment());
        //此行代码调用平台的afterInit方法
        ExamCenterPlatformHelper.getInstance().afterInit();
        registerTestEvent();

        Ln.d("end");
    }

    /**
     * 在onDestroy时做资源释放等...
     */
    @Override
    public void onDestroy() {
        Ln.d("start");
        //此行代码调用平台的onDestroy方法
        ExamCenterPlatformHelper.getInstance().onDestroy();

        Ln.d("end");
    }

    /**
     * 方式，处理组件期望接受的移动平台发送的消息 external->component
     *
     * @param context   context
     * @param event     表示事件名称
     * @param inputParam 表示传递给组件的参数
     * @return         Mapscriptable，记住放回的结果一定要传回去啊
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String event, MapScriptable inputParam) {
        //此行代码调用平台的receiveEvent方法
        ExamCenterPlatformHelper.getInstance().receiveEvent(context, event, inputParam);
        // The helper sees the event first, but the value returned to the platform comes from the
        // base class, not from the helper.
        return super.receiveEvent(context, event, inputParam);
    }


    /**
     * 跳转到对应的页面
     *
     * @param pageUri  描述对象
     * @param context  上下文
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        //此行代码调用平台的goPage方法; 平台未跳转的页面(getPage 给出的页面)按默认方式打开
        if (!ExamCenterPlatformHelper.getInstance().goPage(context, pageUri)) {
            // Falls back to the default opening only when the helper reports that it did not
            // handle the URI.
            super.goPage(context, pageUri);
        }
    }

    /**
     * 跳转以获取结果的方式打开一个页面 goPageForResult(PageUri, ICallBackListener)
     *
     * @param pageUri          描述对象
     * @param callBackListener 回调对象
     */
    @Override
    public void goPageForResult(final PageUri pageUri, final ICallBackListener callBackListener) {

    }

    /**
     * 获取对应的页面
     *
     * @param context 上下文
     * @param pageUri          描述对象
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Whatever the helper returns is passed straight back, null included.
        return ExamCenterPlatformHelper.getInstance().getPage(context, pageUri);
    }

    private void registerTestEvent() {
        // Maps the platform event "TEST_EVENT_JUMP" to the native method named "mutual_location"
        // on this component.
        registerEvent("TEST_EVENT_JUMP", "mutual_location");
    }


    /**
     * 注册一个事件方法.
     *
     * @param event      事件名(固定).
     * @param methodName 原生需要调用的方法.
     */
    private void registerEvent(String event, String methodName) {

        // Registers against this component's id and its current context.
        AppFactory.instance().registerEvent(getContext(), event, getId(),
                methodName, false);
    }


}
