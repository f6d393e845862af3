package com.nd.component;

import android.content.Context;

import com.nd.component.utils.JsRestDaoInterface;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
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

    @Override
    public void onInit() {
        super.onInit();
        AppFactory.instance().registerEvent(getContext(), WebViewActivityHelper.EVENT_REGISTER_MENU, getId(),
                "registerWebMenu", true);
        for (IJsModule module : JsBridgeManager.getInstance().getJsBridge()) {
            if (module instanceof JsRestDaoInterface) {
                return;
            }
        }
        JsBridgeManager.getInstance().registerJsBirdge(new JsRestDaoInterface());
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
        return null;
    }
}
