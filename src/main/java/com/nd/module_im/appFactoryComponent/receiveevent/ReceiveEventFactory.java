/*
 * Keeps one process-wide registry of IM event handlers, keyed by each handler's method name and
 * filled once when the singleton is first built. registerEvent announces each handler that has a
 * non-empty event name to AppFactory, passing the component ID, the handler's method name and its
 * synchronous flag. The platform later calls onReceiveEvent with that method name to reach the
 * matching handler. All handlers are added in initEvent during construction, so the map is
 * complete before getInstance hands the instance out, and nothing in this class adds to it
 * afterwards.
 */
package com.nd.module_im.appFactoryComponent.receiveevent;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ChageAvatar;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ChatPage;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_CheckImConnectState;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_CheckUidInConversation;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DragTabCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DynChatInputMenu;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DynTitleMenu;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ErpMobilePhone;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule2;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardNetDisk;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetCacheInfo;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetChatFileSession;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupInfos;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupMemberCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupMemberInfos;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GoContact;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GroupAdClose;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_OpFriend;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_OpenTabActivity;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_PlaySmiley;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QRCodeProcessContent;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QueryServerTime;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ResetUnReadCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SelOrg;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SendBoxMessageFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SendMsgFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessage;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessagePersonal;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessageShareFile;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuCopy;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuOpenWith;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuShare;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewUrlDownload;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Receive Event 实例管理类
 * 
 */
public final class ReceiveEventFactory {

    /**
     * Created lazily on the first getInstance call and then shared by every caller.
     */
    private static ReceiveEventFactory sInstance = null;
    /**
     * Maps a handler's method name to the handler; each key holds the first handler added under
     * that name.
     */
    private Map<String, IReceiveEvent> mReceiveEvents = null;

    /**
     * 获得单例ReceiveEventFactory对象
     */
    public static ReceiveEventFactory getInstance() {
        // The unlocked check lets every call after the first skip the class lock.
        if (sInstance == null) {
            synchronized (ReceiveEventFactory.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock; without it two factories
                // could be built.
                if (sInstance == null) {
                    sInstance = new ReceiveEventFactory();
                }
            }
        }
        // Every caller receives the same instance, so they share one handler map.
        return sInstance;
    }

    /**
     * 私有的构造函数，确保单例
     */
    private ReceiveEventFactory() {
        // The map has to exist before initEvent runs, because addReceiveEvent writes into it.
        mReceiveEvents = new HashMap<String, IReceiveEvent>();
        // Every handler is constructed and stored here, before any caller can reach the instance.
        initEvent();
    }

    /**
     * 初始化接收事件
     */
    private void initEvent() {
        // Each handler is stored under its method name; the order of these lines only matters when
        // two handlers share a method name, and then the earlier line wins.
        addReceiveEvent(new ReceiveEvent_OpenTabActivity());
        // 更换头像
        addReceiveEvent(new ReceiveEvent_ChageAvatar());
        // 转发网盘文件
        addReceiveEvent(new ReceiveEvent_ForwardNetDisk());
        // 将所有会话置为已读
        addReceiveEvent(new ReceiveEvent_DragTabCount());
        addReceiveEvent(new ReceiveEvent_SyncMessage());
        addReceiveEvent(new ReceiveEvent_SyncMessageShareFile());
        // 二维码处理
        addReceiveEvent(new ReceiveEvent_QRCodeProcessContent());
        // 获取聊天文件的会话
        addReceiveEvent(new ReceiveEvent_GetChatFileSession());
        // 获取缓存信息
        addReceiveEvent(new ReceiveEvent_GetCacheInfo());
        addReceiveEvent(new ReceiveEvent_SelOrg());
        // 处理来自于其他模块的请求，转发消息
        addReceiveEvent(new ReceiveEvent_ForwardFromOtherModule());
        // 打开聊天页面
        addReceiveEvent(new ReceiveEvent_ChatPage());
        // 重置未读消息数
        addReceiveEvent(new ReceiveEvent_ResetUnReadCount());
        // 打开我的联系人
        addReceiveEvent(new ReceiveEvent_GoContact());
        // erp 打开手机联系人
        addReceiveEvent(new ReceiveEvent_ErpMobilePhone());
        // 同步我的消息列表
        addReceiveEvent(new ReceiveEvent_SyncMessagePersonal());
        // 查询服务器时间
        addReceiveEvent(new ReceiveEvent_QueryServerTime());
        addReceiveEvent(new ReceiveEvent_WebViewMenuShare());
        addReceiveEvent(new ReceiveEvent_WebViewMenuCopy());
        addReceiveEvent(new ReceiveEvent_WebViewMenuOpenWith());
        addReceiveEvent(new ReceiveEvent_WebViewUrlDownload());
        addReceiveEvent(new ReceiveEvent_SendBoxMessageFromOtherModule());
        addReceiveEvent(new ReceiveEvent_ForwardFromOtherModule2());
        addReceiveEvent(new ReceiveEvent_DynTitleMenu());
        addReceiveEvent(new ReceiveEvent_CheckUidInConversation());
        addReceiveEvent(new ReceiveEvent_DynChatInputMenu());
        addReceiveEvent(new ReceiveEvent_SendMsgFromOtherModule());
        addReceiveEvent(new ReceiveEvent_CheckImConnectState());
        addReceiveEvent(new ReceiveEvent_OpFriend());
        // GROUP
        addReceiveEvent(new ReceiveEvent_GetGroupMemberCount());
        addReceiveEvent(new ReceiveEvent_GetGroupInfos());
        addReceiveEvent(new ReceiveEvent_GroupAdClose());
        addReceiveEvent(new ReceiveEvent_GetGroupMemberInfos());

        // 播放表情
        addReceiveEvent(new ReceiveEvent_PlaySmiley());



    }

    /**
     * 注册平台事件，目前平台不支持重复添加事件，IM编码时注意规范，不要多个模块写同样注册事件接口。
     * @param context 应用上下文
     * @param componentId 组件ID
     */
    public void registerEvent(Context context, String componentId) {
        // The map is a HashMap, so handlers are registered with the platform in no fixed order.
        for (Entry<String, IReceiveEvent> entry : mReceiveEvents.entrySet()) {
            IReceiveEvent receiveEvent = entry.getValue();
            // A handler with a null or empty event name stays in the map and can still be reached
            // through onReceiveEvent by its method name, but it is never registered with the
            // platform.
            if (!TextUtils.isEmpty(receiveEvent.getEventName())) {
                // The method name passed here is the same key onReceiveEvent later receives, which
                // links the platform registration back to this map.
                AppFactory.instance().registerEvent(context, receiveEvent.getEventName(), componentId,receiveEvent.getMethodName(), receiveEvent.isSyn());
            }
        }
    }

    /**
     * 增加接收事件
     * @param receiveEvent 事件接收器
     */
    private void addReceiveEvent(IReceiveEvent receiveEvent) {
        // A duplicate method name is ignored, not replaced: if handlers A and then B both report
        // "x", onReceiveEvent with "x" reaches A.
        if (!mReceiveEvents.containsKey(receiveEvent.getMethodName())) {
            mReceiveEvents.put(receiveEvent.getMethodName(), receiveEvent);
        }
    }

    /**
     * 判断是否有此注册的事件名
     * @param methodName 事件key
     * @return 事件是否存在
     */
    public boolean containsEvent(String methodName) {
        // Looks up by method name, the same key onReceiveEvent uses, not by event name.
        return mReceiveEvents.containsKey(methodName);
    }

    /**
     * 事件外部调用平台时调用的接口<br/>
     * 其他模块需要使用IM平台事件时，调用appfactory接口，之后由平台调用此接口，再由此接口调用各个事件处理器，由各自事件处理器生成返回值
     * @param context 应用上下文
     * @param methodName 事件ID
     * @param par 事件参数
     * @return 处理后的事件参数
     */
    public MapScriptable onReceiveEvent(Context context, String methodName, MapScriptable par) {
        // A missing context or an empty method name returns null without reaching any handler.
        if (context == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        // An unknown method name also yields null, so a caller cannot tell a missing handler from
        // a handler that returned null.
        if (mReceiveEvents.containsKey(methodName)) {
            IReceiveEvent receiveEvent = mReceiveEvents.get(methodName);
            // The handler's own result, which may be null, goes straight back to the platform.
            return receiveEvent.onRecieveEvent(context, par);
        }
        return null;
    }
}
