/*
 * Exposes the exam module to the host component framework: onInit stores the app context and this
 * instance, then registers a deferred readiness stream, and the static init() later hands the
 * stored instance and an ExamPlatform built from component properties to MeasurePlatformHelper.
 * Navigation and incoming events go to the same helper, with getPage mapping four page names to
 * activity classes and the base class taking any uri the helper declines. init() depends on onInit
 * having run first and is made one-shot by a static flag.
 */
package com.nd.hy.android.ele.exam;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.helper.MeasurePlatformHelper;
import com.nd.hy.android.ele.exam.view.list.ExamListActivity;
import com.nd.hy.android.ele.exam.view.list.ExerciseListActivity;
import com.nd.hy.android.ele.exam.view.sample.SampleCmpActivity;
import com.nd.hy.android.ele.exam.view.sample.SampleContainerActivity;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ExamComponent extends ComponentBase {

    /**
     * Read and written only inside the class-locked init(), and set only after the helper's onInit
     * call returns, so a skipped or failed init can be retried.
     */
    private static boolean sHasInit = false;

    /**
     * 组件实例
     */
    private static ExamComponent mMeasureComponent;

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        // init() reads this static field; until this line runs, init() logs an error and returns
        // without initializing.
        mMeasureComponent = this;

        // 组件准备好
        LazyInitManager.putReadyObservable("com.nd.hy.e-exam", ready());
    }

    public static synchronized void init() {
        if (sHasInit) {
            Ln.d("sHasInit is true.");
            return;
        } else {
            Ln.d("start");
        }
        // This path leaves sHasInit false, so a call made after onInit has run still initializes.
        if (mMeasureComponent == null) {
            Ln.e("fail, mMeasureComponent is null.");
            return;
        }

        // 初始化测评平台
        MeasurePlatformHelper.getInstance()
                .onInit(mMeasureComponent, mMeasureComponent.getExamPlatform(),
                        "cmp://com.nd.hy.e-exam/");

        sHasInit = true;

        Ln.d("end");
    }

    /**
     * 组件准备好
     */
    public static Observable<Boolean> ready() {

        // defer postpones init() until something subscribes, so building the stream in onInit does
        // no work; a subscription runs init() on an io thread and delivers true on the main thread
        // whatever init() did, and repeat subscriptions stop at the sHasInit check.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return initAndReturnReady();
            }

            public Observable<Boolean> initAndReturnReady() {

                ExamComponent.init();

                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public void afterInit() {
        super.afterInit();

        Ln.d("start");

        ElearningConfigs.init(this);
        MeasurePlatformHelper.getInstance().afterInit(this);

        Ln.d("end");
    }

    /**
     * Sets only the environment and the two submit intervals, read as int properties with 10 and 2
     * supplied as fallbacks.
     */
    private ExamPlatform getExamPlatform() {
        return new ExamPlatform.Builder()
                .setEnvironment(getEnvironment())
                .setSubmitAnswerIntervalTime(getPropertyInt("interval_time", 10))
                .setSubmitAnswerIntervalSubjects(getPropertyInt("interval_subjects", 2))
                .build();
    }

    /**
     * Neither sHasInit nor the stored instance is cleared here, so a later init() call returns at
     * the flag check.
     */
    @Override
    public void onDestroy() {
        Ln.d("start");
        MeasurePlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    /************************ 点钓接口 ****************************************/
    /**
     * 根据页面名获取页面
     *
     * @param pageUri 携带的参数
     * @return 页面包装，未知页面返回 null
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {

        PageWrapper pageWrapper = null;
        // Switching on a String throws NullPointerException if getPageName() returns null; any
        // other unlisted name leaves pageWrapper null.
        switch (pageUri.getPageName()) {
            case "my_exam_list":   // 考试列表
                pageWrapper = new PageWrapper(ExamListActivity.class.getName());
                break;
            case "my_exercise_list":    // 练习列表
                pageWrapper = new PageWrapper(ExerciseListActivity.class.getName());
                break;
            case "sample_cmp":     // 组件调用
                pageWrapper = new PageWrapper(SampleCmpActivity.class.getName());
                break;
            case "sample_other":   // 其它业务调用 ，如评论，笔记等
                pageWrapper = new PageWrapper(SampleContainerActivity.class.getName());
                break;
            default:
                break;
        }

        return pageWrapper;
    }

    /**
     * 获取回调
     *
     * @param page             页面
     * @param callBackListener 回调函数
     */
    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    /**
     * 组件跳转页面的方法
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {

        if (pageUri == null) {
            Ln.e("pageUri is null.");
            return;
        }

        Ln.d("pageUrl: " + pageUri.getPageUrl());
        // Only a false result from the helper passes the uri on to the base implementation.
        if (!MeasurePlatformHelper.getInstance().goPage(context, pageUri, pageUri.getPageName())) {
            super.goPage(context, pageUri);
        }
    }

    /**
     * receive数据接收事件组件接收数据接口，异步方式
     */
    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String method, MapScriptable data) {

        // The helper's result is discarded; the map returned to the caller always comes from the
        // base implementation, after the helper has seen the event.
        MeasurePlatformHelper.getInstance().receiveEvent(smcContext.getContext(), method, data);

        return super.receiveEvent(smcContext, method, data);
    }
}
