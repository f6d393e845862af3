/*
 * Opens a chat through ActivityUtil. When the context is not an Activity, it is wrapped so that
 * every startActivity call adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
 * activity from a context that is not an activity.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 其他模块打开与某人的聊天（事件 goIMChat，参数 id 为对方 uid），与聊天快捷方式同一路由；
 * 不是由页面发出的事件（如应用本身）在新任务中打开聊天页
 */
public class ReceiveEvent_ChatPage extends ReceiveEvent_Base {

    public ReceiveEvent_ChatPage() {
        super("goIMChat", "ChatPage", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        // The parameter map is passed on unchanged, and the reply is always null.
        ActivityUtil.gotoChatActivityFromOtherModule(context instanceof Activity ? context : new ContextWrapper(context) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, par);
        return null;
    }
}
