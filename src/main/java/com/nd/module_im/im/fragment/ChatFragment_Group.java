/*
 * Drives the group variant of the chat screen on top of ChatFragment. It resolves the group and
 * its conversation from a gid or a conversation id, falling back to a server fetch behind a
 * blocking progress dialog, then warms the member cache in the background and refreshes the
 * message list. After messages load, read-receipt summaries are fetched and written onto messages
 * as a "receipt" extra, and each received message triggers a further receipt query. AtTipOperator
 * keeps the messages that @ the user, shows a jump tip and drops entries as they scroll into view.
 * Group and member observers are registered in initActivityEvent and removed in onDestroy along
 * with the Rx subscriptions.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.im_plugin_sdk.FutureManager;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.DynamicGroupTypeClickListener;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.entityGroup.EntityGroup;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadInfo;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatFragment_Group extends ChatFragment
{
    /**
     * Request code whose result is handled in onActivityResult: RESULT_OK delivers the chosen
     * member URIs, and result code 1 means @ everyone.
     */
    public static final int AT_GROUP_MEMBER_REQUEST_CODE = 10111;
    /**
     * Pending lookup of the single @ sender's display name; it is unsubscribed before a new lookup
     * starts and again in onDestroy.
     */
    private Subscription mGetAtNameSub;
    /**
     * Receipt-summary stream; afterGetMessages starts a new one only when this is null or already
     * unsubscribed.
     */
    private Subscription mSummarySubscription;
    /**
     * Set from the group's tag. It hides the timed-message bottom function and, together with
     * mGrade, restricts file sending.
     */
    private boolean isDepartmentGroup = false;
    /**
     * Raw member grade copied from the group and mapped to a GroupMemberRole in sendMessage.
     */
    private int mGrade;
    /**
     * True while the @ tip is shown; afterCheckNoTip skips the plugin hand-off while it is set.
     */
    private boolean hasAtTip = false;
    private ISDPMessage mGroupAdMessage;
    /**
     * Non-null while a member load runs, which stops loadGroupMember from starting a second one;
     * both terminal callbacks reset it.
     */
    private Subscription mLoadGroupMemberSub;
    private Subscription mGroupAdSubscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Member loading starts only after the base class has set up the activity, because it
        // reads mContactId and ends by refreshing mAdapter.
        loadGroupMember();

    }

    @Override
    protected void initComponent() {
        super.initComponent();
    }

    @Override
    protected void initView() {
        super.initView();

        // Visibility is set from a posted Runnable, so it takes effect on a later turn of the
        // view's message queue rather than during initView itself.
        mBottomView.post(new Runnable() {
            @Override
            public void run() {
                mBottomView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected int getGotoDetailIconRes() {
        // The detail icon is resolved from an attribute of the current theme, so it follows the
        // active skin.
        return ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_menu_detail);
    }

    @Override
    protected void initConversation(String conversationId) {
        // Resolution order: a non-empty mContactId is parsed as a gid and looked up locally;
        // otherwise the group is found by conversation id and mContactId is filled from its gid.
        // Long.parseLong throws here if mContactId is not numeric.
        Group group = null;
        if(!TextUtils.isEmpty(mContactId))
        {
            long gid = Long.parseLong(mContactId);
            group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        }
        else if(!TextUtils.isEmpty(conversationId))
        {
            group = _IMManager.instance
                    .getMyGroups()
                    .getGroupByConversationId(conversationId);

            if(group != null)
            {
                mContactId = group.getGid() + "";
            }
        }

        // The conversation is looked up by id first; failing that, it is obtained from the gid
        // through MessageEntity.GROUP, so a chat opened with only a gid can still get a
        // conversation.
        mConversation = _IMManager.instance.getConversation(conversationId);
        if(mConversation == null && !TextUtils.isEmpty(mContactId))
        {
            mConversation = MessageEntity.GROUP.getConversation(mContactId);
        }

        if (mConversation == null) {
            ToastUtils.display(getActivity(),"init group conversation failed");
        } else {
            // With a local group, the department flag and grade are set at once. Without one, the
            // server fetch sets them later on its background thread, while afterInitConversation
            // still runs immediately.
            if(group != null)
            {
                isDepartmentGroup = GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT;
                mGrade = group.grade;
            }
            else
            {
                // 如果本地没有群组信息则尝试从服务器获取
                getGroupFromServer(conversationId);
            }
            afterInitConversation();
        }
    }

    @Override
    protected List<IChatTopMenu> getTopMenus() {
        // Top menus come from the shared manager's group menu set.
        return ChatTopMenuManager.getInstance().buildChatTopMenu(ChatTopMenuType.Group);
    }

    private void loadGroupMember()
    {
        // Guard so that calls made while a load is still running are ignored.
        if(mLoadGroupMemberSub == null)
        {
            mLoadGroupMemberSub = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {

                    try {
                        // A null or non-numeric mContactId throws NumberFormatException, which the
                        // outer catch routes to onError.
                        long gid = Long.parseLong(mContactId);
                        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                        // Falls back from the local lookup to getGroup; when both return null, the
                        // stream just completes without touching members.
                        if(group == null)
                        {
                            group = _IMManager.instance.getMyGroups().getGroup(gid);
                        }

                        if (group != null) {
                            // Member data is refreshed from the server only when the network is
                            // available; either way, the members are then read back from the local
                            // database.
                            if (NetWorkUtils.isNetworkAvaiable(getContext())) {
                                _IMManager.instance
                                        .getMyGroups()
                                        .updateGroupMember(group.getGid());
                            }

                            List<GroupMember> groupMembers = group.getMembersAllFromDb();
                            // Each member's user entry is fetched with toBlocking().first(), so
                            // the cache is filled before completion. A failure for one member is
                            // printed and the loop moves on to the next.
                            for (GroupMember groupMember : groupMembers) {
                                try {
                                    ContactCacheManager.getInstance()
                                            .getCache(ContactCacheType.USER)
                                            .get(groupMember.getUri())
                                            .toBlocking()
                                            .first();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            // Clearing the field lets a later call start a fresh load; the adapter
                            // refresh redraws rows with the newly cached member data.
                            mLoadGroupMemberSub = null;
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the guard is released without refreshing the list.
                            mLoadGroupMemberSub = null;
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
        }

    }

    private void getGroupFromServer(String conversationId)
    {
        // The dialog cannot be cancelled, so it blocks the screen until onCompleted or onError
        // dismisses it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.im_chat_wait_get_group));
        ActivityUtil.showProgressDialog(dialog, getActivity());
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> pSubscriber) {

                try {
                    // When only a conversation id is known, the entity group behind it must be of
                    // GROUP type to yield a gid; any other result throws and ends in onError.
                    if(TextUtils.isEmpty(mContactId) && !TextUtils.isEmpty(conversationId))
                    {
                        EntityGroup entityGroup = EntityGroupCom.getEntityGroup(conversationId);
                        if(entityGroup != null
                                && entityGroup.getEntityGroupType() == EntityGroupType.GROUP.getValue())
                        {
                            mContactId = entityGroup.getGroupId();
                        }
                        else
                        {
                            throw  new Exception("error entity");
                        }
                    }

                    // Runs on the io scheduler. The flags set here are read later by
                    // getBottomMenusFactory and sendMessage.
                    long gid = Long.parseLong(mContactId);
                    Group group = _IMManager.instance.getMyGroups().getGroup(gid);
                    if(group != null)
                    {
                        isDepartmentGroup = GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT;
                        mGrade = group.grade;
                    }
                    // A null group is still emitted, so that onNext can report it as a chat error.
                    pSubscriber.onNext(group);
                } catch (Exception e) {
                    e.printStackTrace();
                    pSubscriber.onError(e);
                }
                finally
                {
                    pSubscriber.onCompleted();
                }

            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Group>() {
            @Override
            public void onCompleted() {
                // Dismissal runs on the main thread because of the observeOn above.
                ActivityUtil.DismissProgressDialog(dialog, getActivity());
            }

            @Override
            public void onError(Throwable e) {
                // An error dismisses the dialog, shows a failure toast and tells the hosting
                // activity, which is cast to ChatUIInterface, that the chat cannot continue.
                Logger.e("ChatFragment_Group", e.getMessage());
                ActivityUtil.DismissProgressDialog(dialog, getActivity());
                ToastUtils.display(getActivity(), R.string.im_chat_wait_get_group_failed);
                ((ChatUIInterface)getActivity()).onChatError();
            }

            @Override
            public void onNext(Group group) {
                // A missing group is reported to the host activity like an error, but without the
                // toast.
                if(group == null)
                {
                    ((ChatUIInterface)getActivity()).onChatError();
                }
            }
        });
    }


    @Override
    protected void afterInitConversation() {
        super.afterInitConversation();
        // Bottom functions are refreshed for the resolved conversation before its extensions are
        // examined.
        refreshBottomFunction(mConversation);

        // A valid listener extension on the conversation hides the input bar entirely.
        IConversationExt_Listener listener = mConversation.getExtraInfo(IConversationExt_Listener.class);
        if (listener != null && listener.isValid()) {
            mBottomView.setVisibility(View.GONE);
        }
        // The @ tip operator starts from the conversation's @-me list when the extension exists; a
        // null list makes it behave as if there are no @ entries.
        IConversationExt_At extraInfo = mConversation.getExtraInfo(IConversationExt_At.class);
        if(extraInfo != null)
        {
            mTipOperator = new AtTipOperator(extraInfo.getAtMsgList());
        }
        else
        {
            mTipOperator = new AtTipOperator(null);
        }

         // The chat name is fetched only when none has been set yet.
         if (TextUtils.isEmpty(toChatUsername)) {
             getChatName();
         }
    }

    @Override
    protected void afterGetMessages() {
        super.afterGetMessages();
        if(mConversation == null)
            return;
        // Only one receipt stream is kept: a live subscription is reused rather than stacking
        // another one on each message load.
        if(mSummarySubscription == null || mSummarySubscription.isUnsubscribed())
        {
            // Each item from the request for the loaded messages' summaries is flatMapped into the
            // ongoing receipt-summary observable. Every emitted list is written into message
            // extras in map, before the observeOn hop, so only the adapter refresh runs on the
            // main thread.
            mSummarySubscription = ((IConversation_GRP)mConversation)
                    .getConvMsgReceiptSummary(mSdpMessages)
                    .flatMap(new Func1<Void, Observable<List<GroupReceiptSummary>>>() {
                        @Override
                        public Observable<List<GroupReceiptSummary>> call(Void aVoid) {
                            return ((IConversation_GRP) mConversation).getReceiptSummaryObservable();
                        }
                    })
                    .map(new Func1<List<GroupReceiptSummary>, List<GroupReceiptSummary>>() {
                        @Override
                        public List<GroupReceiptSummary> call(List<GroupReceiptSummary> groupReceiptSummaries) {
                            setMessageReadExt(groupReceiptSummaries, mSdpMessages);
                            return groupReceiptSummaries;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<List<GroupReceiptSummary>>() {
                        @Override
                        public void call(List<GroupReceiptSummary> groupReceiptSummaries) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    protected void doReceiveMessage(List<MessageOperation> operationList) {
        super.doReceiveMessage(operationList);

        // Each received message gets its own receipt-summary query; the cast assumes mConversation
        // is a group conversation.
        for(MessageOperation messageOperation : operationList)
        {
            ((IConversation_GRP) mConversation).queryMessageReceiptSummary(messageOperation.message);
        }
    }

    @Override
    protected IChatBottomFactory getBottomMenusFactory() {
        return new IChatBottomFactory(){
            @NonNull
            @Override
            public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {

                // Every group chat gets this same base set of functions, with the dynamic entry
                // built from the value 2 and a group-type click listener.
                BottomMenuBuilder creator = new BottomMenuBuilder()
                        .enableSmallVideo()
                        .enableCamera(mBottomView.getCameraAction())
                        .enablePhoto()
                        .enableFile()
                        .enableWriting()
                        .enableScrawl()
                        .enableNetDisk(conversation)
                        .enableDynamic(2, conversation, new DynamicGroupTypeClickListener())
                        .enableCollection();

                // Timed messages are offered only outside department groups, and the flag is read
                // each time the menus are built.
                if(!isDepartmentGroup)
                {
                    creator.enableTimingMsg(conversation);
                }
                return creator.build();
            }
        };
    }

    /**
     * Matches every summary against every message by message id. For example, a summary with msgId
     * 42 and unreadCount 3 sets the "receipt" extra to "3" on message 42, provided that message
     * carries @ uids.
     */
    private void setMessageReadExt(List<GroupReceiptSummary> summaryList, List<ISDPMessage> messages)
    {
        if(summaryList != null && summaryList.size() > 0)
        {
            // Iterates a copy, so changes made to mSdpMessages elsewhere while the loop runs do
            // not disturb it.
            ArrayList<ISDPMessage> msgs = new ArrayList<>(messages);
            for (ISDPMessage message : msgs) {
                for(int j = 0; j < summaryList.size(); j++)
                {
                    GroupReceiptSummary summary= summaryList.get(j);
                    if (message.getMsgId() == summary.msgId) {
                        // Only messages that @ members carry a receipt; any other is skipped, and
                        // the messages after it still get theirs.
                        MessageHeader_At atHeader = message.getHeader(MessageHeader_At.class);
                        String[] atUids = atHeader == null ? null : atHeader.getAtUids();
                        if (atUids == null) {
                            continue;
                        }
                        // The old receipt value is removed first, so the new count replaces it
                        // rather than sitting beside it.
                        message.removeExtraValue("receipt", false);
                        message.addExtValue("receipt",
                                String.valueOf(summary.unreadCount), false);
                    }
                }
            }
        }
    }

    /**
     * Acts as scroll listener, touch listener and tip operator at once. The click handler scrolls
     * to the first pending @ message and records its id; onScrolled clears entries once that
     * target is visible, or clears the visible entries during ordinary scrolling; onTouch cancels
     * the target when the user takes over. When the list empties, the tip is handed to a
     * DefaultUnReadTipOperator.
     */
    private class AtTipOperator extends RecyclerView.OnScrollListener
            implements View.OnTouchListener, TipOperator
    {
        private final TextView mTvTipCount;
        @Nullable
        private ArrayList<AtMeInfo> mAtMsgList;
        /**
         * Id of the message being scrolled to after a tip click; 0 means no jump is in progress.
         */
        private long mScrollTargetMsgId;

        public AtTipOperator(@Nullable ArrayList<AtMeInfo> atMsgList)
        {
            // The count view is looked up once, and the inherited mTvTip gets the jump click
            // handler.
            mTvTipCount = (TextView) findViewById(R.id.tvTipCount);
            mAtMsgList = atMsgList;
            mTvTip.setOnClickListener(mOnGoToAt);
        }

        @Override
        public void checkTip()
        {
            if(mConversation == null)
            {
                return;
            }

            // With no messages loaded there is nothing to match the @ entries against, so the
            // plain unread tip takes over.
            if(mSdpMessages.isEmpty())
            {
                mTipOperator = new DefaultUnReadTipOperator();
                mTipOperator.checkTip();
            }
            else
            {
                // 去掉可见位置的未读@
                this.onScrolled(mRvMessages, 0, 0);
                setTvTip(mAtMsgList);
            }
        }

        private void setTvTip(@Nullable ArrayList<AtMeInfo> atMsgList){
            if(atMsgList != null)
            {
                int size = atMsgList.size();
                if(size > 0)
                {
                    // The @ tip replaces the unread-count tip, so the unread amount is reset.
                    // Removing the listener before adding it keeps it registered only once,
                    // however often setTvTip runs.
                    mUnreadMessageAmount = 0;
                    mRvMessages.removeOnScrollListener(this);
                    mRvMessages.addOnScrollListener(this);
                    hasAtTip = true;

                    mTvTip.setVisibility(View.VISIBLE);
                    mTvTipCount.setVisibility(View.VISIBLE);

                    // Shows the number of pending entries; for example, 3 entries give the count
                    // string formatted with 3.
                    mTvTipCount.setText(getString(R.string.im_chat_at_tip_count, size));

                    // Counts distinct senders: entries from A, A and B give 2, which shows the
                    // generic many-senders text. Only a single sender gets a tip with a name.
                    int userSize = getUserSize(atMsgList);

                    if(userSize == 1)
                    {
                        // A previous name lookup is cancelled so that its late result cannot
                        // overwrite the newer text.
                        if(mGetAtNameSub != null)
                        {
                            mGetAtNameSub.unsubscribe();
                        }
                        // With one distinct sender, any entry gives the same uid, so the first is
                        // used.
                        AtMeInfo msgIdAndUid = atMsgList.get(0);
                        final String uid = msgIdAndUid.getSenderUid();
                        mGetAtNameSub = ContactCacheManager.getInstance()
                                .getDisplayNameExceptKey(ContactCacheType.USER, uid)
                                .subscribe(new Subscriber<CharSequence>() {
                            @Override
                            public void onCompleted() {
                                mGetNameSub = null;
                            }

                            @Override
                            public void onError(Throwable e) {
                                mGetNameSub = null;
                                // If the lookup fails, the raw uid is shown in place of a name.
                                String text = getString(R.string.im_chat_at_msg_tip_one, uid);
                                mTvTip.setText(text);
                            }

                            @Override
                            public void onNext(CharSequence charSequence) {
                                // An empty display name also falls back to the uid.
                                String name = uid;
                                if(!TextUtils.isEmpty(charSequence))
                                {
                                    name = charSequence.toString();
                                }
                                String text = getString(R.string.im_chat_at_msg_tip_one, name);
                                mTvTip.setText(text);
                            }
                        });
                    }
                    else
                    {
                        String text = getString(R.string.im_chat_at_msg_tip_many);
                        mTvTip.setText(text);
                    }
                    return;
                }
            }

            // Null or empty list: hide both views, detach the scroll and touch listeners, and
            // replace this operator with the unread tip operator, which is checked right away.
            mTvTip.setVisibility(View.GONE);
            mTvTipCount.setVisibility(View.GONE);
            mRvMessages.removeOnScrollListener(this);
            removeListTouchListener(this);
            hasAtTip = false;
            mTipOperator = new DefaultUnReadTipOperator();
            mTipOperator.checkTip();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(mAtMsgList == null)
            {
                return;
            }
            // Adapter positions are one ahead of message indices, so position i reads message i -
            // 1, clamped so that positions 0 and 1 both read the first message.
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            // During a jump, entries are cleared only once the target message is on screen, so
            // scroll events before it appears remove nothing.
            if(mScrollTargetMsgId != 0)
            {
                boolean containsTarget = false;
                ArrayList<AtMeInfo> visibleList = new ArrayList<>();
                // Builds an AtMeInfo key from id and sender for each visible message; removal
                // depends on AtMeInfo equality matching these keys.
                for(int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++)
                {
                    int indexOf = Math.max(0, i - 1);
                    ISDPMessage message = mSdpMessages.get(indexOf);
                    if(message != null)
                    {
                        AtMeInfo atMeInfo = new AtMeInfo();
                        atMeInfo.setMessageId(message.getMsgId());
                        atMeInfo.setSenderUid(message.getSender());
                        visibleList.add(atMeInfo);
                        if(!containsTarget && mScrollTargetMsgId == message.getMsgId())
                        {
                            containsTarget = true;
                        }
                    }
                }

                // Once the target is visible, all visible entries are dropped together, the tip is
                // refreshed and the jump ends.
                if(containsTarget)
                {
                    mAtMsgList.removeAll(visibleList);
                    setTvTip(mAtMsgList);
                    mScrollTargetMsgId = 0;
                }
            }
            else
            {
                // Outside a jump, every visible message is removed from the list on each scroll
                // event, including the zero-delta call made by checkTip.
                if (!mSdpMessages.isEmpty()) {

                    if (!mAtMsgList.isEmpty()) {
                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                            int indexOf = Math.max(0, i - 1);
                            ISDPMessage message = mSdpMessages.get(indexOf);
                            if (message != null) {
                                AtMeInfo atMeInfo = new AtMeInfo();
                                atMeInfo.setMessageId(message.getMsgId());
                                atMeInfo.setSenderUid(message.getSender());
                                mAtMsgList.remove(atMeInfo);
                            }
                        }
                    }
                }
                // The tip is refreshed even when nothing was removed, which switches to the unread
                // tip once the list is empty.
                setTvTip(mAtMsgList);
            }

        }

        /**
         * Jumps to the message of the first pending entry by a linear search over mSdpMessages; if
         * that message is not loaded, nothing happens. The touch listener is added only after a
         * successful scroll, so that a user touch can cancel the jump.
         */
        private View.OnClickListener mOnGoToAt = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAtMsgList == null || mAtMsgList.isEmpty())
                {
                    return;
                }
                AtMeInfo msgAndUserId = mAtMsgList.get(0);
                long msgId = msgAndUserId.getMessageId();
                int count = mSdpMessages.size();
                for(int i = 0; i < count; i++)
                {
                    ISDPMessage message = mSdpMessages.get(i);
                    if(message.getMsgId() == msgId)
                    {
                        // 把需要滚动到的给到ScrollListener
                        mScrollTargetMsgId = msgId;
                        // i + 1 turns the message index into its adapter position, the inverse of
                        // the i - 1 used in onScrolled.
                        mRvMessages.scrollToPosition(i + 1);
                        addListTouchListener(AtTipOperator.this);
                        break;
                    }
                }
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Any touch on the list ends the programmatic jump, so ordinary clearing on scroll
            // resumes; returning false leaves the event unconsumed.
            mScrollTargetMsgId = 0;
            return false;
        }

        private int getUserSize(ArrayList<AtMeInfo> infoList)
        {
            HashSet<String> userIds = new HashSet<>();
            for(AtMeInfo info : infoList)
            {
                userIds.add(info.getSenderUid());
            }
            return userIds.size();
        }

    }

    /**
     * Member additions, removals and quits redraw the list so that rows reflect the change;
     * invites, role changes and member initialisation are ignored.
     */
    IGroupMemberChangedObserver mGroupMemberChangedObserver = new IGroupMemberChangedObserver() {
        @Override
        public void onAddGroupMember(long gId, List<GroupMember> groupMembers) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onRemoveGroupMember(long gId, List<String> uris) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onInviteGroupMemberAccept(long gId, GroupMember gb) {

        }

        @Override
        public void onGroupMemberQuit(long gId, String uri) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGroupMemberRoleChange(long gId, List<String> uris, GroupMemberRole role) {

        }

        @Override
        public void onGroupMemberInit(long gId, List<GroupMember> groupMembers) {

        }
    };

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();
        // Both observers are removed again in onDestroy.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangedObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserver);

        if(mBottomView != null)
        {
            // Text changes in the input bar are reported to the base class as user interaction.
            mBottomView.setTextChangeCallback(new Action0() {
                @Override
                public void call() {
                    onUserInteraction();
                }
            });
        }
    }

    @Override
    protected boolean isSupportLift(){
        return true;
    }

    @Override
    protected void showForbiddenString() {
        // Shown when sending is forbidden in this group.
        Toast.makeText(getActivity(), getString(R.string.im_chat_forbidden_group), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void gotoDetail() {
        // Logs an analytics event before opening the group details for the numeric gid.
        EventAspect.triggerEvent("IM_group_talk_news","群组设置");
        GroupDetailActivity.startForResult(getActivity(), Long.parseLong(mContactId));
    }

    /**
     * Reacts only to changes that concern the current group: removal of this gid ends the chat, a
     * name change updates the title, and a group list that has no entry for this gid after
     * initialisation also ends the chat.
     */
    IGroupChangedObserver groupChangedObserver = new IGroupChangedObserver() {
        @Override
        public void onCreateGroup(Group group) {

        }

        @Override
        public void onAddGroup(Group group) {
        }

        @Override
        public void onRemoveGroup(long gid) {
            // Compared as strings, so the gid is formatted the same way mContactId holds it.
            if(mContactId != null && mContactId.equals(String.valueOf(gid)))
            {
                ((ChatUIInterface)getActivity()).onChatError();
            }
        }

        @Override
        public void onJoinGroupAccept(Group group) {
        }

        @Override
        public void onGroupListInit() {
            // The callback's thread is not assumed; the error report to the activity is posted to
            // the UI thread.
            Group g = ContactSdkUtil.getGroupByGid(Long
                    .parseLong(mContactId));
            if (g == null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ChatUIInterface) getActivity()).onChatError();
                    }
                });
            }
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> info) {
            if (mContactId != null && mContactId.equals(String.valueOf(group.getGid()))) {
                // The title is reset only when the name actually differs.
                if(!group.getGroupName().equals(toChatUsername))
                {
                    toChatUsername = group.getGroupName();
                    mTvTitle.setText(getChatNameString());
                }
            }
        }

        @Override
        public void onGroupInitFailed(Throwable e) {
        }
    };

    @Override
    public void onDestroy() {
        // Releases everything this fragment registered or subscribed, so observers and streams
        // stop calling into it after destruction.
        super.onDestroy();
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangedObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
        if(mGetAtNameSub != null)
        {
            mGetAtNameSub.unsubscribe();
        }
        if(mSummarySubscription != null)
        {
            mSummarySubscription.unsubscribe();
        }
        if(mLoadGroupMemberSub != null)
        {
            mLoadGroupMemberSub.unsubscribe();
        }
        if(mGroupAdSubscription != null)
        {
            mGroupAdSubscription.unsubscribe();
        }
    }


    @Override
    protected boolean specialProcess(ISDPMessage message) {
        // Control messages take the base class's special path; every other message returns false.
        return message instanceof IControlMessage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AT_GROUP_MEMBER_REQUEST_CODE:
                // Member URIs are inserted one by one, and the tag marks the edit text as being in
                // multi-@ mode while this runs. For [a, b, c] the steps are onAtGroupMember(a),
                // "@", onAtGroupMember(b), "@", onAtGroupMember(c), so no @ follows the last
                // member.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle.containsKey("select_group_members")) {
                        ArrayList<String> uris = bundle.getStringArrayList("select_group_members");
                        assert uris != null;
                        EditText editText = mBottomView.getEditText();
                        //表示@多个群成员
                        editText.setTag(R.id.chat_id_at_function, true);
                        int urisSize = uris.size();
                        for (int i = 0; i < urisSize; i++) {
                            final String uri = uris.get(i);
                            mBottomView.onAtGroupMember(uri);
                            if (i < urisSize - 1) {
                                // 对于除最后@对象以外的群成员，插入@符号
                                editText.append("@");
                            }
                        }
                        //表示@多个群成员完毕
                        editText.setTag(R.id.chat_id_at_function, false);
                    }
                }
                // at全体
                else if (resultCode == 1) {
                    mBottomView.onAtAll();
                }
                break;

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The group-space entry is added only when the config reports it available.
        if (IMComConfig.isGroupSpaceAvailable()) {
            addGroupZoneMenuItem(menu);
        }
    }

    private void addGroupZoneMenuItem(Menu menu) {
        // Uses item id 0 and order 0, a skin-aware icon, and is always shown in the action bar.
        MenuItem groupZoneItem = menu.add(Menu.NONE, 0, 0, R.string.im_chat_group_zone);
        ThemeUtils.setMenuIconFromSkin(groupZoneItem, R.drawable.chat_icon_group_zone);
        groupZoneItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        groupZoneItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String optionUrl =
                        "online://com.nd.sdp.component.group-space-biz/home?_maf_menu_ids=none&gid=";

                // The page address is the fixed group-space route with the gid appended. Returning
                // false leaves the click unconsumed.
                AppFactory.instance().goPage(getContext(), optionUrl + mContactId);
                return false;
            }
        });

    }
    @Override
    protected void afterCheckNoTip() {
        super.afterCheckNoTip();
        // The plugin hand-off runs only when no @ tip is shown, after the toolbar, message list
        // and adapter are published under string keys via put.
        if(!hasAtTip)
        {
            put("popDropDownView", mToolbar);
            put("sdp_message_list", mSdpMessages);
            put("sdp_message_adapter", mAdapter);
            FutureManager.INSTANCE.afterCheckNoTip(getActivity(), this, mContactId);
        }
    }

    @Override
    protected ContactCacheType getContactCacheType() {
        return ContactCacheType.GROUP;
    }

    @Override
    protected void sendMessage(ISDPMessage message) {
        // Example: in a department group, a member whose grade maps to neither admin nor owner
        // gets a toast for a file message and nothing is sent. Other messages, and every message
        // in other groups, go through the base class.
        GroupMemberRole memberRole = GroupMemberRole.getGroupMemberRoleByValue(mGrade);
        if (isDepartmentGroup
                && memberRole != GroupMemberRole.GroupMemberRoleAdmin
                && memberRole != GroupMemberRole.GroupMemberRoleOwner
                && message != null
                && message instanceof IFileMessage) {
            ToastUtils.display(getActivity(), R.string.im_chat_not_up_file);
        } else {
            super.sendMessage(message);
        }
    }

    @Override
    protected boolean isValidUploadPath(String path)
    {
        boolean isSuc = true;
        // A path that this conversation's upload manager already has upload info for is rejected
        // with a toast showing the file name.
        final CSFileUploadManager sfus = UploadManagerFactory.INSTANCE
                .getUploadManager(mConversation.getConversationId());
        UploadInfo uploadInfo = sfus.getUploadInfo(path);
        if (uploadInfo != null) {
            File file = new File(path);
            ToastUtils.display(getActivity(),
                    getString(R.string.im_chat_canot_upload_same_filename, file.getName()));

            isSuc = false;
        }
        return isSuc;
    }

    @Override
    protected void doRecallMessage(ISDPMessage message) {
        super.doRecallMessage(message);
        // A recalled message is dropped from the pending @ entries, matched by id and sender, and
        // the tip is refreshed, which may switch back to the unread tip.
        if(mTipOperator != null && mTipOperator instanceof AtTipOperator)
        {
            ArrayList<AtMeInfo> atMsgList = ((AtTipOperator)mTipOperator).mAtMsgList;
            if(atMsgList != null)
            {
                AtMeInfo atMeInfo = new AtMeInfo();
                atMeInfo.setMessageId(message.getMsgId());
                atMeInfo.setSenderUid(message.getSender());
                atMsgList.remove(atMeInfo);
                ((AtTipOperator)mTipOperator).setTvTip(atMsgList);
            }
        }
    }
}
