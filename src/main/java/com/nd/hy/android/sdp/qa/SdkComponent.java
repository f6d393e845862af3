/*
 * Hooks the QA module into the app factory's component lifecycle. onInit stores the config id,
 * component id and context in static fields, creates the QaAppHelper instance and registers a
 * deferred readiness Observable under "eqa" with LazyInitManager. When that Observable is
 * subscribed, init runs once on an IO thread: it sets up EleQaConfig and ElearningConfigs and
 * registers for the login-success event. goPage and getPage map PageUri page names to screens, and
 * receiveEvent turns a login success into a sticky bus event.
 */
package com.nd.hy.android.sdp.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.qa.CreateQuestionActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class SdkComponent extends ComponentBase {
    //为避免重复初始化
    static boolean sHasInit = false;
    /**
     * Set in onInit and read by init, so init relies on onInit having run first; before that these
     * are "" and null.
     */
    static String mConfigId = "";
    static String mComponentid = "";
    static Context mContext = null;

    @Override
    public void onInit()
    {
        mConfigId = this.getComponentConfigBean().getConfigId();
        QaAppHelper.INSTANCE.create(getContext());
        mComponentid = getId();
        mContext = getContext();
        // Nothing in init runs here; ready() is deferred, so the work starts only when
        // LazyInitManager subscribes.
        LazyInitManager.putReadyObservable("eqa", ready());

    }

    @Override
    public void afterInit() {

    }

    /**
     * synchronized plus sHasInit make concurrent subscriptions run the body once. The flag is set
     * only after all three calls return, so if one throws, the flag stays false and the next call
     * retries.
     */
    public static synchronized  void init(){
        if(!sHasInit){
            // The config id passed here is what setHost uses to find the component's own host
            // setting.
            EleQaConfig.getInstance().init(AppFactory.instance().getConfigManager().getEnvironment(), mConfigId);
            ElearningConfigs.init(AppFactory.instance().getConfigManager().getEnvironment());
            //监听登陆回调
            AppFactory.instance().registerEvent(mContext, "uc_on_login_success", mComponentid, "uc_on_login_success");
            sHasInit = true;
        }
    }

    public static Observable<Boolean> ready() {
        // defer postpones init until subscription, subscribeOn moves it to an IO thread, and the
        // single true is delivered on the main thread once init returns.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return initialize();
            }

            public Observable<Boolean> initialize() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onDestroy() {
        QaAppHelper.INSTANCE.destroy();
    }

    @Override
    public void goPage(Context instance, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // Page names that match none of the three branches start nothing.
        if(pageName.equals(BundleKey.MAIN)){
            Intent intent=new Intent(instance,MainActivity.class);
            instance.startActivity(intent);
        }else if (pageName.equals(BundleKey.QA_LIST)){
            Map<String, String> params = pageUri.getParam();
            Bundle bundle = new Bundle();
            // A key missing from the PageUri params puts a null string into the bundle.
            bundle.putString(BundleKey.COURSE_NAME, params.get(BundleKey.COURSE_NAME));
            bundle.putString(BundleKey.TARGET_ID, params.get(BundleKey.TARGET_ID));
            ContainerActivity.start(instance, MenuFragmentTag.QaFragment, bundle);
        }else if (pageName.equals(BundleKey.CREATE_QUESTION)){
            Map<String, String> params = pageUri.getParam();
            // Starts the activity with the component's own context rather than the caller's
            // instance.
            CreateQuestionActivity.start(getContext(), params.get(BundleKey.TARGET_ID), params.get(BundleKey.COURSE_NAME), false);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        String pageName = pageUri.getPageName();
        // Only MAIN yields a wrapper; every other page name returns null.
        if (pageName.equals(BundleKey.MAIN)) {
            pageWrapper = new PageWrapper(MainActivity.class.getName());
        }
        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String action, MapScriptable mapScriptable) {
        switch (action){
            case "uc_on_login_success":
                // Whatever the action, the call still falls through to super.receiveEvent below.
                EventBus.postEventSticky("ele_qa_login_success_and_refresh_data");
        }
        return super.receiveEvent(context, action, mapScriptable);
    }
}
