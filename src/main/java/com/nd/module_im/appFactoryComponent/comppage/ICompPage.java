/*
 * Describes one IM page: a name, plus three ways to open it. It can be started directly, returned
 * as a wrapper for embedding, or started with a callback for its result.
 */
package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * IM组件的一个页面：CompPageFactory按页面名找到它
 */
public interface ICompPage {
    String getPageName();

    void goPage(Context context, PageUri pageUri);

    PageWrapper getPage(Context context, PageUri pageUri);

    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);
}
