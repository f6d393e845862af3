/*
 * Registers two app-wide event handlers and a script data-access module when the component starts,
 * and maps page names to activities. Badge-change events reach handlerBadgetChange, which passes
 * them to whatever listener the tab container has set. Menu-registration events from other
 * components are handed to the web view helper. getPage resolves the main and language pages to
 * their activity classes.
 */
package com.nd.component;

import android.content.Context;

import com.nd.component.utils.JsRestDaoInterface;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivityHelper;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.ui.activity.LanguageActivity;

/**
 * 主组件(com.nd.smartcan.appfactory.demo.main_component): 页面main为Tab容器MainContainerActivity, language为语言设置页;
 * 启动应用的网页层: 接收各组件注册网页容器菜单的事件, 向网页脚本提供数据访问模块
 */
public class MainComponent extends ComponentBase {

    /** 语言设置页 */
    public static final String PAGE_LANGUAGE = "language";

    /**
     * Set by the showing tab container and cleared when it is destroyed; while it is null, badge
     * events are dropped.
     */
    private IBadgetChangeListener mBadgetListener;

    @Override
    public void onInit() {
        super.onInit();
        // The handler method names are passed as strings and match the private methods below, so
        // renaming a method means changing its string too.
        AppFactory.instance().registerEvent(getContext(), MainContainerConstant.HANDLER_BADGET_CHANGE_EVENT, getId(),
                "handlerBadgetChange", true);
        AppFactory.instance().registerEvent(getContext(), WebViewActivityHelper.EVENT_REGISTER_MENU, getId(),
                "registerWebMenu", true);
        // If a JsRestDaoInterface is already in the bridge, registration is skipped, so a second
        // onInit does not add a duplicate module.
        for (IJsModule module : JsBridgeManager.getInstance().getJsBridge()) {
            if (module instanceof JsRestDaoInterface) {
                return;
            }
        }
        JsBridgeManager.getInstance().registerJsBirdge(new JsRestDaoInterface());
    }

    /** 显示中的Tab容器接收角标变化 */
    public void setBadgetChangeListener(IBadgetChangeListener listener) {
        mBadgetListener = listener;
    }

    /** 页面(参数 ..._PAGE_NAME, 页面名或地址)的角标变了: Tab显示参数中的BadgetStatus, 没有时重新查询该页组件的角标 */
    private void handlerBadgetChange(Context context, MapScriptable param) {
        // Read once into a local, so a concurrent setBadgetChangeListener(null) cannot null it
        // between the check and the call.
        IBadgetChangeListener listener = mBadgetListener;
        if (listener == null || param == null || param.get(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME) == null) {
            return;
        }
        // A value that is not a BadgetStatus is passed on as null, which makes the container ask
        // the page's component for its badge again.
        Object status = param.get(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM);
        listener.onChange(String.valueOf(param.get(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME)),
                status instanceof BadgetStatus ? (BadgetStatus) status : null);
    }

    private void registerWebMenu(Context context, MapScriptable param) {
        WebViewActivityHelper.monitorEvent(context, WebViewActivityHelper.EVENT_REGISTER_MENU, param);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (MainContainerConstant.PAGE_NAME.equals(pageUri.getPageName())) {
            return new PageWrapper(MainContainerActivity.class.getName());
        }
        if (PAGE_LANGUAGE.equals(pageUri.getPageName())) {
            return new PageWrapper(LanguageActivity.class.getName());
        }
        // Any other page name yields null.
        return null;
    }
}
