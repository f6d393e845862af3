/*
 * Drives a chat screen: it loads a conversation's history page by page into one shared message
 * list, keeps that list in step with live send, receive, delete and recall events, and shows it
 * through a RecyclerView adapter. Conversation observer callbacks wrap each event in a
 * MessageOperation and publish it to one of two Rx subjects. Received messages are buffered for
 * 300 ms and applied in batches; all other events are applied one at a time on the main thread.
 * History is fetched on an IO thread by getMoreMessage and merged by afterGetMessage, which on the
 * first page also sends content passed in the arguments and checks the unread tip. Around this the
 * class handles multi-select forward and delete, pinch-zoom font changes, picker and module
 * results, drafts and no-disturb state; subclasses supply the conversation, menus, contact type
 * and lift support.
 */
package com.nd.module_im.im.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im_plugin_sdk.FutureManager;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.sdp.im_plugin_sdk.PluginClass;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SystemShareClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.module_im.common.helper.AudioPlayInfo;
import com.nd.module_im.common.helper.MultiAudioPlayerHelper;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.util.ChatForwardMessageManager;
import com.nd.module_im.im.util.ChatForwardMessageManager2;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.Font2StringUtil;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.MotionEventManager;
import com.nd.module_im.im.util.MultiForwardMessageUtils;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.SnappingLinearLayoutManager;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Video;
import com.nd.module_im.im.widget.lift.Lift;
import com.nd.module_im.im.widget.lift.PetalInfo;
import com.nd.module_im.im.widget.lift.PetalInfoFactory;
import com.nd.module_im.im.widget.popView.ChatPopNewMessage;
import com.nd.module_im.notification.IMNotificationManager;
import com.nd.module_im.search_v2.activity.SelectContactActivity;
import com.nd.module_im.search_v2.type.GroupType;
import com.nd.module_im.search_v2.type.ISearchType;
import com.nd.module_im.search_v2.type.PersonType;
import com.nd.module_im.viewInterface.burn.BurnCallback;
import com.nd.module_im.viewInterface.burn.DefaultBurnModeManager;
import com.nd.module_im.viewInterface.burn.IBurnModeManager;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatMultiCheckCallback;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tumblr.remember.Remember;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

/**
 * 聊天fragment的基类
 */
public abstract class ChatFragment extends BaseIMFragment implements PluginClass, MultiAudioPlayerHelper.PlayListener, ChatItemView_Audio.OnAudioClick, ChatMultiCheckCallback {
    private static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * String resources for time dividers. setTimeDivider and updateTimeDividerOnDelete index this
     * array with the first element returned by TimeUtils.getTimeDivider, so that element must be
     * 0, 1 or 2. The second element fills the resource's format argument.
     */
    public static final int[] TIME_DIVIDER_STRING_RES = new int[]{R.string.im_chat_time_week_ago, R.string.im_chat_time_month_ago, R.string.im_chat_time_year_ago};


    /**
     * Pairs a message with what happened to it, so that observer callbacks can queue the work on a
     * subject and the subscriber can apply it on the main thread.
     */
    protected static class MessageOperation {
        public ISDPMessage message;
        public MsgOperType operation;

        public MessageOperation(ISDPMessage pMessage, MsgOperType pOperation) {
            message = pMessage;
            operation = pOperation;
        }
    }

    /**
     * The real-time subscriber switches on send, status_change, delete and recalled. Items marked
     * receive travel through the buffered subject instead and are applied by doReceiveMessage.
     */
    private enum MsgOperType {
        receive, status_change, delete, send, recalled
    }

    /**
     * Request codes matched in onActivityResult. A camera result is passed on to the preview
     * screen under REQUEST_CODE_LOCAL, so the final picture arrives through the local-picture
     * branch.
     */
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_LOCAL = 19;
    public static final int REQUEST_CODE_SMALL_VEDIO = 20;
    public static final int REQUEST_CODE_MESSAGE_FORWARD = 25;
    public static final int REQUEST_CODE_NETDISK = 26;
    public static final int REQUEST_CODE_COLLECTION = 27;
    /**
     * 群组ID
     */
    public static final String CHAT_GID = "groupId";
    /**
     * 聊天会话名称
     */
    public static final String CHAT_NAME = "name";
    /**
     * 聊天类型
     */
    public static final String CHAT_TYPE = "chatType";
    /**
     * 联系人userID
     */
    public static final String CHAT_CONTACT_ID = "contactId";
    /**
     * 会话Id
     */
    public static final String CHAT_CONVID = "conversationId";
    /**
     * 转发的消息的类型：音频、图片、文件
     */
    public static final String REPOST_CONTENT_TYPE_AUDIO = ContentType.AUDIO.getStringValue();
    public static final String REPOST_CONTENT_TYPE_IMAGE = ContentType.PICTURE.getStringValue();
    public static final String REPOST_CONTENT_TYPE_FILE = ContentType.FILE.getStringValue();
    /**
     * Argument keys for content to send when the chat opens. disposeRepost reads
     * REPOST_CONTENT_TYPE, REPOST_DATA, REPOST_DATAS and REPOST_TYPE and removes each one after
     * reading, so the same arguments bundle triggers a send only once. multiForwardMessageChoose
     * writes several of these keys into the bundle it gives to the contact picker.
     */
    public static final String REPOST_CONTENT_TYPE = "repost_content_type";
    public static final String REPOST_DATA = "repost_data";
    public static final String REPOST_DATAS = "repost_datas";
    public static final String REPOST_FILE = "repost_file";
    public static final String REPOST_TYPE = "repost_type";
    /**
     * 转发
     */
    public static final int REPOST_TYPE_FORWARD = 0;
    /**
     * 发送
     */
    public static final int REPOST_TYPE_SEND = 1;

    public static final String PARAM_NEED_RESTART = "needRestart";

    /**
     * 直接发送sdpmessage
     */
    public static final int REPOST_TYPE_SEND_OBJECT = 2;
    /**
     * Holds the font style that was in effect when the screen opened. onFinish compares it with
     * the current style.
     */
    public static final String PARAM_OLD_FONT_STYLE = "old_font_size";
    protected RecyclerView mRvMessages;
    protected ChatBottomView mBottomView;
    protected PopupWindow mTopMenu;
    /**
     * 加载历史消息的订阅
     */
    public Subscription mMoreMessageSubscribe;
    /**
     * Carries MessageOperation items for incoming messages. The field starts null and is created
     * by initSubscriber, which every observer callback calls before publishing to it.
     */
    @NonNull
    private ReplaySubject<MessageOperation> mPostDelayRefreshSubject; // 缓存一段时间的消息数据，以便批量刷新
    private Subscription mPostDelaySubscribe; // 新消息缓存后再刷新
    /**
     * Carries send, delete and recall operations, which are applied one at a time without
     * buffering. Like the buffered subject, it is created by initSubscriber.
     */
    @NonNull
    private ReplaySubject<MessageOperation> mRealTimePublishSubject;
    private Subscription mRealTimeSubscribe; // 实时刷新
    /**
     * The message list shown on screen, kept oldest first. afterInitConversation hands this same
     * instance to SDPMessageAdapter and MultiAudioPlayerHelper, so every change made here must be
     * followed by the matching adapter notification. Every notify and scroll call in this class
     * uses list index plus one as the adapter position.
     */
    protected final List<ISDPMessage> mSdpMessages = new ArrayList<>();
    /**
     * 对话
     */
    @Nullable
    protected IConversation mConversation;
    protected SDPMessageAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;
    /**
     * Read from the CHAT_CONTACT_ID argument. getChatName uses it as the key for the display-name
     * lookup, and getChatNameString uses it as the fallback title.
     */
    protected String mContactId;
    // 聊天对方的名称
    protected String toChatUsername;
    protected TextView mTvTitle;
    protected TextView mTvTip;
    protected Toolbar mToolbar;
    protected RelativeLayout mBtnSendFlower;
    /**
     * 是不是要在右上角显示发送鲜花按钮
     */
    protected boolean mShowRightTopSendFlowerBtn = false;
    /**
     * Created only when the activity has no parent activity. While it is null, lift() never starts
     * an effect.
     */
    private Lift mLift; // 扔飞机插件的实现
    protected RelativeLayout mRlContent;
    protected TextView mTvRedEnvelope;
    private ListView mLvQuickReply;// 快捷回复选择框
    private View.OnClickListener mMultiForwardListener;

    /**
     * Keys of the form "kind-count" that setTimeDivider has already placed. They are kept across
     * pages, so each divider label appears once even after older pages load.
     */
    private ArrayList<String> mTimeDividers = new ArrayList<>();
    protected @Nullable TipOperator mTipOperator;
    /**
     * Taken in afterInitConversation before the first page loads. DefaultUnReadTipOperator uses it
     * both to decide whether to show the tip and to find where unread messages begin.
     */
    protected int mUnreadMessageAmount;
    private LinearLayout mLnBottomMoreBtn;
    private ImageView mBtnMultiForward;
    private ImageView mBtnMultiDelete;
    private MenuItem mItemMore;
    /**
     * Messages ticked in multi-select mode, created lazily by check(). The forward and delete
     * buttons are enabled while it holds at least one message.
     */
    private List<ISDPMessage> mMultiCheckList;
    /**
     * Plays audio items found in mSdpMessages. It is told through notifyDataChanged whenever the
     * list changes.
     */
    private MultiAudioPlayerHelper mMultiAudioPlayerHelper;
    private ResizeRelativeLayout mRoot;
    private PhotoViewExtraDownloader mPhotoViewExtraDownloader;

    /**
     * True from a two-finger touch-down until the next up event. While it is true,
     * dispatchTouchEvent consumes events and the adapter is told that a zoom is in progress.
     */
    private boolean mIsOnZoom = false;

    /**
     * The pinch scale at which the font level last changed. It is reset to 1.0 on each two-finger
     * touch-down, and handleOnZoom measures each pinch against it.
     */
    private float mLastScale;

    /**
     * 阅后即焚模式管理
     */
    protected IBurnModeManager mBurnModeManager;
    private Subscription mForwardMsgChooseSubscription;
    private int mOldFontStyleRes;

    // 多功能插件入参
    private Map<String, Object> pluginParamMap;

    /**
     * Created only when the activity reports zoom support. When it is null, dispatchTouchEvent
     * does no pinch handling.
     */
    private ChatMotionEventManager mChatMotionEventManager;


    /**
     * Floating counter of messages that arrived while the user was scrolled away from the bottom.
     * Its count is read by onTextClick and mOnCheckNewMsgScrollListener.
     */
    private ChatPopNewMessage tv_new_message ;
    /**
     * Listeners called from onResume and onDestroy. They are added through addFragmentLifeCycle
     * and are not removed here.
     */
    private List<FragmentLifeCycle> mFragmentLifeCycles = new ArrayList<>();


    /**
     * Set in onPause and cleared in onResume. While it is true, received messages are not marked
     * read and the forbidden-send hint is not shown.
     */
    private boolean mIsPause  =false;

    /**
     * Attached to the message list in initView. Subclasses extend it through addListTouchListener.
     */
    private OnChatListTouchListener mOnTouchListener = new OnChatListTouchListener();


    /**
     * Contract the host activity must implement. onAttach throws IllegalArgumentException
     * otherwise, and the rest of the class casts getActivity() to this type without checking.
     */
    public interface ChatUIInterface {
        boolean needBirthdayTheme();

        boolean isBirthdayUser();

        boolean isSupportZoom();

        void setToolbar(Toolbar toolbar);

        void onChatError();

        void onTransmitMsg(Bundle extras, Class<? extends ChatFragment> targetChat);
    }

    /**
     * Both branches inflate the same layout. Without the birthday theme, a themed inflater is used
     * so the normal module style applies.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView;
        if (((ChatUIInterface) getActivity()).needBirthdayTheme()) {
            containerView = inflater.inflate(R.layout.im_chat_activity_chat, container, false);

        } else {
            LayoutInflater normalThemeInflater = StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme_Normal);
            containerView = normalThemeInflater.inflate(R.layout.im_chat_activity_chat, container, false);
        }
        return containerView;
    }

    /**
     * The call order matters. initComponent binds the toolbar and tip operator, initView binds the
     * list and bottom view, initArguments creates the conversation, and only then does
     * initActivityEvent wire listeners that rely on all of them. The bottom view restores its
     * saved state only when a conversation was created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Remember.init(getActivity(), getActivity().getPackageName());
        // A value of -1000 marks the argument as absent, and the current style from FontPref is
        // used instead.
        int paramOldFont = getArguments().getInt(PARAM_OLD_FONT_STYLE, -1000);
        if (paramOldFont == -1000) {
            paramOldFont = FontPref.getFontStyle();
        }

        mOldFontStyleRes = paramOldFont;

        initComponent();
        initView();
        initArguments(savedInstanceState);
        initActivityEvent();
        if (mConversation == null) {
            ((ChatUIInterface) getActivity()).onChatError();
        } else if (savedInstanceState != null) {
            mBottomView.onRestoreInstanceState(savedInstanceState);
        }
    }

    public int getOldFontStyleRes() {
        return mOldFontStyleRes;
    }

    /**
     * Subclasses return their top menu entries. Returning null or an empty list leaves mTopMenu
     * null.
     */
    protected List<IChatTopMenu> getTopMenus() {
        return new ArrayList<>();
    }

    /**
     * Builds the drop-down opened from the detail menu item, with one text item per entry. When
     * there are no entries it returns early, and onOptionsItemSelected then opens the detail
     * screen instead.
     */
    protected void initChatTopMenu() {
        List<IChatTopMenu> chatTopMenus = getTopMenus();
        if (chatTopMenus == null || chatTopMenus.isEmpty()) {
            return;
        }

        mTopMenu = new PopupWindow(getActivity());
        mTopMenu.setTouchable(true);
        mTopMenu.setOutsideTouchable(true);
        mTopMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        mTopMenu.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), (Bitmap) null));
        // Makes the popup available to plugins through the PluginClass key/value map.
        put("topMenuPopup", mTopMenu);

        LinearLayout content = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.im_chat_top_menu_layout, mRoot, false);
        content.setWeightSum(chatTopMenus.size());
        content.setBackgroundColor(ContextCompat.getColor(getActivity(), R.drawable.im_chat_top_menu_bg));

        for (final IChatTopMenu item : chatTopMenus) {
            TextView textView = (TextView) StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme)
                    .inflate(R.layout.im_chat_top_menu_item, content, false);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, item.getICon(), 0, 0);
            textView.setText(item.getName(getActivity()));
            content.addView(textView);
            // A click runs the entry against the current conversation and then closes the popup.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onClick(getActivity(), mConversation);
                    mTopMenu.dismiss();
                }
            });
        }

        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTopMenu.setFocusable(true);
        mTopMenu.setContentView(content);
        mTopMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mTopMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Closing the popup is reported to FutureManager as user interaction.
        mTopMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onUserInteraction();
            }
        });
    }

    /**
     * The conversation id is taken from the arguments first. The saved state is used only when the
     * arguments lack it. The resulting id, which may be null or empty, is passed to the subclass's
     * initConversation.
     */
    private void initArguments(Bundle savedInstanceState) {
        // 启动页面传参初始化
        mContactId = getArguments().getString(CHAT_CONTACT_ID);
        String conversationId = getArguments().getString(CHAT_CONVID);
        toChatUsername = getArguments().getString(CHAT_NAME);
        if (savedInstanceState != null && savedInstanceState.containsKey(CHAT_CONVID)) {
            // 没有传回来convId重新获取内存数据
            if (TextUtils.isEmpty(conversationId)) {
                conversationId = savedInstanceState.getString(CHAT_CONVID);
            }
        }

        initConversation(conversationId);
    }

    /**
     * Called by initArguments with the conversation id it resolved; that id may be null or empty.
     */
    protected abstract void initConversation(String contactId);

    protected void initComponent() {
        tv_new_message = (ChatPopNewMessage) findViewById(R.id.tv_new_message);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's own title is cleared because the name is shown in the tvTitle view inside
        // the toolbar.
        mToolbar.setTitle("");
        mTvTitle = (TextView) mToolbar.findViewById(R.id.tvTitle);

        // 设置 actionBar
        ((ChatUIInterface) getActivity()).setToolbar(mToolbar);

        mTipOperator = new DefaultUnReadTipOperator();

        pluginParamMap = new HashMap<>();
    }

    /**
     * Forwards gestures from MotionEventManager to the zoom handlers. onDoubleTouchTown returns
     * false, so the event keeps propagating after zoom mode starts. onUp ends zoom mode before the
     * base class handles the up event.
     */
    private class ChatMotionEventManager extends MotionEventManager {

        public ChatMotionEventManager() {
        }

        @Override
        protected boolean onZoom(float pScale, float reDegree) {
            return handleOnZoom(pScale);
        }

        @Override
        protected boolean onDoubleTouchTown() {
            handleOnDoubleTouchTown();
            return false;
        }

        @Override
        protected boolean onUp(float x, float y) {
            handleOnUp();
            return super.onUp(x, y);
        }
    }

    /**
     * Handles one touch event passed in by its caller. It returns true only while a pinch-zoom is
     * in progress, so the caller can stop the event there. Zoom tracking runs only when the list
     * has focus, which OnChatListTouchListener requests on every list touch. A touch-down outside
     * the open quick-reply list or bottom menu closes that panel, and a touch-up inside the list
     * hides the keyboard. Any exception is printed and the event is passed on.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (mRvMessages.isFocused() && mChatMotionEventManager != null) {
                mChatMotionEventManager.onTouched(ev);
                if (mIsOnZoom) {
                    return true;
                }
            }
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            Rect rect = new Rect();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // 快捷回复隐藏
                if (mLvQuickReply.getVisibility() == View.VISIBLE) {
                    mLvQuickReply.getGlobalVisibleRect(rect);
                    if (!rect.contains(x, y)) {
                        mBottomView.dismissPopQuickReply();
                    }
                } else {
                    if (mBottomView.isMenuVisible()) {
                        mBottomView.getGlobalVisibleRect(rect);
                        if (!rect.contains(x, y)) {
                            mBottomView.dismiss();
                        }
                    }
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // 隐藏软键盘
                mRvMessages.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    ActivityUtil.hideSoftInput(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hides the keyboard and gives the message list focus, which dispatchTouchEvent requires
     * before it tracks zoom. It then forwards the event to listeners added by subclasses. It
     * returns false so the list still scrolls.
     */
    private class OnChatListTouchListener implements View.OnTouchListener {
        /**
         * Stored in a set, so adding the same listener twice registers it only once.
         */
        private Set<View.OnTouchListener> mOnTouchListeners = new HashSet<>();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 点击聊天窗口收起键盘和功能界面
            ActivityUtil.hideSoftInput(getActivity());
            mRvMessages.requestFocus();

            for (View.OnTouchListener onTouchListener : mOnTouchListeners) {
                onTouchListener.onTouch(v, event);
            }
            return false;
        }
    }

    /**
     * Each subject is created together with its subscription, and only when no subscription exists
     * or the old one has been unsubscribed. Because of this, calling initSubscriber before every
     * onNext does not stack extra subscribers.
     */
    private void initSubscriber() {
        if (mPostDelaySubscribe == null || mPostDelaySubscribe.isUnsubscribed()) {
            // Collects received items into 300 ms windows and drops empty windows, so
            // doReceiveMessage runs on the main thread only when something arrived. For example,
            // three messages that arrive inside the same window are applied in a single call.
            mPostDelayRefreshSubject = ReplaySubject.create();
            // 缓冲300毫秒
            mPostDelaySubscribe = mPostDelayRefreshSubject
                    .buffer(300, TimeUnit.MILLISECONDS)
                    .filter(new Func1<List<MessageOperation>, Boolean>() {
                        @Override
                        public Boolean call(List<MessageOperation> messageOperations) {
                            return !messageOperations.isEmpty();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<MessageOperation>>() {
                        @Override
                        public void call(List<MessageOperation> messageOperations) {
                            doReceiveMessage(messageOperations);
                        }
                    }, new Action1<Throwable>() {
                        // An error ends this subscription, and a TimeoutException is not logged.
                        // The next initSubscriber call finds the subscription unsubscribed and
                        // builds a new subject and subscriber.
                        @Override
                        public void call(Throwable throwable) {
                            if (null != throwable) {
                                if (!(throwable instanceof TimeoutException)) {
                                    Logger.e(TAG, throwable.getMessage());
                                }
                            } else {
                                Logger.w(TAG, "subscriberOnReceive throwable is null");
                            }
                        }
                    });
        }

        // Applies send, status, delete and recall events one at a time on the main thread. After
        // each one, subclasses see the updated list through onMessagesChange.
        if (mRealTimeSubscribe == null || mRealTimeSubscribe.isUnsubscribed()) {
            mRealTimePublishSubject = ReplaySubject.create();
            mRealTimeSubscribe = mRealTimePublishSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MessageOperation>() {
                        @Override
                        public void call(MessageOperation messageOperation) {
                            if (messageOperation != null) {
                                ISDPMessage message = messageOperation.message;
                                switch (messageOperation.operation) {
                                    case send:
                                        doSendMessage(message);
                                        break;
                                    case status_change:
                                        doStatusChanged(message);
                                        break;
                                    case delete:
                                        doDeleteMessage(message);
                                        // A deleted message is also removed from the multi-select
                                        // set, so the action buttons do not act on rows that no
                                        // longer exist.
                                        notifyCheckList(message);
                                        break;
                                    case recalled:
                                        // 消息撤回处理
                                        doRecallMessage(message);
                                        notifyCheckList(message);
                                        break;
                                }
                                onMessagesChange(mConversation, mSdpMessages);
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Logs the error and calls initSubscriber, which rebuilds this path only
                        // if it finds the subscription already unsubscribed.
                        @Override
                        public void call(Throwable throwable) {
                            if (null != throwable) {
                                Logger.e(TAG, throwable.getMessage());
                            } else {
                                Logger.w(TAG, "subscriberOnReceive throwable is null");
                            }
                            initSubscriber();
                        }
                    });
        }
    }

    /**
     * Removes a message that has left the list from the multi-select set. Once nothing is ticked,
     * the forward and delete buttons are disabled. Does nothing when there is no selection.
     */
    private void notifyCheckList(ISDPMessage message) {
        if (mMultiCheckList != null && !mMultiCheckList.isEmpty()) {
            if (mMultiCheckList.contains(message)) {
                mMultiCheckList.remove(message);
            }
            if (mMultiCheckList.isEmpty()) {
                setBtnUnEnable();
            }
        }
    }

    /**
     * Walks the first page from newest to oldest and tries the lift effect on each unread message.
     * The loop stops at the first one that actually lifts, so at most one effect plays on entry.
     */
    private void liftWhenIn(List<ISDPMessage> messageList) {
        if (isSupportLift() && messageList != null && !messageList.isEmpty()) {
            for (int i = messageList.size() - 1; i >= 0; i--) {
                ISDPMessage message = messageList.get(i);
                if (!message.isRead()) {
                    if (lift(message)) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only a non-burn text message whose text matches a trigger from PetalInfoFactory starts the
     * effect, and only while mLift exists. Returns true only when an effect was started.
     */
    private boolean lift(ISDPMessage message) {
        if (message != null && isSupportLift() && message instanceof ITextMessage && !message.isBurn()) {
            ITextMessage textMessage = (ITextMessage) message;
            PetalInfo petalInfo = PetalInfoFactory.instance.getTriggerPetalInfo(textMessage.getText());
            if (petalInfo != null) {
                if (mLift != null) {
                    mLift.fallLift(petalInfo);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 实时接收消息（前台接收消息，延迟刷新）
     */
    protected void doReceiveMessage(List<MessageOperation> operationList) {
        // Applies one buffered batch on the main thread. Each message first removes any listed
        // message with the same replace id, then is appended once through addMessage; the whole
        // list is re-sorted afterwards. showPop is computed before the batch is added, so it
        // reflects whether the user was already scrolled away from the bottom.
        boolean isHasShakeMessage = false;

        boolean showPop = checkShowPopMessage();
        int oldSize = mSdpMessages.size();

        for (MessageOperation operation : operationList) {
            ISDPMessage message = operation.message;
            if (message != null) {
                String replaceId = message.getReplaceId();
                if (!TextUtils.isEmpty(replaceId)) {
                    // 消息覆盖
                    replaceMessage(replaceId);
                }

                addMessage(message);

                // One shake animation plays per batch, however many shake messages the batch
                // contains.
                if (!isHasShakeMessage && MessageUtils.isShakeMessage(message)) {
                    isHasShakeMessage = true;
                }
                // The counter grows for each unread message. Once it is non-zero it also grows for
                // read messages, so everything after the first unread one is counted.
                if (!message.isRead() || tv_new_message.getCount() != 0) {
                    tv_new_message.addCount();
                }

                lift(message);
            }
        }

        int newSize = mSdpMessages.size();
        if (oldSize < newSize) {
            // Appended rows start at adapter position oldSize + 1. For example, with 10 messages
            // listed and 3 new ones, adapter positions 11 to 13 are inserted.
            mAdapter.notifyItemRangeInserted(oldSize + 1, newSize - oldSize);
        }
        resortSdpMsgsAndNotify();

        mMultiAudioPlayerHelper.notifyDataChanged();

        onMessagesChange(mConversation, mSdpMessages);

        if (isHasShakeMessage) {
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.im_chat_shake);
            mRoot.startAnimation(shake);
        }

        // If the user is scrolled up, the counter pop-up is shown. At the bottom, the pop-up is
        // hidden and the list follows the new messages; size is the adapter position of the last
        // message.
        if (showPop) {
            tv_new_message.setOnClickListener(onTextClick);
            tv_new_message.checkVisibility();

        } else {
            tv_new_message.setVisibility(View.GONE);
            mLayoutManager.scrollToPosition(mSdpMessages.size());
        }

        // 若当前处于聊天窗口，则将消息标记为已读
        assert mConversation != null;
        // Messages are marked read only while the screen is in the foreground. onResume marks them
        // when the user returns.
        if (!mIsPause) {
            mConversation.setAllMessagesRead();
        }
    }

    /**
     * 重排序
     */
    private void resortSdpMsgsAndNotify() {
        // Saves the current order in an array, sorts the list by the messages' natural ordering,
        // then compares slot by slot using reference equality. A full refresh runs only if some
        // slot changed. For example, a late message with an older time moves up the list and
        // causes one notifyDataSetChanged.
        ISDPMessage[] messages = new ISDPMessage[mSdpMessages.size()];
        for (int i = 0; i < mSdpMessages.size(); i++) {
            ISDPMessage msg = mSdpMessages.get(i);
            messages[i] = msg;
        }
        Collections.sort(mSdpMessages);
        for (int i = 0; i < mSdpMessages.size(); i++) {
            ISDPMessage msg = mSdpMessages.get(i);
            if (msg != messages[i]) {
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Handles every send-state callback for a message. If the message is already listed (found
     * with indexOf, so by equals), a successful send replaces the stored object with the one
     * passed in, while any other status is only copied onto the stored object. A message that is
     * not listed is appended. Time labels are then recomputed, the list is re-sorted, and the view
     * jumps to the bottom.
     */
    protected void doSendMessage(ISDPMessage message) {
        // 被禁言时提示
        if (MessageStatus.SEND_FORBIDDEN.equals(message.getStatus()) && !this.mIsPause) {
            showForbiddenString();
        }
        // An index of -1 means the message is not listed yet, which happens on its first send
        // callback.
        int index = mSdpMessages.indexOf(message);
        if (index > -1) {
            if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
                // 发送成功后覆盖回去
                mSdpMessages.set(index, message);
            } else {
                ISDPMessage existOne = mSdpMessages.get(index);
                existOne.setStatus(message.getStatus());
            }
            mAdapter.notifyItemChanged(index + 1);
        } else {
            boolean isAdd = addMessage(message);
            if (isAdd) {
                mAdapter.notifyItemInserted(mSdpMessages.size());
            }
        }

        // 检查消息时间
        long lastTime = 0;
        // Recomputes every time label across the list. Each message is compared with the last
        // labelled time, messages that never show a time are skipped, and setTimeExtraValue
        // returns the time to carry forward.
        for (ISDPMessage msg : mSdpMessages) {
            if (!MessageUtils.isNoNeedShowTime(msg)) {
                lastTime = MessageUtils.setTimeExtraValue(msg, lastTime);
            }
        }
        resortSdpMsgsAndNotify();

        mMultiAudioPlayerHelper.notifyDataChanged();

        // 立即界面滚动到底
        mLayoutManager.scrollToPosition(mSdpMessages.size());

        //如果发送成功则触发扔飞机事件
        if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
            // The lift effect fires only once a message is confirmed sent.
            lift(message);
        }
    }

    protected void doDeleteMessage(ISDPMessage message) {
        // A null message means the whole conversation was cleared. The list, the history progress
        // row and any playing audio are all reset.
        if (message == null) {
            mSdpMessages.clear();
            mAdapter.removeMoreProgressBar(true);
            MultiAudioPlayerHelper.stopPlay();
            mAdapter.notifyDataSetChanged();
        } else {
            // The divider and time label are moved to neighbouring messages before the removal,
            // because both helpers look up the message's index in the list.
            updateTimeDividerOnDelete(message);
            updateTimeExtraValueOnDelete(message);
            int indexOf = mSdpMessages.indexOf(message);
            if (indexOf > -1) {
                mSdpMessages.remove(indexOf);
                mAdapter.clearLongClickDialog(message);
                mAdapter.notifyItemRemoved(indexOf+1);
            }

            MultiAudioPlayerHelper.stopPlay(message);
        }
    }

    protected void doRecallMessage(ISDPMessage message) {
        MessageRecallProcessor.INSTANCE.finishRecall(getActivity(),message);
        // MessageRecallProcessor runs first. If the message now counts as recalled, its audio
        // stops and the recall flag is copied onto the listed instance, so the row redraws in
        // recalled form. Messages that are not listed are ignored.
        if (MessageUtils.isRecalledMessage(message)) {
            MultiAudioPlayerHelper.stopPlay(message);
            int index = mSdpMessages.indexOf(message);
            if (index > -1) {
                ISDPMessage existOne = mSdpMessages.get(index);
                existOne.setRecallFlag(message.getRecallFlag());
                mAdapter.clearLongClickDialog(message);
                mAdapter.notifyItemChanged(index+1);
            }
        }
    }

    private void doStatusChanged(ISDPMessage message) {
        int index = mSdpMessages.indexOf(message);
        if (index >= 0) {
            // The listed instance is replaced by the updated one, but its computed time label is
            // carried over so the displayed time does not change. Messages that are not listed are
            // ignored.
            if (MessageUtils.hasKey(mSdpMessages.get(index), "time")) {
                // 保留原来的显示时间
                message.addExtValue("time", mSdpMessages.get(index).getExtraValue("time"), false);
            }
            mSdpMessages.set(index, message);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Saves the conversation id only when it came from the arguments. initArguments reads it back
     * from the saved state when the arguments lack it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        mBottomView.onSaveInstanceState(outState);
        String conversationId = getArguments().getString(CHAT_CONVID);
        if (!TextUtils.isEmpty(conversationId)) {
            outState.putString(CHAT_CONVID, conversationId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取聊天对象的名称并显示
     * <pre>
     * 可以覆盖这个方法以显示自定义的聊天对象名称
     * 覆盖这个方法同时要覆盖getChatNameString方法,一般两个会一起覆盖
     * </pre>
     */
    protected void getChatName() {
        // 获取聊天对象名称
        if (!TextUtils.isEmpty(toChatUsername)) {
            // A name passed in the arguments is used directly. Otherwise, given a contact id, any
            // pending lookup is cancelled and ContactCacheManager is asked for the display name.
            // An empty result falls back to the contact id, and an error falls back to
            // getChatNameString.
            mTvTitle.setText(getChatNameString());
        } else if (!TextUtils.isEmpty(mContactId)) {
            if (mGetNameSub != null) {
                mGetNameSub.unsubscribe();
            }
            mGetNameSub = ContactCacheManager.getInstance().getDisplayName(getContactCacheType(), mContactId)
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {
                            mGetNameSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mGetNameSub = null;
                            mTvTitle.setText(getChatNameString());
                        }

                        @Override
                        public void onNext(CharSequence charSequence) {
                            toChatUsername = mContactId;
                            if (!TextUtils.isEmpty(charSequence)) {
                                toChatUsername = charSequence.toString();
                            }
                            mTvTitle.setText(getChatNameString());
                        }
                    });
        }
    }

    /**
     * Tells ContactCacheManager which kind of id mContactId is.
     */
    protected abstract ContactCacheType getContactCacheType();

    /**
     * The pending display-name lookup. It is set to null when the lookup completes or fails, and
     * it is cancelled before a new lookup starts and in onFinish.
     */
    protected Subscription mGetNameSub;

    /**
     * 详情按钮icon
     *
     * @return 按钮icon
     */
    @DrawableRes
    protected int getGotoDetailIconRes() {
        return R.drawable.general_top_icon_man;
    }


    protected void initView() {
        mRvMessages = (RecyclerView) findViewById(R.id.list);
        mTvTip = (TextView) findViewById(R.id.tvChatTip);

        mBottomView = (ChatBottomView) findViewById(R.id.chatBottomView);
        mBottomView.setIsBirthdayUser(((ChatUIInterface) getActivity()).isBirthdayUser());
        mBottomView.setChatUIInterface((ChatUIInterface) getActivity());

        mLnBottomMoreBtn = (LinearLayout) findViewById(R.id.more_bottom_btn_ln);

        mBtnMultiForward = (ImageView) findViewById(R.id.multi_forward_btn);
        // Both multi-select buttons start disabled and are enabled by check() once a message is
        // ticked.
        mBtnMultiForward.setEnabled(false);
        mBtnMultiDelete = (ImageView) findViewById(R.id.multi_delete_btn);
        mBtnMultiDelete.setEnabled(false);

        // Builds the forward list from the selection. A null result means the selection cannot be
        // forwarded. A single item goes straight to the contact picker as a normal forward.
        // Several items become one combined message through multiForwardMessageChoose, after a
        // confirmation dialog when the first number in the returned pair is non-zero.
        mMultiForwardListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mConversation != null) {
                    Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> pair = MultiForwardMessageUtils
                            .buildForwardList(mSdpMessages, mMultiCheckList);
                    if (pair == null) {
                        Toast.makeText(getActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
                    } else if (pair.first != null) {
                        final ArrayList<ForwardMessage> forwardMessages = pair.first;
                        if (forwardMessages.size() == 1) {
                            ISDPMessage message = forwardMessages.get(0).getMessage();
                            if (MultiForwardMessageUtils.canNotForwardMessage(message)) {
                                Toast.makeText(getActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
                            } else {
                                SelectContactManager.startSelectContactActivityByForward(getActivity(), message,
                                        -1, REQUEST_CODE_MESSAGE_FORWARD);
                            }
                        } else {
                            final CharSequence chatName = getChatNameString();

                            // The title is built from the chat name, the second number in the
                            // returned pair and the conversation.
                            final String title = MultiForwardMessageUtils.getMultiForwardTitle(getActivity(),
                                    chatName.toString(), pair.second.second, mConversation);

                            if (pair.second.first != 0) {
                                MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                        .title(R.string.im_chat_prompt)
                                        .content(MultiForwardMessageUtils.getTipContent(pair.second.first))
                                        .negativeText(R.string.im_chat_cancel)
                                        .negativeColorRes(R.color.gray)
                                        .positiveText(R.string.im_chat_ok)
                                        .positiveColorRes(R.color.im_chat_light_green)
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                            }
                                        })
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                                multiForwardMessageChoose(forwardMessages, title);
                                            }
                                        }).build();
                                dialog.show();
                            } else {
                                multiForwardMessageChoose(forwardMessages, title);
                            }
                        }
                    }
                }
            }
        };

        mRoot = (ResizeRelativeLayout) findViewById(R.id.root_layout);

        // The scroll listener hides the new-message pop-up, while the touch listener manages the
        // keyboard and list focus.
        mRvMessages.addOnScrollListener(mOnCheckNewMsgScrollListener);
        mRvMessages.setOnTouchListener(mOnTouchListener);

        mLayoutManager = new SnappingLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRvMessages.setLayoutManager(mLayoutManager);

        Activity activity = getActivity();
        // Pinch-zoom is available only when the host activity reports support for it.
        if (activity != null
                && activity instanceof ChatUIInterface
                && ((ChatUIInterface) activity).isSupportZoom()) {
            mChatMotionEventManager = new ChatMotionEventManager();
        }

        mLvQuickReply = (ListView) findViewById(R.id.lv_quickreply);
        mLvQuickReply.setVisibility(View.GONE);
        mBottomView.initDepView(mLvQuickReply, mRvMessages, mRoot);
        mBtnSendFlower = (RelativeLayout) findViewById(R.id.rl_chat_send_flower);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        //当是主页面的时候，才添加Lift
        if(getActivity() != null && getActivity().getParent() == null) {
            mLift = new Lift(getActivity(), mRlContent);
        }
        mTvRedEnvelope = (TextView) findViewById(R.id.tv_red_envelope);
        // Runs last because the menu content is inflated with mRoot as its parent, so mRoot must
        // already be bound.
        initChatTopMenu();
    }

    /**
     * Enters multi-select. The title becomes a cancel label, the bottom input is replaced by the
     * forward/delete bar, and the adapter redraws every row in multi-check mode.
     */
    @Override
    public void openMultiCheck() {
        mTvTitle.setText(R.string.im_chat_cancel);
        switchMultiForward(true);
        if (mAdapter != null) {
            mAdapter.setMultiCheck(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves multi-select if it is active, restoring the title and clearing the selection. Returns
     * whether multi-select was active.
     */
    public boolean cancelMultiCheck() {
        if (mAdapter != null) {
            if (mAdapter.getMultiCheck()) {
                switchMultiForward(false);
                mTvTitle.setText(getChatNameString());
                mAdapter.setMultiCheck(false);
                mAdapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * Hook called once by DefaultUnReadTipOperator when no unread tip is needed; does nothing
     * here.
     */
    protected void afterCheckNoTip() {

    }

    /**
     * Shows the unread-count tip once, after the first page loads, and marks the first unread
     * message with a divider. It then hides the tip once the user scrolls to that message. The
     * operator is itself the scroll listener and stays attached only while the tip is visible.
     */
    protected class DefaultUnReadTipOperator extends RecyclerView.OnScrollListener implements TipOperator {

        /**
         * Set after the first completed check, so every later call does nothing.
         */
        private boolean noMoreCheck;

        @Override
        public void checkTip() {
            if (!isDetached() && getActivity() != null && mConversation != null && !noMoreCheck) {
                int unreadMessageAmount = mUnreadMessageAmount;
                // Gives a rough count of rows on screen. For example, first position 3 and last
                // position 10 give 7, so 12 unread messages show the tip but 5 do not.
                int visibleItems = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstVisibleItemPosition();
                if (!mSdpMessages.isEmpty() && unreadMessageAmount > visibleItems) {
                    mTvTip.setVisibility(View.VISIBLE);
                    mTvTip.setText(getString(R.string.im_chat_messages_unread, unreadMessageAmount));
                    mTvTip.setOnClickListener(mOnTipClickListener);

                    // The listener is removed before being added, so it is never attached twice.
                    mRvMessages.removeOnScrollListener(this);
                    mRvMessages.addOnScrollListener(this);

                    // The oldest unread message sits unreadCount places from the end of the list.
                    // For example, 20 listed and 12 unread marks index 8. If more messages are
                    // unread than are listed, the first message is marked.
                    int first = mSdpMessages.size() - mUnreadMessageAmount;
                    if (first < 0) {
                        first = 0;
                    }
                    ISDPMessage unreadFirstMsg = mSdpMessages.get(first);
                    unreadFirstMsg.addExtValue("newMessageDivider", "true", false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    afterCheckNoTip();
                }
                noMoreCheck = true;
            }
        }

        private View.OnClickListener mOnTipClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvTip.setVisibility(View.GONE);
                ActivityUtil.hideSoftInput(getActivity());

                // Scrolls to the first message that carries the divider, using its index plus one
                // as the adapter position.
                if (!mSdpMessages.isEmpty()) {
                    int count = mSdpMessages.size();
                    for (int i = 0; i < count; i++) {
                        ISDPMessage message = mSdpMessages.get(i);
                        if (MessageUtils.hasKey(message, "newMessageDivider")) {
                            mRvMessages.smoothScrollToPosition(i+1);
                            return;
                        }
                    }
                }
            }
        };

        /**
         * While the tip is visible, checks the message in the first visible row, which is at list
         * index firstPosition - 1 (never below 0). Once that message carries the divider, the user
         * has reached the first unread message, so the tip and this listener are removed.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (mTvTip.getVisibility() == View.VISIBLE) {
                if (mSdpMessages.isEmpty()) {
                    mTvTip.setVisibility(View.GONE);
                    mRvMessages.removeOnScrollListener(this);
                } else {
                    int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                    if (firstPosition >= 0 && firstPosition < mSdpMessages.size()) {
                        ISDPMessage message = mSdpMessages.get(Math.max(0, firstPosition - 1));
                        if (MessageUtils.hasKey(message, "newMessageDivider")) {
                            mTvTip.setVisibility(View.GONE);
                            mRvMessages.removeOnScrollListener(this);
                        }
                    }
                }
            }
        }
    }

    protected interface TipOperator {

        void checkTip();
    }

    /**
     * Disables both multi-select action buttons.
     */
    public void setBtnUnEnable() {
        mBtnMultiForward.setEnabled(false);
        mBtnMultiDelete.setEnabled(false);
    }

    /**
     * Shows or hides the multi-select bar in place of the bottom input, and hides the detail menu
     * item while selecting. On close, it removes each message's "checked" extra and empties the
     * selection, so reopening starts with nothing ticked.
     */
    private void switchMultiForward(boolean pIsOpen) {
        if (pIsOpen) {
            mBottomView.setVisibility(View.INVISIBLE);
            mLnBottomMoreBtn.setVisibility(View.VISIBLE);
            if (null != mItemMore) {
                mItemMore.setVisible(false);
            }
        } else {
            if (null != mItemMore) {
                mItemMore.setVisible(true);
            }
            mBottomView.setVisibility(View.VISIBLE);
            mLnBottomMoreBtn.setVisibility(View.GONE);

            // The "checked" extra is removed from every message, not only from the selected ones.
            for (ISDPMessage message : mSdpMessages) {
                message.removeExtraValue("checked", false);
            }
            mAdapter.notifyDataSetChanged();

            if (mMultiCheckList != null) {
                mMultiCheckList.clear();
                setBtnUnEnable();
            }
        }
    }

    /**
     * When the font style differs from the one at open time and the close is not a burn-mode
     * switch, the new size is reported to IMComponent and the app's launch intent is started with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void onFinish(boolean isBurnMoreSwitch) {
        int currentFontStyle = FontPref.getFontStyle();

        if (mOldFontStyleRes != currentFontStyle && !isBurnMoreSwitch) {
            // 字体改变，重启
            IMComponent.onFontSizeChanged(getActivity(), currentFontStyle);
            Intent i = getActivity().getPackageManager()
                    .getLaunchIntentForPackage(getActivity().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }

        if (mGetNameSub != null) {
            mGetNameSub.unsubscribe();
        }

        super.onDestroyView();
    }

    /**
     * Refreshes all rows, skipping the call when no adapter exists yet. Used after a zoom changes
     * the font level.
     */
    private void notifyDatasetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends zoom mode for both this class and the adapter.
     */
    private void handleOnUp() {
        mIsOnZoom = false;
        if (mAdapter != null) {
            mAdapter.setIsOnZoom(false);
        }
    }

    /**
     * @param scale 负责多点触摸，缩放的变化
     * @return 返回时候处理时间，如果返回true则该事件终止向下传递，，返回false，则该事件向下传递
     */
    private boolean handleOnZoom(float scale) {
        // Moves the font level by at most one step per call, and only once the pinch has grown or
        // shrunk by more than 0.5 since mLastScale. For example, with mLastScale 1.0 and scale
        // 1.6, the change of 0.6 raises level 2 to 3 if the maximum allows. mLastScale then
        // becomes 1.6, so the next step needs a scale above 2.1. The new level is clamped to the
        // min and max levels, and nothing changes while FontPref reports level -1.
        boolean result = true;
        float change = scale - mLastScale;

        int index = FontPref.getFontStyleLevel();

        int maxIndex = FontPref.getMaxFontStyleLevel();
        int minIndex = FontPref.getMinFontStyleLevel();

        int result2 = 0;

        if (change > 0.5) {
            result2++;
        } else if (change < -0.5) {
            result2--;
        }

        if (index != -1) {
            int newIdx = index + result2;

            if (newIdx > maxIndex) {
                newIdx = maxIndex;
            }
            if (newIdx < minIndex) {
                newIdx = minIndex;
            }

            if (newIdx != index) {
                FontPref.setFontStyleLevel(newIdx);
                // Applies the new style to the activity theme and redraws all rows, so text sizes
                // update without reopening the screen.
                getActivity().getTheme().applyStyle(FontPref.getFontStyle(), true);

                notifyDatasetChanged();

                // 弹Toast提示
                ToastUtils.display(getActivity(), Font2StringUtil.fontToString(getResources(), newIdx));
                mLastScale = scale;
                // false is returned only after a level change; every other call returns true.
                result = false;
                EventAspect.triggerEvent("IM_talk_news", "缩放");
            }
        }

        return result;
    }

    /**
     * Starts zoom mode and resets the scale baseline to 1.0. It cancels any pending long press
     * and, from API 19, other pending input on the list, so a pinch is not taken as a long press
     * on a message.
     */
    private void handleOnDoubleTouchTown() {
        mIsOnZoom = true;
        mLastScale = 1.0f;
        if (mRvMessages != null) {
            mRvMessages.cancelLongPress();
        }
        if (android.os.Build.VERSION.SDK_INT >= 19 && mRvMessages != null) {
            mRvMessages.cancelPendingInputEvents();
        }
        if (mAdapter != null) {
            mAdapter.setIsOnZoom(true);
        }
    }

    /**
     * Passes a re-initialised conversation to the bottom view; does nothing if either the view or
     * the conversation is null.
     */
    protected void refreshBottomFunction(IConversation conversation) {
        if (mBottomView != null && conversation != null) {
            mBottomView.refreshAfterConversationReInited(conversation);
        }
    }

    protected abstract boolean isSupportLift();

    /**
     * With no conversation, shows a toast and reports a chat error. Otherwise it creates the
     * burn-mode manager, registers the conversation observer, builds the audio helper and the
     * adapter over mSdpMessages, hands the conversation and menus to the bottom view, and records
     * the unread count. It then starts loading the newest page, using a null anchor message.
     */
    protected void afterInitConversation() {
        if (mConversation == null) {
            ToastUtils.display(getActivity(), R.string.im_chat_conversation_init_id_fail);
            ((ChatUIInterface) getActivity()).onChatError();
        } else {
            mBurnModeManager = new DefaultBurnModeManager(mContactId, (BurnCallback) getActivity());
            List<IBottomFunction> menus = getBottomMenusFactory().getMenus(mConversation);

            // 增加消息监听
            mConversation.addConversationObserver(observer);

            mMultiAudioPlayerHelper = new MultiAudioPlayerHelper(mSdpMessages);
            mMultiAudioPlayerHelper.setPlayListener(this);
            mAdapter = new SDPMessageAdapter(getActivity(), mRvMessages, mSdpMessages, mConversation);
            mAdapter.setMultiCheckCallback(this);

            mPhotoViewExtraDownloader = new PhotoViewExtraDownloader(getActivity());
            mAdapter.setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);

            mAdapter.setOnAudioClick(this);
            if (mBottomView != null) {
                mAdapter.setChatItemHeadLongClick(mBottomView.getChatItemHeadLongClick());
                // In burn mode the bottom menu is hidden and the text input is shown.
                if ( mBurnModeManager.isBurn()) {
                    mBottomView.hideMenuShowInput();
                }
            }
            mRvMessages.setAdapter(mAdapter);
            mBottomView.setConversation(mConversation, menus, mBurnModeManager);

            // Read before the first page loads, so the count still includes messages that the
            // first load marks as read.
            mUnreadMessageAmount = mConversation.getUnreadMessageAmount();

            getMoreMessage(mConversation, null);
        }
    }

    /**
     * 处理转发和发送
     */
    private void disposeRepost() {
        // 处理转发和发送
        String strSendMessage = null;
        // Sends content passed in by another screen, once only, because each key is removed from
        // the arguments after it is read. A "multi_msg" entry carries a ready message object.
        // Otherwise REPOST_TYPE chooses the path: FORWARD parses REPOST_DATA and treats a parse
        // failure as a chat error, SEND builds an audio, picture or file message from a path, and
        // SEND_OBJECT parses the data and skips it silently on failure. REPOST_DATAS is handled
        // afterwards.
        String strSendMessageType = null;
        Bundle extras = getArguments();
        if (extras != null) {
            if (extras.containsKey(REPOST_DATA)) { // 可能是转发
                strSendMessage = extras.getString(REPOST_DATA);
                extras.remove(REPOST_DATA);
            }
            if (extras.containsKey(REPOST_CONTENT_TYPE)) {
                strSendMessageType = extras.getString(REPOST_CONTENT_TYPE);
                extras.remove(REPOST_CONTENT_TYPE);
            }
            if (extras.containsKey("multi_msg")) {
                // 再次转发的时候
                ISDPMessage pMessage = (ISDPMessage) extras.getSerializable("multi_msg");
                extras.remove("multi_msg");
                // REPOST_TYPE is removed as well, so it cannot affect a later call.
                extras.remove(REPOST_TYPE);
                sendMessage(pMessage);
            } else {
                if (!TextUtils.isEmpty(strSendMessage)
                        && !TextUtils.isEmpty(strSendMessageType)) {
                    // When REPOST_TYPE is absent, the content is treated as a forward.
                    int type = extras.getInt(REPOST_TYPE, REPOST_TYPE_FORWARD);
                    extras.remove(REPOST_TYPE);
                    switch (type) {
                        case REPOST_TYPE_FORWARD:
                            ISDPMessage message = MessageFactory
                                    .parseFromString(strSendMessage);
                            if (message == null) { // message有可能为null，需要在这里作一下异常处理
                                ToastUtils.display(getActivity(),
                                        "forward message error:"
                                                + strSendMessage);
                                ((ChatUIInterface) getActivity()).onChatError();
                            } else {
                                sendMessage(message);
                            }
                            break;
                        case REPOST_TYPE_SEND:
                            doSendMessageFromOtherModule(strSendMessageType,
                                    strSendMessage);
                            break;
                        case REPOST_TYPE_SEND_OBJECT:
                            ISDPMessage singleMessage = MessageFactory.parseFromString(strSendMessage);
                            if (singleMessage != null) {
                                sendMessage(singleMessage);
                            }
                            break;
                    }
                }
                // Each string is parsed and passed to sendMessage, which ignores a null result. An
                // exception stops the loop and is printed, and the key is removed either way. A
                // missing or empty list returns before the key is removed.
                if (extras.containsKey(REPOST_DATAS)) { // 可能是转发多条
                    // 将传来的单条消息分别发给当前聊天窗口

                    try {
                        List<String> strMessages = extras.getStringArrayList(REPOST_DATAS);
                        if (strMessages == null || strMessages.isEmpty()) {
                            return;
                        }
                        for (String strMsg : strMessages) {
                            ISDPMessage message = MessageFactory.parseFromString(strMsg);
                            sendMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    extras.remove(REPOST_DATAS);
                }
            }
        }
    }

    /**
     * 发送从别的module传过来的消息（语音文件/图片文件/文件）
     *
     * @param strSendMessageType 消息类型
     * @param strFileUrl         文件路径
     */
    private void doSendMessageFromOtherModule(
            String strSendMessageType, String strFileUrl) {
        // Picks audio, picture or file by comparing the type string with the ContentType values.
        // An empty argument or any other type sends nothing, and creation errors are printed.
        if (TextUtils.isEmpty(strSendMessageType)) {
            return;
        }
        if (TextUtils.isEmpty(strFileUrl)) {
            return;
        }
        try {
            ISDPMessage message;
            if (strSendMessageType.equals(REPOST_CONTENT_TYPE_AUDIO)) { // 音频消息
                message = MessageFactory.createAudioMessage(strFileUrl)
                        .create();
            } else if (strSendMessageType.equals(REPOST_CONTENT_TYPE_IMAGE)) { // 图片消息
                message = MessageFactory.createPictureMessage(strFileUrl)
                        .create();
            } else if (strSendMessageType.equals(REPOST_CONTENT_TYPE_FILE)) {
                message = MessageFactory.createFileMessage(strFileUrl)
                        .create();
            } else {
                return;
            }
            sendMessage(message);
        } catch (IMException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the title, registers for no-disturb changes and wires the multi-select buttons.
     */
    protected void initActivityEvent() {
        getChatName();
        // 加入禁止打扰不同线程观察
        NoDisturbManager.INSTANCE.addNoDisturbObserver(noDisturbObserver);

        //Muti msg
        mBtnMultiForward.setOnClickListener(mMultiForwardListener);
        // After confirmation, deletes each ticked message through the conversation and then leaves
        // multi-select mode. Nothing happens with an empty selection or no conversation.
        mBtnMultiDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMultiCheckList != null && !mMultiCheckList.isEmpty()) {
                    if (mConversation != null) {
                        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                .title(R.string.im_chat_prompt)
                                .content(R.string.im_chat_ensure_delete)
                                .negativeText(R.string.im_chat_cancel)
                                .negativeColorRes(R.color.gray)
                                .positiveText(R.string.im_chat_ok)
                                .positiveColorRes(R.color.im_chat_light_green)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        for (ISDPMessage sdpMessage : mMultiCheckList) {
                                            mConversation.deleteMessage(sdpMessage);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        cancelMultiCheck();
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                    }
                                }).build();
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * 消息监听，处理消息的发送、接收、删除和撤回
     */
    IConversationObserver observer = new IConversationObserver() {
        // Receives conversation events and turns each into a MessageOperation for the main thread.
        // Sends, deletes and recalls go to the real-time subject, while received messages go to
        // the buffered one. initSubscriber runs before each onNext, so a subject exists even
        // before the first page finishes loading. specialProcess lets a subclass take a sent or
        // received message out of this flow.
        @Override
        public void onMessageSend(ISDPMessage message) {
            if (message != null) {
                if (!specialProcess(message)) {
                    initSubscriber();
                    MessageOperation operator = new MessageOperation(message, MsgOperType.send);
                    mRealTimePublishSubject.onNext(operator);
                }
            }
        }

        @Override
        public void onMessageReceived(ISDPMessage message) {
            if (message != null) {
                if (!specialProcess(message)) {
                    initSubscriber();
                    MessageOperation operator = new MessageOperation(message, MsgOperType.receive);
                    mPostDelayRefreshSubject.onNext(operator);
                }
            }
        }

        @Override
        public void onMessageDeleted(ISDPMessage message, String conversationId) {
            // A null message together with a conversation id is still passed on; doDeleteMessage
            // treats a null message as a full clear of the list.
            if (message == null && TextUtils.isEmpty(conversationId)) {
                Logger.e("chat", "notify delete message error:empty message and conversationId");
            } else {
                initSubscriber();
                MessageOperation operator = new MessageOperation(message, MsgOperType.delete);
                mRealTimePublishSubject.onNext(operator);
            }
        }

        @Override
        public void onMessageRecalled(ISDPMessage message) {
            if (message != null) {
                initSubscriber();
                MessageOperation operator = new MessageOperation(message, MsgOperType.recalled);
                mRealTimePublishSubject.onNext(operator);
            }
        }

    };

    /**
     * Only RESULT_OK results are handled, and the bottom panel is closed before dispatching.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mBottomView.dismiss();
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // 发送拍照图片
                    File file = mBottomView.getCameraFile();
                    if (file != null && file.exists()) {
                        // The photo goes through the preview screen first. Its result comes back
                        // under REQUEST_CODE_LOCAL and is sent by that branch.
                        PreviewActivity.start(this, file.getAbsolutePath(), REQUEST_CODE_LOCAL);
                    }

                    break;
                case REQUEST_CODE_LOCAL: // 发送本地图片
                    if (data != null) {
                        // The picker result holds the chosen paths and whether original-size
                        // images were requested.
                        PhotoPickerResult pickerResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                        sendSelectedPictures(pickerResult.getPathList(), pickerResult.isOriginal());
                    }
                    break;
                case REQUEST_CODE_SMALL_VEDIO: {
                    onSmallVideoResult(data);
                }
                break;
                // Marks the message whose local id was returned as having played to completion.
                case ChatItemViewBurn_Video.SHOW_VIDEO_REQUEST_CODE: // 打开全景图
                    String msgId = data.getStringExtra("localMsgId");
                    for (ISDPMessage sdpMessage : mSdpMessages) {
                        if (sdpMessage.getLocalMsgID().equals(msgId)) {
                            sdpMessage.addExtValue("play_status", "completion", false);
                            break;
                        }
                    }
                    break;
                case 4098:
                    // 处理手写板内容
                    onHandWriteResult(data);
                    break;
                // The forward contact picker has returned, so multi-select mode is closed.
                case REQUEST_CODE_MESSAGE_FORWARD:
                    // 关闭多选模式
                    cancelMultiCheck();
                    break;
                case REQUEST_CODE_NETDISK:
                    onNetDiskResult(data);
                    break;
                // Results with this code are read by doSendLocalFile as a list of file paths.
                case 4100:
                    doSendLocalFile(data);
                    break;
                case REQUEST_CODE_COLLECTION:
                    onCollectionResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理选择文件
     *
     * @param data 选择结果
     */
    private void doSendLocalFile(Intent data) {
        // For each path that passes isValidUploadPath and exists, the file is decoded for its
        // bounds only. A width or height of -1 means it is not a decodable image, so it is sent as
        // a file message; otherwise it is sent as an original-size picture. Each missing file
        // shows a toast.
        if (null == data) {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
            return;
        }
        if (null == mConversation) {
            Logger.w(ChatFragment.class, "onActivityResult mConversation is null");
            return;
        }
        List<String> paths = data.getStringArrayListExtra("paths");
        if (null == paths || paths.size() == 0) {
            return;
        }
        for (String path : paths) {
            final File file = new File(path);
            if (!isValidUploadPath(path)) {
                continue;
            }
            if (file.exists()) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opt);
                if (-1 == opt.outWidth || -1 == opt.outHeight) {
                    try {
                        ISDPMessage message = MessageFactory
                                .createFileMessage(file.getAbsolutePath())
                                .create();

                        sendMessage(message);
                    } catch (IMException e) {
                        e.printStackTrace();
                    }
                } else {
                    ArrayList<String> paths1 = new ArrayList<String>();
                    paths1.add(path);
                    sendSelectedPictures(paths1, true);
                }
            } else {
                ToastUtils.display(getActivity(), R.string.im_chat_file_not_exist);
            }
        }
    }

    /**
     * Hook that lets subclasses skip paths; every path is accepted here.
     */
    protected boolean isValidUploadPath(String path) {
        return true;
    }

    /**
     * Asks for confirmation showing the video's formatted size, then sends it as a video message
     * with the current burn setting. Nothing is sent when the result has no VideoInfo.
     */
    private void onSmallVideoResult(Intent data) {
        if (data == null) {
            return;
        }

        final VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
        if (videoInfo == null) {
            return;
        }

        String size = Util.getSize(videoInfo.getVideoSize());

        new MaterialDialog.Builder(getContext())
                .title(R.string.im_chat_hint)
                .content(getString(R.string.im_chat_video_size_confirm_to_send, size))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        try {
                            boolean isBurn = mBurnModeManager.isBurn();
                            ISDPMessage message  = MessageFactory
                                    .createVideoMessage(videoInfo.getVideoThumbImgPath(), videoInfo.getVideoFilePath(), true)
                                    .setIsBurn(isBurn)
                                    .create();
                            sendMessage(message);
                        } catch (IMException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();

    }

    /**
     * Each map in "send_list" with a non-empty md5 becomes a file message built from its md5,
     * name, size and local file path. The path is an empty string when no local file is given.
     * Entries that are not HashMaps or have no md5 are skipped, and a creation error shows a toast
     * while the loop continues.
     */
    private void onNetDiskResult(Intent data) {
        if (null == data) {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
            return;
        }

        Serializable param = data.getSerializableExtra("send_list");
        ArrayList<?> mapList = (ArrayList<?>) param;
        HashMap<?, ?> map;

        for (Object mapParam : mapList) {
            if (mapParam instanceof HashMap) {
                map = (HashMap<?, ?>) mapParam;

                MessageFileInfo fileInfo = new MessageFileInfo();
                fileInfo.md5 = (String) map.get("md5");
                if (!TextUtils.isEmpty(fileInfo.md5)) {
                    fileInfo.name = (String) map.get("file_name");
                    fileInfo.size = (Long) (map.get("file_size"));
                    File file = (File) map.get("local_file");

                    fileInfo.path = file == null ? "" : file.getAbsolutePath();
                    try {
                        ISDPMessage message = MessageFactory
                                .createFileMessageByMd5(fileInfo)
                                .create();
                        sendMessage(message);
                    } catch (IMException e) {
                        e.printStackTrace();
                        ToastUtils.display(getActivity(), e.getMessage());
                    }
                }
            }
        }

    }

    /**
     * 处理手写板结果
     */
    private void onHandWriteResult(Intent data) {
        // Sends the picture at the returned URI's path. It uses the same two-argument factory call
        // as non-original picture sends.
        if (null == data) {
            Logger.w(ChatFragment.class, "onHandWriteResult data is null");
            return;
        }
        Uri uri = data.getData();
        if (null == uri) {
            Logger.w(ChatFragment.class, "onHandWriteResult uri is null");
            return;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            Logger.w(ChatFragment.class, "onHandWriteResult path is null");
            return;
        }
        try {
            ISDPMessage message  = MessageFactory.createPictureMessage(path, true).create();
            sendMessage(message);
        } catch (IMException e) {
            e.printStackTrace();
            ToastUtils.display(getActivity(), "onHandWriteResult:" + e.getMessage());
        }

    }

    /**
     * 将map转成合并消息
     *
     * @param map 收藏数据
     * @return 消息，失败时为null
     */
    private ISDPMessage getMsgFromCollection(Map map) {
        // Parses the "message" value as a JSON array and builds a message from the first object
        // only. Returns null when the value is empty, is not a JSON array, is an empty array, or
        // its first element is not an object.
        String msgJsons = (String) map.get("message");
        if (TextUtils.isEmpty(msgJsons)) {
            Logger.w("ChatFragment", " message is empty");
            return null;
        }

        Logger.d("ChatFragment", " message = " + msgJsons);
        JSONArray msgsJson = null;
        try {
            msgsJson = new JSONArray(msgJsons);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (msgsJson == null || msgsJson.length() == 0) { // 不是合并消息
            Logger.w("ChatFragment", " message can not to json array:" + msgJsons);
            return null;
        }

        //create ISDPMessage
        JSONObject msgJson = null;
        try {
            msgJson = msgsJson.getJSONObject(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (msgJson == null) {
            Logger.w("ChatFragment", "object is null! " + msgJsons);
            return null;
        }
        return ChatForwardMessageManager2.INSTANCE.createMessageByForward(msgJson);
    }

    /**
     * 处理从云收藏页面选择的Item，之后发送出去
     */
    private void onCollectionResult(Intent data) {
        // A map with a "message" key holds a JSON message array. Any other map is turned into a
        // message directly by ChatForwardMessageManager. A null result sends nothing.
        ISDPMessage msg;
        if (null == data || !data.hasExtra("selected_collection")) {
            Logger.w(ChatFragment.class, "onActivityResult data is null");
        } else {
            Map map = (Map) data.getSerializableExtra("selected_collection");
            if (map.containsKey("message")) {
                msg = getMsgFromCollection(map);
            } else {
                msg = ChatForwardMessageManager.INSTANCE.createMessageByForward(map);
            }
            if (null != msg) {
                sendMessage(msg);
            }
        }
    }

    /**
     * 发送所选的图片
     */
    private void sendSelectedPictures(final ArrayList<String> pSelectedImage, final boolean isOriginal) {
        // Sends each path on an IO thread. Paths that MediaStore lists as videos go out as video
        // messages with a JPEG thumbnail; all others go out as pictures. mergeDelayError lets
        // every path be tried before one failure toast is shown on the main thread, and only while
        // the fragment is still added.
        if (null == pSelectedImage || pSelectedImage.isEmpty()) {
            return;
        }

        final Context applicationContext = getContext().getApplicationContext();

        final ContentResolver contentResolver = applicationContext.getContentResolver();

        final Func1<String, Void> sendPicture = new Func1<String, Void>() {
                    @Override
                    public Void call(String result) {
                        // A positive id means MediaStore has this path as a video.
                        long videoId = isVideo(contentResolver, result);
                        if (videoId > 0) { // 视频, 视频默认原图发送
                            OutputStream os = null;
                            Bitmap bitmap = null;
                            try {
                                // The thumbnail is written to a uniquely named cache file at JPEG
                                // quality 80, and the resulting message carries a "compress"
                                // extra. If MediaStore returns no thumbnail, nothing is sent for
                                // this path.
                                File thumbFile = FilePathManager.getImageCacheFile(applicationContext, UUID.randomUUID().toString() + ".jpg", true);
                                os = new FileOutputStream(thumbFile);
                                bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContext().getContentResolver(), videoId, MediaStore.Images.Thumbnails.MINI_KIND, null);
                                if (null != bitmap) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                                    bitmap.recycle();
                                    boolean isBurn = mBurnModeManager.isBurn();
                                    ISDPMessage message = MessageFactory
                                            .createVideoMessage(thumbFile.getAbsolutePath(), result, false)
                                            .setIsBurn(isBurn)
                                            .create();
                                    message.addExtValue("compress", "true", true);
                                    sendMessage(message);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                // The failing path is attached to the error before it is rethrown,
                                // so mergeDelayError can report it.
                                throw OnErrorThrowable.from(OnErrorThrowable.addValueAsLastCause(e, result));
                            } catch (IMException e) {
                                e.printStackTrace();
                                throw OnErrorThrowable.from(OnErrorThrowable.addValueAsLastCause(e, result));
                            } finally {
                                if (null != os) {
                                    try {
                                        os.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (null != bitmap) {
                                    bitmap.recycle();
                                }
                            }
                        } else { // 图片, gif或原图不压缩
                            try {
                                boolean isBurn = mBurnModeManager.isBurn();

                                ISDPMessage message;

                                // GIFs and original-size requests use the one-argument factory
                                // call; other pictures pass true as the second argument.
                                if (Utils.isGifFile(result) || isOriginal) {
                                    message = MessageFactory
                                            .createPictureMessage(result)
                                            .setIsBurn(isBurn)
                                            .create();
                                } else {
                                    message = MessageFactory
                                            .createPictureMessage(result, true)
                                            .setIsBurn(isBurn)
                                            .create();
                                }
                                sendMessage(message);

                            } catch (IMException e) {
                                e.printStackTrace();
                                throw OnErrorThrowable.from(OnErrorThrowable.addValueAsLastCause(e, result));
                            }
                        }
                        return null;
                    }
                };
        Observable.mergeDelayError(Observable.from(pSelectedImage)
                .map(new Func1<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(String path) {
                        return Observable.just(path).map(sendPicture);
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isAdded()) {
                            ToastUtils.display(getActivity(), R.string.im_chat_file_send_fail);
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    /**
     * 判断是否为视频
     *
     * @param contentResolver 内容解析器
     * @param result          文件路径
     * @return 视频id，不是视频时为0
     */
    private long isVideo(ContentResolver contentResolver, String result) {
        // Queries external video media for a row whose data column matches the path through LIKE,
        // with no wildcards added. Returns that row's _ID, or 0 when nothing matches, and closes
        // the cursor in both cases.
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] proj = {MediaStore.Video.Media._ID};
        Cursor cursor = contentResolver.query(uri, proj, MediaStore.Video.Media.DATA + " LIKE ?", new String[]{result}, null);

        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            long id = cursor.getLong(cursor.getColumnIndex(proj[0]));
            cursor.close();
            return id;
        }
        if (null != cursor) {
            cursor.close();
        }
        return 0L;
    }

    /**
     * 禁止打扰监听
     */
    INoDisturbObserver noDisturbObserver = new INoDisturbObserver() {

        // Refreshes the title icon when the change concerns this conversation. It is ignored until
        // a conversation with an id exists.
        @Override
        public void onNoDisturbStatusChanged(String id, boolean isSet) {
            if (mConversation == null) {
                return;
            }
            if (mConversation.getConversationId() == null) {
                return;
            }
            if (mConversation.getConversationId().equals(id)) {
                resetNoDisturb();
            }
        }
    };

    /**
     * Unregisters both observers, stops audio and ends every subscription, so no late callback
     * reaches the views. It then notifies the lifecycle listeners, calls destroy on each attached
     * row that implements IChatListItem, and finally detaches the adapter.
     */
    @Override
    public void onDestroy() {
        if (mConversation != null) {
            mConversation.removeConversationObserver(observer);
        }
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(noDisturbObserver);

        MultiAudioPlayerHelper.stopPlay();

        if (mPostDelaySubscribe != null) {
            mPostDelaySubscribe.unsubscribe();
        }
        if (mRealTimeSubscribe != null) {
            mRealTimeSubscribe.unsubscribe();
        }
        if (mMoreMessageSubscribe != null) {
            mMoreMessageSubscribe.unsubscribe();
        }
        if (mPhotoViewExtraDownloader != null) {
            mPhotoViewExtraDownloader.onDestory();
        }
        if (mLift != null) {
            mLift.destroy();
        }

        //多重消息转发回收
        if (mForwardMsgChooseSubscription != null) {
            mForwardMsgChooseSubscription.unsubscribe();
        }

        for (FragmentLifeCycle fragmentLifeCycle : mFragmentLifeCycles) {
            fragmentLifeCycle.onDestroy(this);
        }

        // Only rows currently attached to the list are visited.
        int childCount = mRvMessages.getChildCount();
        View childAt;
        RecyclerView.ViewHolder childViewHolder;
        for (int i = 0; i < childCount; i++) {
            childAt = mRvMessages.getChildAt(i);
            childViewHolder = mRvMessages.getChildViewHolder(childAt);
            if (childViewHolder.itemView instanceof IChatListItem) {
                ((IChatListItem) childViewHolder.itemView).destroy();
            }
        }

        //置空,方便回收内存
        mRvMessages.setAdapter(null);

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        mBottomView.onStart();
    }

    /**
     * Marks this conversation as the current one in IMGlobalVariable and marks its messages read,
     * but only once messages have been loaded. With no conversation, the current id is cleared. It
     * also refreshes the no-disturb icon and the adapter, cancels notifications and notifies the
     * lifecycle listeners.
     */
    @Override
    public void onResume() {
        super.onResume();

        mIsPause = false;
        resetNoDisturb();
        if (mAdapter != null) {
            mAdapter.refresh();
        }

        // 取消消息通知
        cancelNotify();

        if (mConversation != null) {
            IMGlobalVariable.setCurrChatConversationId(mConversation.getConversationId());

            // 若当前处于聊天窗口，则将消息标记为已读，但需要确保已经初始化了会话消息
            if (mSdpMessages.isEmpty()) {
                // not change;
            } else {
                mConversation.setAllMessagesRead();
            }
        } else {
            IMGlobalVariable.setCurrChatConversationId("");
        }

        // The root background is cleared on a later turn of the main thread, not right away.
        mRoot.post(new Runnable() {
            @Override
            public void run() {
                // 必须增加错误保护.如果退出的速度太快,postRunnable还没来得及取消,
                // 而setBackgroundResource的时候可能fragement已经被干掉,导致空指针
                if (isAdded()) {
                    mRoot.setBackgroundResource(0);
                }
            }
        });

        for (FragmentLifeCycle fragmentLifeCycle : mFragmentLifeCycles) {
            fragmentLifeCycle.onResume(this);
        }
    }

    /**
     * Cancels every IM notification; subclasses can override this to cancel fewer.
     */
    protected void cancelNotify() {
        IMNotificationManager.INSTANCE.cancelAll();
    }

    /**
     * 如果获取到的{@link #toChatUsername}是空的就返回{@link #mContactId},或全空
     *
     * @return 获取到的聊天对象名称
     */
    protected CharSequence getChatNameString() {
        return TextUtils.isEmpty(toChatUsername) ? mContactId : toChatUsername;
    }

    /**
     * 重置禁止打扰图标
     */
    protected void resetNoDisturb() {
        // Shows the no-disturb icon at the end of the title with 15 px padding, or removes it.
        // mConversation must not be null here.
        boolean isNoDisturb = ConversationUtils.isNoDisturb(mConversation.getConversationId());
        if (isNoDisturb) {
            mTvTitle.setCompoundDrawablePadding(15);
            Drawable notIcon = CommonSkinUtils.getDrawable(getActivity(), R.drawable.chat_list_icon_not);
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, notIcon, null);
        } else {
            mTvTitle.setCompoundDrawablePadding(0);
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Stops audio, clears the current conversation id and sets mIsPause. The bottom view's draft
     * goes into the conversation's draft extension, which is saved only when addDraft returns
     * true.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 停止语音播放
        MultiAudioPlayerHelper.stopPlay();

        IMGlobalVariable.setCurrChatConversationId("");

        mIsPause = true;
        if (mConversation != null) {
            IConversationExt_Draft ext = mConversation.getExtraInfo(IConversationExt_Draft.class);
            if (ext != null) {
                if (ext.addDraft(mBottomView.getDraft())) {
                    // 持久化草稿到数据库
                    mConversation.saveOrUpdateExtraInfo(ext);
                }
            }
        }
    }

    /**
     * 返回键监听
     *
     * @return true表示已经处理完back事件,false表示当前界面应该关闭
     */
    public boolean onBackPressed() {
        return mBottomView.dismiss();
    }

    /**
     * 一些特殊处理
     *
     * @param message 消息
     * @return true表示已处理，不再走默认流程
     */
    protected boolean specialProcess(ISDPMessage message) {
        // Hook for subclasses: returning true keeps a sent or received message out of the default
        // list handling.
        return false;
    }

    /**
     * Hook called when a send comes back as SEND_FORBIDDEN while the screen is visible; does
     * nothing here.
     */
    protected void showForbiddenString() {

    }

    /**
     * Hides the new-message pop-up once the counted messages are on screen. For example, with 30
     * messages, a count of 3 and last visible position 28, 3 + 28 = 31 is greater than 30, so the
     * pop-up hides.
     */
    private RecyclerView.OnScrollListener mOnCheckNewMsgScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (tv_new_message.getVisibility() == View.VISIBLE) {
                int lastItem = mLayoutManager.findLastVisibleItemPosition();
                if (tv_new_message.getCount() + lastItem > mSdpMessages.size()) {
                    tv_new_message.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * True when the last message, at adapter position size, is not the last visible row. For
     * example, with 30 messages, last visible position 29 gives true, while position 30 means the
     * user is at the bottom and gives false.
     */
    private boolean checkShowPopMessage() {
        return mLayoutManager.findLastVisibleItemPosition() < (mSdpMessages.size() - 1 + 1);
    }

    /**
     * 添加消息,按时间插入
     *
     * @param message 消息
     * @return 是否已添加
     */
    private boolean addMessage(ISDPMessage message) {
        // Skips a message that is already listed (by equals). Otherwise it sets the new message's
        // time label against the newest listed message that has one, or against 0 on an empty
        // list, and appends it without sorting; callers sort afterwards. If no listed message has
        // a time label, the new one gets none.
        boolean isAdd = true;
        // 先判断是否已经存在
        if (mSdpMessages.contains(message)) {
            isAdd = false;
        } else {
            int size = mSdpMessages.size();
            if (size != 0) {
                ISDPMessage last = null;
                // 从列表末尾向前找第一个有时间索引的消息
                for (int j = size - 1; j > -1; j--) {
                    last = mSdpMessages.get(j);
                    if (MessageUtils.hasKey(last, "time")) {
                        long time = last.getTime();
                        // The shift implies the seconds value sits in the upper 32 bits. For
                        // example, a value of 1,500,000,000 × 2^32 shifts back to 1,500,000,000
                        // seconds.
                        if (time > 10000000000L) {
                            //统一转换成秒
                            time = (time >> 32);
                        }
                        MessageUtils.setTimeExtraValue(message, time);
                        break;
                    }
                }
            } else {
                MessageUtils.setTimeExtraValue(message, 0);
            }

            mSdpMessages.add(message);
        }
        return isAdd;
    }

    /**
     * 获取消息
     *
     * @see #afterGetMessage(IConversation, List)
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void getMoreMessage(@NonNull final IConversation conversation, ISDPMessage lastMessage) {
        // Loads one page on an IO thread and merges it on the main thread. The load-more listener
        // is removed first, so scrolling cannot start a second request; afterGetMessage adds it
        // back when a full page arrives. The subscription is kept in mMoreMessageSubscribe, which
        // onGetMoreScrollListener checks and onDestroy cancels.
        mRvMessages.removeOnScrollListener(onGetMoreScrollListener);

        mMoreMessageSubscribe = getMessagesObservable(conversation, lastMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ISDPMessage>>() {
                    @Override
                    public void call(List<ISDPMessage> messageList) {
                        afterGetMessage(conversation, messageList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the progress row is removed and load-more stays off.
                        mRvMessages.removeOnScrollListener(onGetMoreScrollListener);
                        mAdapter.removeMoreProgressBar(!mSdpMessages.isEmpty());
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Each completed load makes the list visible and sets up the live event
                        // subscribers if they do not exist yet.
                        mRvMessages.setVisibility(View.VISIBLE);
                        initSubscriber();
                    }
                });
    }

    /**
     * @param conversation {@link #mConversation}
     */
    protected void afterGetMessage(IConversation conversation, List<ISDPMessage> messagelist) {
        //通过判断list大小,查看是否还有更多的消息
        boolean hasMessage;
        // Merges a page of older messages in front of the list. On first entry, when the list is
        // empty, it first sends any content passed in the arguments and may play the lift effect.
        // A page of at least CHAT_PAGE messages means older ones may exist, so the load-more
        // listener is re-armed; a shorter or empty page removes the progress row.
        if (messagelist != null && !messagelist.isEmpty()) {
            hasMessage = true;
        } else {
            hasMessage = false;
        }

        // This check must run before the page is inserted, since the insert makes the list
        // non-empty.
        boolean isFirstEnter = mSdpMessages.isEmpty();
        //处理转发和发送
        if (isFirstEnter) {
            disposeRepost();
        }
        if (hasMessage) {//当前还有更多消息
            if (isFirstEnter) {//第一次显示会话
                //第一次进来时触发扔飞机效果
                liftWhenIn(messagelist);
            }
            // Inserts at index 0 from the newest message down, so the page keeps its oldest-first
            // order in front of the existing messages; messages already listed are skipped.
            for (int i = messagelist.size() - 1; i >= 0; i--) {
                ISDPMessage isdpMessage = messagelist.get(i);
                if (!mSdpMessages.contains(isdpMessage)) {
                    mSdpMessages.add(0, isdpMessage);
                }
            }
            mMultiAudioPlayerHelper.notifyDataChanged();
            mAdapter.notifyDataSetChanged();

            onMessagesChange(conversation, mSdpMessages);

            if (messagelist.size() >= IMGlobalVariable.CHAT_PAGE) {
                mRvMessages.addOnScrollListener(onGetMoreScrollListener);
            } else {
                mRvMessages.removeOnScrollListener(onGetMoreScrollListener);
                mAdapter.removeMoreProgressBar(!mSdpMessages.isEmpty());
            }
            // 加载历史消息后保持当前可见位置；首次进入时为最后一条（头部已显示时也不越界）
            int index = Math.min(mLayoutManager.findFirstVisibleItemPosition() + messagelist.size() + 1, mSdpMessages.size());
            // The top of the second attached row is used as the scroll offset.
            View v = mRvMessages.getChildAt(1);
            int topOffset = (v == null) ? 0 : v.getTop();
            mLayoutManager.scrollToPositionWithOffset(index, topOffset);
            if (isFirstEnter) {
                mRvMessages.smoothScrollToPosition(index);
            }
        } else { //当前已经获取完毕
            mRvMessages.removeOnScrollListener(onGetMoreScrollListener);
            mAdapter.removeMoreProgressBar(!mSdpMessages.isEmpty());
        }

        // The unread tip is checked after a layout pass, when visible positions are known.
        if (isFirstEnter) {
            afterGetMessages();
            mRvMessages.post(new Runnable() {
                @Override
                public void run() {
                    if (mTipOperator != null) {
                        mTipOperator.checkTip();
                    }
                }
            });
        }
    }

    /**
     * 首次获取完消息后调用
     */
    protected void afterGetMessages() {

    }

    /**
     * 获取消息
     * <p>
     * <p>此处独立一个方法,以方便外界对消息的获取进行控制
     *
     * @param conversation 会话
     * @param lastMessage  从这条消息往前获取,为null时从最新开始
     * @return 消息列表的Observable
     */
    @NonNull
    protected Observable<List<ISDPMessage>> getMessagesObservable(@NonNull final IConversation conversation, final ISDPMessage lastMessage) {
        // Fetches up to a page of messages earlier than lastMessage. On the first load the page
        // grows to the unread count when that is larger, so every unread message is present for
        // the divider; for example, if CHAT_PAGE were 20 and 35 messages were unread, 35 would
        // load. Time labels and dividers are set here on the IO thread, and the conversation is
        // marked read when this is the first page. The emitted list may be null or empty.
        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                int count = IMGlobalVariable.CHAT_PAGE;
                int unReadCount = conversation.getUnreadMessageAmount();
                if (lastMessage == null && unReadCount > 0 && unReadCount > count) {
                    count = unReadCount;
                }
                List<ISDPMessage> sdpMessagesBefore = conversation.getEarlierMessages(lastMessage, count);
                if (sdpMessagesBefore != null && !sdpMessagesBefore.isEmpty()) {
                    // Reversed so the page matches the list's oldest-first order.
                    Collections.reverse(sdpMessagesBefore);
                    long lastTime = 0;
                    // 检查消息时间
                    for (ISDPMessage message : sdpMessagesBefore) {
                        if (!MessageUtils.isNoNeedShowTime(message)) {
                            lastTime = MessageUtils.setTimeExtraValue(message, lastTime);
                        }
                    }

                    setTimeDivider(sdpMessagesBefore);

                    if (mSdpMessages.isEmpty() && mConversation != null) {
                        mConversation.setAllMessagesRead();
                    }
                }
                subscriber.onNext(sdpMessagesBefore);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Hook for subclasses, called after each change with the conversation and the full list; does
     * nothing here.
     */
    protected void onMessagesChange(@NonNull IConversation conversation, @NonNull List<ISDPMessage> sdpMessages) {

    }

    /**
     * Walks the page from newest to oldest, clearing each old divider and asking TimeUtils which
     * age bucket the message falls in, as a kind index and a count. The first message met in each
     * bucket, which is its newest, gets the label. The key, for example "1-3" for kind 1 with
     * count 3, is remembered so that older messages and later pages in the same bucket get none.
     * The stored time is shifted right by 32 bits to get seconds, then multiplied by 1000 for
     * milliseconds.
     */
    protected void setTimeDivider(List<ISDPMessage> pSdpMessagesBefore) {
        for (int i = pSdpMessagesBefore.size() - 1; i >= 0; i--) {
            ISDPMessage message = pSdpMessagesBefore.get(i);
            message.removeExtraValue("timeDivider", false);
            long target = (message.getTime() >> 32) * 1000;

            int[] divider = TimeUtils.getTimeDivider(target, System.currentTimeMillis());
            if (divider != null) {
                String key = divider[0] + "-" + divider[1];
                if (!mTimeDividers.contains(key)) {
                    mTimeDividers.add(key);
                    String dividerString = getString(TIME_DIVIDER_STRING_RES[divider[0]], divider[1]);
                    message.addExtValue("timeDivider", dividerString, false);
                }
            }
        }
    }

    /**
     * When a message carrying a divider is deleted, a label is recomputed on the message just
     * before it, unless that message already has one. A message at index 0 passes its divider to
     * no one.
     */
    private void updateTimeDividerOnDelete(ISDPMessage pMessage) {
        if (MessageUtils.hasKey(pMessage, "timeDivider")) {
            int index = mSdpMessages.indexOf(pMessage);
            if (index >= 1) {
                ISDPMessage last = mSdpMessages.get(index - 1);
                if (last != null && !MessageUtils.hasKey(last, "timeDivider")) {
                    long target = (last.getTime() >> 32) * 1000;
                    int[] divider = TimeUtils.getTimeDivider(target, System.currentTimeMillis());
                    if (divider != null) {
                        String dividerString = getString(TIME_DIVIDER_STRING_RES[divider[0]], divider[1]);
                        last.addExtValue("timeDivider", dividerString, false);
                    }
                }
            }
        }
    }

    /**
     * When a message with a time label is deleted, the next message, if it has none, gets a label
     * computed against 0, so a time still shows at that point. Deleting the last message needs no
     * change.
     */
    private void updateTimeExtraValueOnDelete(ISDPMessage pMessage) {
        if (pMessage != null && !mSdpMessages.isEmpty()) {
            if (MessageUtils.hasKey(pMessage, "time")) {
                int index = mSdpMessages.indexOf(pMessage);
                if (index > -1 && index != mSdpMessages.size() - 1) {
                    ISDPMessage nextOne = mSdpMessages.get(index + 1);
                    if (!MessageUtils.hasKey(nextOne, "time")) {
                        MessageUtils.setTimeExtraValue(nextOne, 0); // 如果删除了含有时间标签的消息,就把下一条消息的时间标签重新检查,并标记
                    }
                }
            }
        }
    }

    /**
     * Loads the next older page when scrolling stops with the top row visible, using the oldest
     * listed message as the anchor.
     */
    private RecyclerView.OnScrollListener onGetMoreScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mLayoutManager.findFirstVisibleItemPosition() == 0
                    //滑到顶部
                    && newState == RecyclerView.SCROLL_STATE_IDLE) {
                // A new request starts only after the previous one has finished, which an
                // unsubscribed mMoreMessageSubscribe shows. This keeps one fling from starting two
                // loads.
                if (mConversation != null && !mSdpMessages.isEmpty()) {
                    // 避免在请求消息时多次触发读取下一页消息
                    if (mMoreMessageSubscribe.isUnsubscribed()) {
                        getMoreMessage(mConversation, mSdpMessages.get(0));
                    }
                }
            }
        }

    };

    private View.OnClickListener onTextClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Scrolls to the first of the counted new messages. For example, 30 messages with a
            // count of 3 give index 27 and adapter position 28; a count larger than the list
            // clamps to the top.
            int last = mSdpMessages.size() - tv_new_message.getCount();
            if (last < 0) {
                last = 0;
            }
            mRvMessages.smoothScrollToPosition(last + 1);
            tv_new_message.setVisibility(View.GONE);
        }
    };

    /**
     * Any playback stops first. Tapping the item that is already playing therefore just stops it,
     * while tapping a different item starts that one.
     */
    @Override
    public void onAudioClick(AudioPlayInfo audio) {
        boolean unsame = !audio.equals(mMultiAudioPlayerHelper.getPlayingInfo());
        MultiAudioPlayerHelper.stopPlay();
        if (unsame) {
            mMultiAudioPlayerHelper.play(getActivity(), audio);
        }
    }

    /**
     * Rows draw the playback state, so each start, stop and completion redraws the list.
     */
    @Override
    public void onStartPlay() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStopPlay() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletePlay() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Enforces the host contract early: the activity must implement both ChatUIInterface and
     * BurnCallback, which later code casts to without checking.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof ChatUIInterface)) {
            throw new IllegalArgumentException();
        }
        if (!(activity instanceof BurnCallback)) {
            throw new IllegalArgumentException();
        }

        ActivityUtil.hideSoftInput(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    protected void setActivityTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    /**
     * The detail item opens the top menu popup under the toolbar when one was built, and opens the
     * detail screen otherwise. Other items return false.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.chat_menu_detail) {
            if (mTopMenu == null) {
                EventAspect.triggerEvent("IM_talk_news", "聊天设置");
                gotoDetail();
            } else {
                mTopMenu.showAsDropDown(mToolbar, 0, 1);
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.im_chat_chat, menu);
        // The item is kept so that multi-select mode can hide and show it.
        mItemMore = menu.findItem(R.id.chat_menu_detail);
        ThemeUtils.setMenuIconFromSkin(mItemMore, getGotoDetailIconRes());
    }

    /**
     * Opens the chat's detail screen; used when no top menu was built.
     */
    protected abstract void gotoDetail();

    /**
     * Splits a message into pieces of at most 1000 characters with MessageUtils and sends each
     * piece through the conversation. Nothing is sent for a null message or while there is no
     * conversation.
     */
    protected void sendMessage(final ISDPMessage message) {
        if (message != null && mConversation != null) {
            //发送单条消息长度压缩在1000字以下
            List<ISDPMessage> messages = MessageUtils.splitLongMessage(message, 1000);
            for (ISDPMessage msg : messages) {
                mConversation.sendMessage(msg);
            }
        }
    }

    /**
     * 通过replaceId去查找是否已经存在同一条消息，若存在就移除，实现类似更新的效果
     *
     * @param replaceId 替换标识
     * @return 被移除消息的位置，没有找到可移除的消息时返回-1
     */
    protected int replaceMessage(String replaceId) {
        // Removes the first listed message with the same replace id and returns its index. A
        // listed message with a null replace id never matches, because equals is called on the
        // non-null argument.
        int result = -1;
        int sdpMessagesSize = mSdpMessages.size();
        for (int i = 0; i < sdpMessagesSize; i++) {
            ISDPMessage sdpMessage = mSdpMessages.get(i);
            if (replaceId.equals(sdpMessage.getReplaceId())) {
                mSdpMessages.remove(sdpMessage);
                result = i;
                mAdapter.notifyItemRemoved(i+1);
                break;
            }
        }
        return result;
    }

    /**
     * Reports user interaction on this screen to FutureManager.
     */
    public void onUserInteraction() {
        FutureManager.INSTANCE.onUserInteraction(this);
    }

    /**
     * Key/value store that plugins read and write through PluginClass; the top menu popup is
     * stored under "topMenuPopup".
     */
    @Override
    public Object get(String key) {
        return pluginParamMap.get(key);
    }

    @Override
    public void put(String key, Object nullable) {
        pluginParamMap.put(key, nullable);
    }

    /**
     * Adds a message to the selection once and enables both action buttons. The list is created on
     * the first tick.
     */
    @Override
    public void check(ISDPMessage message) {
        if (mMultiCheckList == null) {
            mMultiCheckList = new ArrayList<>();
        }
        if (!mMultiCheckList.contains(message)) {
            mMultiCheckList.add(message);
            mBtnMultiForward.setEnabled(true);
            mBtnMultiDelete.setEnabled(true);
        }
    }

    /**
     * Removes a message from the selection and disables both buttons once the selection is empty.
     */
    @Override
    public void unCheck(ISDPMessage message) {
        if (mMultiCheckList != null) {
            if (mMultiCheckList.contains(message)) {
                mMultiCheckList.remove(message);
            }
            if (mMultiCheckList.isEmpty()) {
                setBtnUnEnable();
            }
        }
    }

    /**
     * Subclass listeners receive every touch on the message list after the base handling.
     */
    protected void addListTouchListener(View.OnTouchListener listener) {
        mOnTouchListener.mOnTouchListeners.add(listener);
    }

    protected void removeListTouchListener(View.OnTouchListener listener) {
        mOnTouchListener.mOnTouchListeners.remove(listener);
    }

    protected abstract IChatBottomFactory getBottomMenusFactory();

    /**
     * Registers a listener for onResume and onDestroy; the same listener added twice is called
     * twice.
     */
    public void addFragmentLifeCycle(FragmentLifeCycle fragmentLifeCycle) {
        mFragmentLifeCycles.add(fragmentLifeCycle);
    }

    /**
     * Callbacks invoked from this fragment's onDestroy and onResume.
     */
    public interface FragmentLifeCycle {
        void onDestroy(ChatFragment chatFragment);

        void onResume(ChatFragment chatFragment);
    }

    /**
     * Finds the first and the last non-null message in the forward list. If they are the same
     * object, only one real message exists and it is forwarded on its own. Otherwise a summary is
     * built on an IO thread, and an associate message spanning the first and last times, with the
     * given title, is created and handed to SelectContactActivity.
     */
    private void multiForwardMessageChoose(final ArrayList<ForwardMessage> forwardMessages, final String title) {
        ISDPMessage firstMsg = null;
        for (int i = 0; i < forwardMessages.size(); i++) {
            ISDPMessage msg = forwardMessages.get(i).getMessage();
            if (msg != null) {
                firstMsg = msg;
                break;
            }
        }
        ISDPMessage lastMsg = null;
        for (int i = forwardMessages.size() - 1; i >= 0; i--) {
            ISDPMessage msg = forwardMessages.get(i).getMessage();
            if (msg != null) {
                lastMsg = msg;
                break;
            }
        }
        // If every entry is null, firstMsg stays null and the combined-message path is taken.
        if (firstMsg != null && firstMsg == lastMsg) {
            if (MultiForwardMessageUtils.canNotForwardMessage(firstMsg)) {
                Toast.makeText(getActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
            } else {
                SelectContactManager.startSelectContactActivityByForward(
                        getActivity(), firstMsg, -1, REQUEST_CODE_MESSAGE_FORWARD);
            }
        } else {
            // Only the first emitted summary is used. The subscription is kept so that onDestroy
            // can cancel it.
            Observable<CharSequence> observable =
                    MultiForwardMessageUtils.getSummaryObservable(getActivity(),
                            20, forwardMessages);
            final ISDPMessage finalLastMsg = lastMsg;
            final ISDPMessage finalFirstMsg = firstMsg;
            mForwardMsgChooseSubscription = observable
                    .first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence charSequence) {
                            try {
                                ISDPMessage message = MessageFactory.createAssociateMessage(forwardMessages, finalFirstMsg
                                                .getTime(), finalLastMsg.getTime(), title,
                                        charSequence.toString(), mConversation.getEntityGroupTypeValue())
                                        .create();

                                //启动选择联系人界面
                                Intent intent1 = new Intent(getActivity(), SelectContactActivity.class);
                                intent1.putExtra("need_file_assist", true);
                                Bundle pBundle = new Bundle();
                                // 设置msg_title,因为初始化标题的时候要用到这个
                                pBundle.putString("msg_title", title);
                                // REPOST_CONTENT_TYPE, REPOST_TYPE set to SEND and REPOST_DATA are
                                // keys disposeRepost reads; there, a "multi_msg" entry takes
                                // priority over them.
                                pBundle.putString(REPOST_CONTENT_TYPE, message.getContentType());
                                pBundle.putInt(REPOST_TYPE, REPOST_TYPE_SEND);
                                pBundle.putString(REPOST_DATA, message.toString());
                                pBundle.putSerializable("search_type",
                                        new PersonType(MultiForwardMessageUtils.ForwardPersonConfirmDlg.class));
                                pBundle.putString("title", getString(R.string.im_chat_forward));
                                pBundle.putSerializable("multi_msg", message);
                                pBundle.putSerializable("multi_msg_data", forwardMessages);
                                // group
                                ArrayList<ISearchType> searchTypes = new ArrayList<>();
                                searchTypes.add(new GroupType(MultiForwardMessageUtils.ForwardGroupConfirmDlg.class));
                                pBundle.putSerializable("sub_search_type", searchTypes);

                                intent1.putExtras(pBundle);
                                ChatFragment.this.startActivityForResult(intent1, ChatFragment.REQUEST_CODE_MESSAGE_FORWARD);
                            } catch (IMException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Rejects smiley pictures that come from the emotion mall, but only when the mall is enabled;
     * every other id is valid.
     */
    protected boolean isPictureMessageValid(String dentryId) {
        boolean isValid = true;
        if (CommonUtils.isSmileyMessage(dentryId) && IMComConfig.hasSmileyMall()) {
            String smileyCode = dentryId.replace("smiley://", "");
            if (EmotionManager.getInstance().isEmotionFromMall(smileyCode)) {
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Reads this conversation's picture keys from the database and keeps those that
     * isPictureMessageValid accepts. mConversation must not be null.
     */
    public List<PictureKeyMessage> getMessagesWithPicture() {
        List<PictureKeyMessage> pictureKeyList = PictureKeyTableOperator.getPictureKeyList(mConversation.getConversationId(), new PictureKeyTableOperator.PictureKeyFilter() {
            @Override
            public boolean isValid(PictureKeyMessage pictureKeyMessage) {
                String dentryId = pictureKeyMessage.getUrl();
                return isPictureMessageValid(dentryId);
            }
        });
        return pictureKeyList;
    }

    /**
     * Long-press actions for the picture viewer, in this order: view in browser, save, system
     * share and QR detection.
     */
    public PluginPictureLongClickListener getLongClickListener() {
        PluginPictureLongClickListener.Builder builder = new PluginPictureLongClickListener
                .Builder();

        PluginPictureLongClickListener build = builder
                .addLongClickItem(new ViewInBrowseClickItem())
                .addLongClickItem(new SaveClickItem())
                .addLongClickItem(new SystemShareClickItem())
                .addLongClickItem(new QRDetectClickItem()).build();
        return build;
    }

    /**
     * Hook for subclasses; the picture-list button is enabled here.
     */
    public boolean isNeedPicListButton() {
        return true;
    }

    /**
     * Hook for subclasses; the multi-message activity menu is enabled here.
     */
    public boolean enableMultMsgActivityMenu() {
        return true;
    }

    /**
     * Returns one of two fixed type codes depending on whether burn mode is on. mBurnModeManager,
     * which afterInitConversation creates, must already exist.
     */
    public int getEmotionType() {
        return mBurnModeManager.isBurn() ? 6 : 14;
    }

}
