package com.nd.component;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 主组件(com.nd.smartcan.appfactory.demo.main_component): 页面main为Tab容器MainContainerActivity
 */
public class MainComponent extends ComponentBase {

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (MainContainerConstant.PAGE_NAME.equals(pageUri.getPageName())) {
            return new PageWrapper(MainContainerActivity.class.getName());
        }
        return null;
    }
}
