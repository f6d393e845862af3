/*
 * Holds the chat input state between sends. setConversation must run before sendText does
 * anything, and @-mentions build up in mAtUids until the next send. The camera file path is kept
 * across instance-state saves so the photo can be found when the result comes back. The text input
 * bar and the public-account menu container take turns in one slot, and the function pager opens
 * beside them. The listeners keep the pager, the menu and the soft keyboard from showing together,
 * while the Send button and '+' swap with the input text and menu availability.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.util.RecentPicManager;
import com.nd.module_im.viewInterface.burn.IBurnModeManager;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatItemHeadLongClick;
import com.nd.sdp.android.common.res.StyleUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 聊天界面底部：文字（@群成员）输入与发送，功能菜单（拍照、图片、文件……），公众号菜单。
 * 文字由这里发给会话；功能的结果按请求码回到聊天界面，由它生成消息
 */
public class ChatBottomView extends LinearLayout {
    /** 单条文字消息的最大长度，更长的分成几条发送 */
    private static final int MAX_TEXT_LENGTH = 1000;
    /**
     * The camera result arrives in the hosting activity's onActivityResult under this code, not in
     * this view.
     */
    private static final int REQUEST_CODE_CAMERA = 18;
    /**
     * Bundle key under which onSaveInstanceState stores the camera file's absolute path.
     */
    private static final String KEY_CAMERA_FILE = "im_chat_bottom_camera_file";
    /** @全体成员 */
    public static final String AT_ALL = "ALL";

    private EditText mEtInput;
    private Button mBtnSend;
    private Button mBtnMore;
    /**
     * Switches between the public-account menu and the text input bar; it is made visible only by
     * initMenuView.
     */
    private Button mBtnSwitchMenu;
    /**
     * Hidden whenever the menu container is shown, and shown whenever it is hidden.
     */
    private View mInputBar;
    private ChatBottomViewPager mFunctionPager;
    private ViewGroup mMenuContainer;

    /**
     * Set by initDepView and may stay null; every use checks for null.
     */
    private ListView mLvQuickReply;
    private RecyclerView mRvMessages;

    /**
     * Null until setConversation; while it is null, sendText returns without sending.
     */
    private IConversation mConversation;
    private IBurnModeManager mBurnModeManager;
    private ChatFragment.ChatUIInterface mChatUIInterface;
    private boolean mIsBirthdayUser;
    /**
     * Called on every text change, including ones made by code, such as clearing after a send or
     * inserting a mention.
     */
    private Action0 mTextChangeCallback;
    /**
     * Set just before the camera is launched and read back through getCameraFile once the result
     * arrives.
     */
    private File mCameraFile;
    /** 输入中@到的人（uid，或 {@link #AT_ALL}） */
    private final Set<String> mAtUids = new LinkedHashSet<>();

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates into this view, so the ids looked up below belong to the bottom layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.im_chat_bottom_view, this);
        mInputBar = findViewById(R.id.im_chat_bottom_input_bar);
        mEtInput = (EditText) findViewById(R.id.im_chat_bottom_input);
        mBtnSend = (Button) findViewById(R.id.im_chat_bottom_send);
        mBtnMore = (Button) findViewById(R.id.im_chat_bottom_more);
        mBtnSwitchMenu = (Button) findViewById(R.id.im_chat_bottom_switch_menu);
        mFunctionPager = (ChatBottomViewPager) findViewById(R.id.im_chat_bottom_functions);
        mMenuContainer = (ViewGroup) findViewById(R.id.im_chat_bottom_menu_container);

        mBtnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        mBtnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The '+' acts as a toggle: a second tap hides the pager again.
                if (isMenuVisible()) {
                    mFunctionPager.setVisibility(GONE);
                } else {
                    // Hides the keyboard first so it and the function pager are not on screen at
                    // the same time.
                    hideSoftInput();
                    mFunctionPager.setVisibility(VISIBLE);
                    showRecentPicture();
                }
            }
        });
        mBtnSwitchMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPspMenu(mMenuContainer.getVisibility() != VISIBLE);
            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTextChangeCallback != null) {
                    mTextChangeCallback.call();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the Send/'+' swap follows the text without callers
                // refreshing it.
                refreshSendButton();
            }
        });
        mEtInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the input closes the function pager, so the pager and the keyboard are
                // not both open.
                if (hasFocus) {
                    mFunctionPager.setVisibility(GONE);
                }
            }
        });
        // Sets the initial button state once the listeners are in place. setConversation runs it
        // again after the menu list is known.
        refreshSendButton();
    }

    /** 打开功能菜单时，提示刚拍的照片（30秒内、只提示一次），点击预览后发送（请求码19） */
    private void showRecentPicture() {
        // isLastChange gates the popup. getRecentPopup may still return null, in which case
        // nothing is shown.
        if (RecentPicManager.isLastChange(getContext())) {
            PopupWindow popup = RecentPicManager.getRecentPopup(getContext());
            if (popup != null) {
                // Anchored to the window's bottom-end corner and lifted from the window bottom by
                // this view's height.
                popup.showAtLocation(this, Gravity.BOTTOM | Gravity.END, 0, getHeight());
            }
        }
    }

    public void setIsBirthdayUser(boolean isBirthdayUser) {
        mIsBirthdayUser = isBirthdayUser;
    }

    public void setChatUIInterface(ChatFragment.ChatUIInterface chatUIInterface) {
        mChatUIInterface = chatUIInterface;
    }

    /**
     * 底部相关的界面：快捷回复列表、消息列表（发送后滚到底部）和根布局
     */
    public void initDepView(ListView lvQuickReply, RecyclerView rvMessages, ViewGroup root) {
        mLvQuickReply = lvQuickReply;
        mRvMessages = rvMessages;
    }

    /**
     * 会话就绪：功能菜单（没有菜单就不显示"+"），阅后即焚状态，恢复草稿
     */
    public void setConversation(IConversation conversation, List<IBottomFunction> menus, IBurnModeManager burnModeManager) {
        mConversation = conversation;
        mBurnModeManager = burnModeManager;
        // Menus are set before refreshSendButton because whether '+' can show depends on this
        // list.
        mFunctionPager.setBottomMenuData(menus);
        mFunctionPager.refreshAfterConversationReInited(conversation);
        refreshSendButton();
        IConversationExt_Draft draft = conversation.getExtraInfo(IConversationExt_Draft.class);
        // The draft is restored only into an empty input, so text already typed is not overwritten
        // when the conversation is set again.
        if (draft != null && !TextUtils.isEmpty(draft.getDraft()) && mEtInput.length() == 0) {
            mEtInput.setText(draft.getDraft());
            // Places the cursor after the restored draft.
            mEtInput.setSelection(mEtInput.length());
        }
    }

    public void refreshAfterConversationReInited(IConversation conversation) {
        mFunctionPager.refreshAfterConversationReInited(conversation);
    }

    public EditText getEditText() {
        return mEtInput;
    }

    /** 要保存的草稿：输入框的文字 */
    public String getDraft() {
        // Returned untrimmed, so whitespace-only input comes back as is.
        return mEtInput.getText().toString();
    }

    public void setTextChangeCallback(Action0 callback) {
        mTextChangeCallback = callback;
    }

    public void onStart() {
        refreshSendButton();
    }

    /**
     * 发送输入的文字：空白不发；超过{@link #MAX_TEXT_LENGTH}字分成几条；@到的人放在消息头里
     */
    private void sendText() {
        String text = mEtInput.getText().toString();
        // Whitespace-only text is not sent, but non-blank text is sent untrimmed, leading and
        // trailing spaces included.
        if (mConversation == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        EventAspect.triggerEvent("IM_talk_input", "发送");
        // Burn mode is read once, so every chunk of one send gets the same flag.
        boolean isBurn = mBurnModeManager != null && mBurnModeManager.isBurn();
        // Splits the text into MAX_TEXT_LENGTH pieces. For example, 2500 characters give starts 0,
        // 1000 and 2000, so three messages of 1000, 1000 and 500 characters are sent in that
        // order.
        for (int start = 0; start < text.length(); start += MAX_TEXT_LENGTH) {
            ISDPMessage message = MessageFactory
                    .createTextMessage(text.substring(start, Math.min(text.length(), start + MAX_TEXT_LENGTH)))
                    .setIsBurn(isBurn)
                    .create();
            // Every chunk carries the full @ list, but the header is added only when the built
            // message is an SDPMessageImpl.
            if (!mAtUids.isEmpty() && message instanceof SDPMessageImpl) {
                ((SDPMessageImpl) message).addHeader(new MessageHeader_At(mAtUids.toArray(new String[mAtUids.size()])));
            }
            mConversation.sendMessage(message);
        }
        // Mentions are cleared first. setText("") then fires the text watcher, which calls the
        // text-change callback and refreshes the buttons.
        mAtUids.clear();
        mEtInput.setText("");
        // Scrolls to the last adapter item only when the list is known and not empty, since an
        // empty list would give position -1.
        if (mRvMessages != null && mRvMessages.getAdapter() != null && mRvMessages.getAdapter().getItemCount() > 0) {
            mRvMessages.scrollToPosition(mRvMessages.getAdapter().getItemCount() - 1);
        }
    }

    /** 有文字时显示"发送"，否则显示打开功能菜单的"+"（有菜单时） */
    private void refreshSendButton() {
        // With no text and no menus, Send stays visible but disabled, so the slot is not left
        // empty.
        boolean hasText = mEtInput.getText().toString().trim().length() > 0;
        boolean hasMenu = mFunctionPager.getBottomList() != null && !mFunctionPager.getBottomList().isEmpty();
        mBtnSend.setVisibility(hasText || !hasMenu ? VISIBLE : GONE);
        mBtnSend.setEnabled(hasText);
        mBtnMore.setVisibility(hasText || !hasMenu ? GONE : VISIBLE);
    }

    /**
     * 在光标处插入"名字 "（前面的@已在输入框中），并记下这个成员。名字取到之前先显示uid
     */
    public void onAtGroupMember(final String uri) {
        // The uid is recorded before the text is inserted, so it goes into the @ header at send
        // time even if the name lookup fails.
        mAtUids.add(uri);
        final String placeholder = uri + " ";
        insertAtCursor(placeholder);
        ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, uri).first()
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        // Looks for the first occurrence of the uid plus a space. If the user
                        // edited it away, nothing is replaced; with two identical placeholders,
                        // only the first is renamed.
                        int start = mEtInput.getText().toString().indexOf(placeholder);
                        if (start >= 0 && !TextUtils.isEmpty(name)) {
                            // Replaces just the uid characters and keeps the space; for example,
                            // "@u1 " becomes "@Alice ".
                            mEtInput.getText().replace(start, start + uri.length(), name);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Lookup errors are ignored, which leaves the uid text in place.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /** @全体成员 */
    public void onAtAll() {
        mAtUids.add(AT_ALL);
        // The visible text comes from a string resource, while the header entry is the AT_ALL
        // constant.
        insertAtCursor(getContext().getString(R.string.im_chat_bottom_at_all) + " ");
    }

    private void insertAtCursor(CharSequence text) {
        // getSelectionStart returns -1 when the field has no cursor; clamping to 0 inserts at the
        // beginning in that case.
        int start = Math.max(mEtInput.getSelectionStart(), 0);
        mEtInput.getText().insert(start, text);
    }

    /**
     * 长按群聊消息的头像：@该成员
     */
    public IChatItemHeadLongClick getChatItemHeadLongClick() {
        return new IChatItemHeadLongClick() {
            @Override
            public void onChatItemHeadLongClick(String uid) {
                // Only group conversations react; in other chats, or before setConversation, a
                // long press does nothing.
                if (mConversation == null || mConversation.getChatterEntity() != MessageEntity.GROUP) {
                    return;
                }
                // The tag is true only while the '@' below is inserted and is reset right after.
                // Anything that reads the tag during that text change sees true, and false
                // afterwards.
                mEtInput.setTag(R.id.chat_id_at_function, true);
                insertAtCursor("@");
                mEtInput.setTag(R.id.chat_id_at_function, false);
                // Then records the uid and inserts its placeholder as for a member picked from a
                // list.
                onAtGroupMember(uid);
                mEtInput.requestFocus();
            }
        };
    }

    /**
     * 拍照：记下照片文件，打开相机，结果（请求码18）回到聊天界面
     */
    public Action1<Uri> getCameraAction() {
        return new Action1<Uri>() {
            @Override
            public void call(Uri uri) {
                // The path is kept before launching so it is known when the result comes back;
                // EXTRA_OUTPUT tells the camera app to write the photo to this uri.
                mCameraFile = new File(uri.getPath());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                try {
                    // Launched from the hosting activity, so the result goes to that activity with
                    // REQUEST_CODE_CAMERA.
                    activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } catch (Exception e) {
                    // Any failure to launch, such as no app able to handle the capture intent,
                    // shows a toast instead.
                    ToastUtils.display(getContext(), R.string.im_chat_bottom_no_camera);
                }
            }
        };
    }

    public File getCameraFile() {
        return mCameraFile;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mCameraFile != null) {
            // Saved so the path survives if the activity is recreated while the camera app is in
            // front.
            outState.putString(KEY_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        String path = savedInstanceState.getString(KEY_CAMERA_FILE);
        // A missing key leaves the current mCameraFile unchanged.
        if (path != null) {
            mCameraFile = new File(path);
        }
    }

    public boolean isMenuVisible() {
        // Menu here means the function pager, not the public-account menu container.
        return mFunctionPager.getVisibility() == VISIBLE;
    }

    /**
     * 收起功能菜单
     *
     * @return 是否收起了菜单（返回键已处理）
     */
    public boolean dismiss() {
        if (isMenuVisible()) {
            mFunctionPager.setVisibility(GONE);
            return true;
        }
        return false;
    }

    public void dismissPopQuickReply() {
        if (mLvQuickReply != null) {
            mLvQuickReply.setVisibility(GONE);
        }
    }

    /** 收起菜单，显示输入栏（阅后即焚时） */
    public void hideMenuShowInput() {
        mFunctionPager.setVisibility(GONE);
        // showPspMenu(false) brings the input bar back in place of the public-account menu.
        showPspMenu(false);
    }

    /**
     * 公众号菜单：放在输入栏的位置，左边的按钮在菜单与输入之间切换
     *
     * @param showMenu 是否先显示菜单
     */
    public void initMenuView(View menuView, boolean showMenu) {
        // Replaces any earlier menu view, so the container holds one menu at a time.
        mMenuContainer.removeAllViews();
        mMenuContainer.addView(menuView);
        mBtnSwitchMenu.setVisibility(VISIBLE);
        showPspMenu(showMenu);
    }

    private void showPspMenu(boolean show) {
        // Without a menu view the request is forced to false, so the input bar is never hidden
        // with nothing in its place.
        if (mMenuContainer.getChildCount() == 0) {
            show = false;
        }
        mMenuContainer.setVisibility(show ? VISIBLE : GONE);
        mInputBar.setVisibility(show ? GONE : VISIBLE);
        // Showing the menu also closes the function pager and the keyboard; showing the input
        // opens neither.
        if (show) {
            mFunctionPager.setVisibility(GONE);
            hideSoftInput();
        }
        // The label names the mode a tap switches to: while the menu shows, the button offers the
        // input, and the other way round.
        mBtnSwitchMenu.setText(show ? R.string.im_chat_bottom_switch_input : R.string.im_chat_bottom_switch_menu);
    }

    /** 阅后即焚等样式的输入框光标 */
    public void refreshCursorDrawable(@DrawableRes int cursorDrawable) {
        // API 29 added a public setter for the cursor drawable. Older versions have the private
        // TextView field mCursorDrawableRes set through reflection.
        if (Build.VERSION.SDK_INT >= 29) {
            mEtInput.setTextCursorDrawable(cursorDrawable);
            return;
        }
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(mEtInput, cursorDrawable);
        } catch (Exception e) {
            // If the field is missing or cannot be set, the error is only printed and the cursor
            // stays as it was.
            e.printStackTrace();
        }
    }

    private void hideSoftInput() {
        // Uses the input's window token to hide the keyboard; the service lookup is null-checked
        // before use.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        }
    }
}
