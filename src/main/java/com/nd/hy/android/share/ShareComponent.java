/*
 * Share component registered with the app framework. onInit sets up the share helper for this
 * component's config id. afterInit creates the helper, loads the share target flags, registers the
 * share menu event and publishes whether any share target can be used. Incoming events that carry
 * a JSON "message" are turned into a ShareInfo and passed to ShareManager, and the page name
 * "ele-share-in" opens the test activity.
 */
package com.nd.hy.android.share;

import android.content.Context;

import com.google.gson.Gson;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.model.SharePlatform;
import com.nd.hy.android.share.test.EleShareTestActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

public class ShareComponent extends ComponentBase {


    /**
     * Event name registered in afterInit, also used as the method name of that registration.
     */
    private String methname = "event_ele_share_on_menu";

    @Override
    public void onInit() {
        EleShareAppHelper.getInstance().init(getContext(), getEnvironment(), getComponentConfigBean().getConfigId());
    }

    /**
     * Order matters here: the environment config is set and the helper created before the helper's
     * afterInit reads the component flags from AppFactory.
     */
    @Override
    public void afterInit() {
        super.afterInit();
        ElearningConfigs.init(getEnvironment());
        EleShareAppHelper.getInstance().create(getContext());
        EleShareAppHelper.getInstance().afterInit();

        AppFactory.instance().registerEvent(getContext(), methname, getId(), methname, true);
        setShareProperty();

    }

    private void setShareProperty() {
        // Stored as the text "true" or "false".
        setProperty("isAnySharePlatform", "" + isAnySharePlatform());
        AppFactory appFactory = AppFactory.instance();
        ComponentBase iComponent = appFactory.getComponent("com.nd.sdp.component.elearning-share");
        iComponent.getPropertyBool("isAnySharePlatform", true);
    }

    /**
     * 是否存在可用的分享平台
     */
    public boolean isAnySharePlatform() {
        boolean result = false;
        boolean shareweibo, shareim, shareQrCode;
        shareweibo = getPropertyBool("flag_weibo", true);
        shareim = getPropertyBool("flag_im", true);
        shareQrCode = getPropertyBool("flag_qrcode", true);
        if (result || shareim || shareweibo || shareQrCode) {
            if (shareim && isShowShareItem("com.nd.social.im")) {
                    result = true;
            } else if (shareweibo && isShowShareItem("com.nd.social.weibo")) {
                    result = true;
            } else if (shareQrCode && isShowShareItem(SharePlatform.QRCODE.getComponentId())) {
                    result = true;
            }
        }
        return result;
    }


    private boolean isShowShareItem(String key) {
        return AppFactory.instance().getComponent(key) != null;
    }


    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // A missing message skips sharing, and a message that parses to null also skips it; both
        // paths still call the base handler.
        Object messageValue = param.get("message");
        String message = messageValue == null ? null : messageValue.toString();
        if (message != null) {
            Gson gson = new Gson();
            ShareInfo mShareInfo = gson.fromJson(message, ShareInfo.class);
            if (mShareInfo == null) {
                return super.receiveEvent(context, methodName, param);
            }
            // A null image URL is replaced with an empty string before sharing.
            if (mShareInfo.getImgUrl() == null) {
                mShareInfo.setImgUrl("");
            }
            ShareManager.instance().share(context, mShareInfo);
        }
        return super.receiveEvent(context, methodName, param);
    }

    @Override
    public void onDestroy() {
        EleShareAppHelper.getInstance().onDestroy(AppContextUtils.getContext());
    }


    @Override

    public void goPage(Context context, PageUri pageUri) {
        super.goPage(context, pageUri);
    }

    private void goPageProcess(Context context, PageUri pageUri) {

    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable param) {
        return super.receiveEvent(context, methodName, param);
    }


    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name returns null.
        if ("ele-share-in".equals(pageUri.getPageName())) {
            return new PageWrapper(EleShareTestActivity.class.getName());
        }
        return null;
    }


}
