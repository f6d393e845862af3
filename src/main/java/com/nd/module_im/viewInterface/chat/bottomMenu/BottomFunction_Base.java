/*
 * Common base for chat bottom menu entries. It provides a no-op conversation-init hook and two
 * helpers that open a page for a result: one takes an intent, the other a component page URL. Both
 * route the result to the activity behind the given context.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 底部功能菜单item的基类：会话初始化时默认不做处理
 */
public abstract class BottomFunction_Base implements IBottomFunction {

    @Override
    public void onConversationInited(String conversationId, String chatterUri) {

    }

    /**
     * 打开功能页面，结果（请求码）回到聊天界面
     */
    protected void startActivityForResult(Context context, Intent intent, int requestCode) {
        // The context may be a theme wrapper, so it is unwrapped to the activity that receives the
        // result.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // A failed launch, such as no matching activity, shows the exception message as a
            // toast instead of crashing.
            ToastUtils.display(context, e.getMessage());
        }
    }

    /**
     * 打开另一个组件的页面（cmp://组件/页面），结果（请求码）回到聊天界面
     */
    protected void goPageForResult(Context context, String pageUrl, final int requestCode) {
        final Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        PageUri pageUri = new PageUri(pageUrl);
        ComponentBase component = AppFactory.instance().getComponent(pageUri.getPluginId());
        // If no component matches the URL's plugin id, the request is silently dropped.
        if (component == null) {
            return;
        }
        // The listener supplies the unwrapped activity and request code, so the component starts
        // its page for a result from that activity with this code.
        component.goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return activity;
            }

            @Override
            public int getRequestCode() {
                return requestCode;
            }
        });
    }
}
