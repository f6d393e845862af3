/*
 * Gives the default behaviour of every page method: no navigation, a null wrapper from getPage,
 * and a callback that is never called. Subclasses override only what they support.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.ICompPage;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 页面的默认实现：什么都不做。页面名未知的页面不覆盖getPageName，以空名登记（不可达）
 */
public class CompPage_Base implements ICompPage {

    @Override
    public String getPageName() {
        // The empty name is what each subclass that does not override this is registered under.
        return "";
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Null means the component has no wrapper to offer for this request.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
