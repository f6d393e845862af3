/*
 * Helpers for opening IM screens and for guarded dialog and soft-keyboard handling. Chat screens
 * are all ChatActivity: getChatIntent packs contactId, conversationId, name and a ChatFragment
 * subclass as "type" into the intent, and these are the extras ChatActivityStackManager reads.
 * gotoChatActivityFromOtherModule parses a loosely typed parameter map and dispatches on the chat
 * type to the group, agent, official-account or P2P path. Each path resolves what that chat needs,
 * such as the conversation id or account details, before building the intent. The dialog helpers
 * show or dismiss only while the owning activity is not finishing, and they catch window-token
 * failures.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity相关工具类
 */
public final class ActivityUtil {
	
	/**
	 * 与一个联系人聊天
	 */
	public static final int CHAT_TYPE_P2P = 1;
	/**
	 * 与一个群组聊天
	 */
	public static final int CHAT_TYPE_GROUP = 2;
	/**
	 * 与一个机器人系统聊天
	 */
	public static final int CHAT_TYPE_AGNENT = 3;
    /**
     * 与公众号聊天
     */
    public static final int CHAT_TYPE_PSP = 4;

	/**
	 * 默认构造函数
	 */
	private ActivityUtil() {
	}

	/**
	 * 获取聊天Activity的Intent
	 *
	 * @param current
	 * @param contactId     联系人id
	 * @param conversionId  会话id
	 * @param name          联系人的名字
	 * @param target
	 * @return
	 */
	public static Intent getChatIntent(Context current, String contactId, String conversionId, String name, Class<?> target) {
		// Returns null for a null context, so callers must check for it before calling
		// startActivity.
		if (current == null) {
			return null;
		}
		Intent intent = new Intent(current, ChatActivity.class);
		intent.putExtra("contactId", contactId);
		intent.putExtra("conversationId", conversionId);
		intent.putExtra("name", name);
		// The fragment class is stored as a Serializable extra under "type", which is the key
		// ChatActivityStackManager uses to tell chat kinds apart.
		intent.putExtra("type", target);
		return intent;
	}

    public static Intent getChatIntent(Context current, String contactId, String conversionId, String name,
                                       Class<?> target,String custom,String[] systems) {
        // Unlike the five-argument form, this one has no null-context check and also adds the
        // "custom" string and the "system" array.
        Intent intent = new Intent(current, ChatActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("conversationId", conversionId);
        intent.putExtra("name", name);
        intent.putExtra("type", target);
        intent.putExtra("custom", custom);
        intent.putExtra("system", systems);
        return intent;
    }

    /**
	 * 跳转到对应的聊天窗口
	 * @param current Context
     * @param contactId 联系人id
     * @param conversionId 会话conversionId
     * @param name 会话的名称
     * @param isGroup 是否群组聊天
	 */
	public static void goChatActivity(Context current, String contactId, String conversionId, String name, boolean isGroup) {
        Class<?> target = ChatFragment_P2P.class;
        if (isGroup) {
            // contactId must be a numeric group id for group chats; a group marked for
            // burn-after-read messages opens the burn-message fragment instead of the normal group
            // one.
            if (GroupUtil.isBurnMsgGroup(Long.parseLong(contactId))) {
                target = ChatFragment_BurnMsgGroup.class;
            } else {
                target = ChatFragment_Group.class;
            }
        }
        Intent intent = getChatIntent(current, contactId, conversionId, name, target);
        if (intent != null) {
            current.startActivity(intent);
        }
	}

    public static void goChatActivity(Context current, String contactId, String conversionId, String name, boolean isGroup,
                                      String custom, String[] systems) {
        Class<?> target = ChatFragment_P2P.class;
        Intent intent;
        if (isGroup) {
            if (GroupUtil.isBurnMsgGroup(Long.parseLong(contactId))) {
                target = ChatFragment_BurnMsgGroup.class;
            } else {
                target = ChatFragment_Group.class;
            }

            // For group chats, custom and systems are not passed on; only the P2P branch below
            // includes them in the intent.
            intent = getChatIntent(current, contactId, conversionId, name, target);
        } else {
            intent = getChatIntent(current, contactId, conversionId, name, target,custom,systems);

        }
        if (intent != null) {
            current.startActivity(intent);
        }
    }

    /**
     * 跳转到群聊天界面
     * @param context
     * @param contactId 联系人ID
     * @param name  聊天名字
     */
    private static void gotoGroupChat(Context context, String contactId, String name) {
        // Looks only in the locally cached group list; a missing group or an empty conversation id
        // shows a toast instead of opening a chat.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(StringUtils.getLong(contactId));
        if (group == null || TextUtils.isEmpty(group.getConvid())) {
            //没有本地缓存，则需要告知用户
            Logger.w(ActivityUtil.class, "can't get conversation id by gid：" + contactId);
            //显示toast, 表示没有找到群组
            ToastUtils.display(context,
                    context.getString(R.string.im_chat_not_found_group));
        } else {
            goChatActivity(context, contactId, group.getConvid(), name, true, null, null);
        }
    }

    /**
     * 跳转到P2P聊天界面
     * @param context
     * @param contactId 联系人ID
     * @param name  聊天名字
     */
    private static void gotoP2PChat(Context context, String contactId, String name,String custom,String[] systems) {
        // The conversation id comes from the friends store and is passed through unchecked.
        String s = _IMManager.instance.getMyFriends().getConversationId(contactId);
        goChatActivity(context, contactId, s, name, false,custom,systems);
    }
    
    /**
     * 跳转到机器人聊天界面
     * @param context
     * @param contactId 联系人ID
     * @param name  聊天名字
     */
    private static void gotoAgentChat(Context context, String contactId, String name) {
        Class<?> target;
        // This fixed id selects the file-assistant fragment, and the intent is built with that
        // same id and an empty name.
        if (contactId.equals("281474976720003")) {
            // 文件助手
            String agentName = name;
            if (TextUtils.isEmpty(agentName)) {
                agentName = context.getString(R.string.im_chat_file_assistant);
            }

            target = ChatFragment_FileAssistant.class;
            Intent intent = getChatIntent(context, "281474976720003", null, "", target);
            context.startActivity(intent);
        } else {
            // Any other agent id opens the system-chat fragment with no conversation id.
            target = ChatFragment_System.class;
            Intent intent = getChatIntent(context, contactId, null, name, target);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    private static void dealPspChat(final Context context, final String contactId, String name) {

        // Resolves the account on the io scheduler and delivers the result on the main thread; the
        // Boolean records whether the details came from the local followed-accounts store rather
        // than the network.
        Observable.create(new Observable.OnSubscribe<Pair<Boolean,OfficialAccountDetail>>() {

            @Override
            public void call(Subscriber<? super Pair<Boolean,OfficialAccountDetail>> subscriber) {

                try {
                    long id = Long.parseLong(contactId);
                    boolean isLocal = true;
                    OfficialAccountDetail pspInfoFromLocal = MyOfficialAccounts.INSTANCE.getOfficialAccount(id);
                    if (null == pspInfoFromLocal) {
                        isLocal = false;
                        pspInfoFromLocal = OfficialAccountWrapper.getPspInfoFromNet(id);
                    }
                    
                    if (null == pspInfoFromLocal) {
                        // No details locally or from the network becomes an error, and so does a
                        // non-numeric contactId through the catch below; both show a failure toast
                        // on the main thread.
                        subscriber.onError(new Exception("psp is not exist"));
                    } else {
                        subscriber.onNext(Pair.create(isLocal,pspInfoFromLocal));
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Pair<Boolean,OfficialAccountDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.display(context, R.string.im_chat_failed);
            }

            @Override
            public void onNext(Pair<Boolean,OfficialAccountDetail> booleanOfficialAccountDetailPair) {
                // A locally known account opens its chat, using the account's own uri,
                // conversation id and name, not the caller's values.
                if(booleanOfficialAccountDetailPair.first) {
                    Class<?> target = ChatFragment_Psp.class;
                    OfficialAccountDetail pspInfo = booleanOfficialAccountDetailPair.second;
                    Intent intent = getChatIntent(context, String.valueOf(pspInfo.getUri()), pspInfo.getConv_id(), pspInfo.getPsp_name(), target);
                    context.startActivity(intent);
                }else{
                    // An account found only on the network opens its info page and is marked as
                    // not followed.
                    Intent intent = new Intent(context, PspInfoActivity.class);
                    intent.putExtra("psp_info_data",booleanOfficialAccountDetailPair.second);
                    intent.putExtra("PSP_HAS_FOLLOWED", false);
                    context.startActivity(intent);
                }
                
            }
        });
        
    }

    /**
     * 提供给其它模块，通过打开IM模块的Activity方式实现跳转到对应的聊天窗口
     * @param context
     * @param params
     */
	public static void gotoChatActivityFromOtherModule(Context context, Map params){
        //参数处理
        String contactId = null;
        try {
            // "id" is tried first and "uid" only when "id" is missing or empty; any value type is
            // turned into a string, so a numeric id 42 becomes "42".
            Object oCommunicateId = params.get("id");
            if (null != oCommunicateId) {
                contactId = String.valueOf(oCommunicateId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(contactId)) {
            try {
                Object oUid = params.get("uid");
                if (null != oUid) {
                    contactId = String.valueOf(oUid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(contactId)) {
            ToastUtils.display(context, "contactId is empty !");
            return;
        }

        String custom = "";
        // A "custom" value that is not a String throws during the cast, which is caught, and
        // custom stays empty.
        if (params.containsKey("custom")) {
            try {
                custom = (String) params.get("custom");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String[] system = {};
        if(params.containsKey("system")) {
            try {
                Object oSystem = params.get("system");
                // "system" is used only when it is really a String array; anything else, or a
                // failed read, gives an empty array.
                if(oSystem != null && oSystem instanceof String[]) {
                    system = (String[]) params.get("system");
                } else {
                    system = new String[]{};
                }
            } catch (Exception e) {
                e.printStackTrace();
                system = new String[]{};
            }
        }

        String contactName = (String) params.get("name");
        int iType = ActivityUtil.CHAT_TYPE_P2P;

        if (params.containsKey("type")) {
            try {
                Object oType = params.get("type");
                if (oType instanceof String) {
                    // "type" may be a numeric string or an Integer; a value that fails to parse or
                    // cast is caught and leaves the P2P default, while a negative value shows a
                    // toast and stops.
                    iType = Integer.parseInt((String) oType);
                } else {
                    iType = (int) oType;
                } 
                if (iType < 0) {
                    ToastUtils.display(context, "unknown type:" + iType);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //根据类型动态跳转
        switch (iType) {
            case ActivityUtil.CHAT_TYPE_GROUP:
                gotoGroupChat(context, contactId, contactName);
                break;
            case ActivityUtil.CHAT_TYPE_AGNENT:
                gotoAgentChat(context, contactId, contactName);
                break;
            case ActivityUtil.CHAT_TYPE_PSP:
                dealPspChat(context,contactId,contactName);
                break;
            // Any type other than 2, 3 or 4 is treated as a P2P chat, including 0 and values above
            // 4.
            default:
                gotoP2PChat(context, contactId, contactName,custom,system);
                break;
        }
	}

    public static void gotoContactActivity(Context context, boolean showBack) {
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra("KEY_SHOW_BACK_BTN", showBack);
        context.startActivity(intent);
    }

    public static void hideSoftInput(Context pContext) {
        try {
            // Any failure, such as a context that does not resolve to an activity, is caught and
            // logged, so the method can never throw.
            Activity activity = StyleUtils.contextThemeWrapperToActivity(pContext);
            InputMethodManager m = (InputMethodManager) pContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the window's soft-input mode is not exactly the
            // hidden state and some view has focus, because the focused view's window token is
            // needed.
            if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (activity.getCurrentFocus() != null) {
                    m.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSoftInput(Context pContext, EditText pEtText) {

        // Only an Activity context is accepted; anything else returns without touching the
        // keyboard.
        if (pContext == null || !(pContext instanceof Activity)) {
            return;
        }
        try {
            InputMethodManager m = (InputMethodManager) pContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            Activity activity = StyleUtils.contextThemeWrapperToActivity(pContext);
            // Focus is requested first so that getCurrentFocus returns the edit text that the
            // keyboard should attach to.
            pEtText.requestFocus();
            m.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    public static void showDialog(Dialog pDialog, Activity pActivity){
        if (pDialog == null) {
            return;
        }
        // A dialog is shown only while its activity is alive and not finishing, and a
        // BadTokenException from a window that is already gone is logged instead of thrown.
        if (pActivity == null || pActivity.isFinishing()) {
            return;
        }
        try {
            pDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public static void DismissDialog(DialogInterface pDialog, Activity pActivity){
        if (pDialog == null) {
            return;
        }
        // The same finishing-activity guard applies to dismissal, so a dialog whose activity is
        // finishing is left alone.
        if (pActivity == null || pActivity.isFinishing()) {
            return;
        }
        try {
            pDialog.dismiss();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
    
    public static void showProgressDialog(ProgressDialog pDialog, Activity pActivity) {
        if (pDialog == null) {
            return;
        }
        if (pActivity == null || pActivity.isFinishing()) {
            return;
        }
        try {
            pDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void DismissProgressDialog(ProgressDialog pDialog, Activity pActivity){
        if (pDialog == null) {
            return;
        }
        if (pActivity == null || pActivity.isFinishing()) {
            return;
        }
        try {
            pDialog.dismiss();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
    
    public static ProgressDialog showProgressDialog(Activity pActivity, ProgressDialog pProgressDialog, String title, String message) {

        // A new dialog is made non-cancelable; an existing dialog that is already showing is
        // returned as is, without updating its title or message.
        if (null == pProgressDialog) {
            pProgressDialog = new ProgressDialog(pActivity);
            pProgressDialog.setCancelable(false);
        } else {
            if (pProgressDialog.isShowing()) {
                return pProgressDialog;
            }
            
        }
        
        pProgressDialog.setMessage(message);
        pProgressDialog.setTitle(title);
        showProgressDialog(pProgressDialog, pActivity);

        return pProgressDialog;
    }
    
    public static ProgressDialog showProgressDialogCancelable(Activity pActivity, ProgressDialog pProgressDialog, String title, String message) {

        // Same flow as the method above, but a newly created dialog keeps the default cancelable
        // setting.
        if (null == pProgressDialog) {
            pProgressDialog = new ProgressDialog(pActivity);
        } else {
            if (pProgressDialog.isShowing()) {
                return pProgressDialog;
            }
        }

        pProgressDialog.setMessage(message);
        pProgressDialog.setTitle(title);
        showProgressDialog(pProgressDialog, pActivity);

        return pProgressDialog;
    }


}
