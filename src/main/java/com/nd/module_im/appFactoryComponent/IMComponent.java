package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.CompPageFactory;
import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventFactory;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tumblr.remember.Remember;

/**
 * IM组件 com.nd.social.im：页面交给CompPageFactory，事件交给ReceiveEventFactory
 */
public class IMComponent extends ComponentBase {

    @Override
    public void onInit() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
        }
        ChatImageLoader.getInstance().init(getContext());
        Remember.init(getContext(), getContext().getPackageName());
        FontPref.setUserId(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
    }

    @Override
    public void afterInit() {
        super.afterInit();
        ReceiveEventFactory.getInstance().registerEvent(getContext(), getId());
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CompPageFactory.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        CompPageFactory.getInstance().goPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        CompPageFactory.getInstance().goPageForResult(pageUri, callBackListener);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        return ReceiveEventFactory.getInstance().onReceiveEvent(context, methodName, param);
    }
}
