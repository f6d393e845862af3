/*
 * Plugs the IM module into the app factory. onInit prepares the shared image loaders, Remember
 * storage, the two activity stack managers and the font preference user. afterInit then registers
 * the events, attaches the notification observer and starts IM. The static helpers let other
 * classes raise the ERP order event and store the font size.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.CompPageFactory;
import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventFactory;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.notification.IMNotificationManager;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nd.module_im.common.singleton.ActivityStackManager;
import com.nd.module_im.common.singleton.ChatActivityStackManager;
import com.tumblr.remember.Remember;

import nd.sdp.android.im.sdk._IMManager;

/**
 * IM组件 com.nd.social.im：页面交给CompPageFactory，事件交给ReceiveEventFactory
 */
public class IMComponent extends ComponentBase {

    /** ERP下单事件：uid、name 为下单的联系人，content 为消息文字 */
    public static final String EVENT_PLACE_ERP_ORDER = "event_ims_place_erp_order";

    /** 把聊天中的联系人与消息交给ERP下单 */
    public static void notifyPlaceErpOrder(Context context, String uid, String name, String content) {
        // Packs the three values into a scriptable map under the keys uid, name and content, then
        // raises the event through the app factory.
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("uid", uid);
        param.put("name", name);
        param.put("content", content);
        AppFactory.instance().triggerEvent(context, EVENT_PLACE_ERP_ORDER, param);
    }

    /**
     * 聊天中缩放改变了字号：作为全局字号保存
     */
    public static void onFontSizeChanged(Context context, int fontStyle) {
        // The context is not used; only the style value is stored.
        FontPref.setFontStyle(fontStyle);
    }

    @Override
    public void onInit() {
        // Initialises the global loader with its default configuration only when it has not been
        // initialised, so an existing configuration stays in place.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
        }
        ChatImageLoader.getInstance().init(getContext());
        // Remember storage is named after the app's package name.
        Remember.init(getContext(), getContext().getPackageName());
        ActivityStackManager.INSTANCE.init(getContext());
        ChatActivityStackManager.INSTANCE.init(getContext());
        // Ties font preferences to the logged-in user. With no current user the font user id is
        // not set here.
        if (UCManager.getInstance().getCurrentUser() != null) {
            FontPref.setUserId(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Registers with this component's own id, after the base afterInit has run.
        ReceiveEventFactory.getInstance().registerEvent(getContext(), getId());
        // The observer is attached before startIM, so it is in place when IM starts.
        _IMManager.instance.addIMObserver(IMNotificationManager.INSTANCE);
        _IMManager.instance.startIM();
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
        // Dispatches by method name, not by event name, and returns the handler's reply map.
        return ReceiveEventFactory.getInstance().onReceiveEvent(context, methodName, param);
    }
}
