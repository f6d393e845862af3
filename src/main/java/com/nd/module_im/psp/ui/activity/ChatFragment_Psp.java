/*
 * Chat screen for a public account, built on the generic chat fragment. It resolves the
 * conversation and contact id, then loads the account's menu on a background thread and places a
 * menu view in the bottom bar. A registered status observer renames the title when the account
 * changes and ends the chat when the account is unsubscribed, as does an unfollow result from the
 * detail screen. mContactId is shared by all these paths, so initConversation must set it before
 * the menu load reads it. onDestroy unregisters the observer and cancels any pending load.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.psp.ui.widget.PspMenuView;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IEventMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatFragment_Psp extends ChatFragment {

    /**
     * Holds the current menu load; each initMenuSync call cancels the previous one before
     * replacing it, and onDestroy cancels the last.
     */
    private Subscription subscription;
    /**
     * Created at most once, on the first nonempty menu list; while it is non-null, later loads do
     * not build another menu.
     */
    private PspMenuView mPspMenuView;
    /**
     * Kept so onDestroy can remove the same instance that was registered with the shared observer
     * manager.
     */
    private IOAStatusObserver mIOAStatusObserver;

    /**
     * 请求公众号详情界面
     */
    public final static int REQUEST_CODE_DETAIL = 120;

    @Override
    protected void initView() {
        super.initView();

        // post runs the Runnable on the UI thread after the current work, so showing the bottom
        // view happens after super.initView has finished its own setup.
        mBottomView.post(new Runnable() {
            @Override
            public void run() {
                mBottomView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initConversation(String sessionKey){
        // Tries the session key first; with no match it falls back to the public number
        // conversation for mContactId, and with a match it fills a missing contact id from the
        // chatter URI.
        mConversation = _IMManager.instance.getConversation(sessionKey);
        if(mConversation == null){
            mConversation = MessageEntity.PUBLIC_NUMBER.getConversation(mContactId);
        }else if(mContactId == null){
            mContactId = mConversation.getChatterURI();
        }
        // The menu load uses mContactId, so it starts only once a conversation, and with it the
        // contact id, has been resolved.
        if(mConversation != null){
            afterInitConversation();
            initMenuSync();
        }
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();

        // Of these callbacks, only the unsubscribe and changed events do anything.
        mIOAStatusObserver = new IOAStatusObserver() {
            @Override
            public void onOfficialAccountSubed(OfficialAccountDetail account) {

            }

            @Override
            public void onOfficialAccountUnsubed(OfficialAccountDetail account) {
                // The URI is turned into a string and compared ignoring case; a match tells the
                // hosting activity to end the chat.
                if ((account != null) && (mContactId!=null) && (mContactId.equalsIgnoreCase(""+account.getUri()))) {
                    ((ChatUIInterface)getActivity()).onChatError();
                }
            }

            @Override
            public void onOfficialAccountUnCollect(OfficialAccountDetail account) {

            }

            @Override
            public void onOfficialAccountChanged(final OfficialAccountDetail account) {
                if((mContactId != null) && (mContactId.equals(String.valueOf(account.getUri())))) {
                    // The observer callback may arrive off the main thread, so the title view is
                    // updated through runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reset the title only when the name really differs, avoiding needless
                            // redraws.
                            if(!account.getPsp_name().equals(toChatUsername)){
                                toChatUsername = account.getPsp_name();
                                mTvTitle.setText(getChatNameString());
                            }
                        }
                    });
                }
            }

            @Override
            public void onOfficialAccountLogoChanged(OfficialAccountDetail account) {

            }

            @Override
            public void onOfficialAccountMenuChanged(final OfficialAccountDetail account) {

            }

            @Override
            public void onOfficialAccountCanceled(long pspid) {

            }
        };
        // Paired with the removal in onDestroy; until then the manager keeps this anonymous
        // observer, and with it the fragment, reachable.
        OAObserverManager.getInstance().addOAStatusObserver(mIOAStatusObserver);
    }

    @Override
    protected boolean specialProcess(ISDPMessage msg) {
        // Returns true for event and control messages, so they take the base class's special path
        // instead of normal handling.
        return (msg instanceof IEventMessage) || (msg instanceof IControlMessage);
    }

    @Override
    protected ContactCacheType getContactCacheType() {
        return ContactCacheType.PSP;
    }

    @Override
    protected void gotoDetail() {
        Intent intent = new Intent(getActivity(), PspInfoActivity.class);
        // The detail activity receives the contact id under the key "PSP_URI".
        intent.putExtra("PSP_URI", mContactId);
        startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    @Override
    protected boolean isSupportLift() {
        return true;
    }

    @Override
    protected IChatBottomFactory getBottomMenusFactory() {
        return new IChatBottomFactory() {
            @NonNull
            @Override
            public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
                // Bottom panel offers small video, camera (using the bottom view's own camera
                // action), photo, writing and scrawl.
                return new BottomMenuBuilder()
                        .enableSmallVideo()
                        .enableCamera(mBottomView.getCameraAction())
                        .enablePhoto()
                        .enableWriting()
                        .enableScrawl()
                        .build();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An unfollow reported by the detail screen ends the chat the same way the unsubscribe
        // observer does.
        if(requestCode == REQUEST_CODE_DETAIL && resultCode == PspInfoActivity.RESULT_UNFOLLOWED){
            ((ChatUIInterface)getActivity()).onChatError();
        }
    }

    private void initMenuSync(){
        // Nothing runs until subscribe; the body then fetches the menu for mContactId on the
        // subscribing thread.
        Observable<List<OfficialAccountMenu>> listObservable = Observable.create(new Observable.OnSubscribe<List<OfficialAccountMenu>>() {
            @Override
            public void call(Subscriber<? super List<OfficialAccountMenu>> subscriber) {
                try {
                    List<OfficialAccountMenu> menu = OfficialAccountWrapper.getMenuByPspUri(mContactId);
                    subscriber.onNext(menu);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed fetch reaches onError, which shows the "get menu failed" toast on
                    // the main thread.
                    subscriber.onError(new Throwable());
                    Logger.e(ChatFragment_Psp.this.getClass(), "initMenuSync exception");
                } finally {
                    subscriber.onCompleted();
                }
            }

        });
        // Cancel an earlier load so only the latest one can deliver a menu.
        if (null != subscription) {
            subscription.unsubscribe();
        }
        // The fetch runs on the io scheduler and results come back on the main thread, since
        // onNext and onError touch views.
        subscription = listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<OfficialAccountMenu>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.display(getActivity(), R.string.im_psp_chat_get_menu_failed);
            }

            @Override
            public void onNext(List<OfficialAccountMenu> menus) {
                // For example, a first load returning three items builds and binds the menu view;
                // a later reload is ignored because mPspMenuView is already set.
                if ((null != menus) && !menus.isEmpty() && (null != mBottomView) && (null == mPspMenuView)) {
                    mPspMenuView = new PspMenuView(getActivity(), mConversation);
                    mPspMenuView.bindData(menus);
                    mBottomView.initMenuView(mPspMenuView, true);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister and clear the field so a second call does nothing.
        if (null != mIOAStatusObserver) {
            OAObserverManager.getInstance().removeOAStatusObserver(mIOAStatusObserver);
            mIOAStatusObserver = null;
        }
        // Unsubscribing stops onNext and onError from reaching a destroyed fragment.
        if (null != subscription) {
            subscription.unsubscribe();
        }
    }

}
