/*
 * Base fragment for a chat message history screen. It inflates the history layout, puts a toolbar
 * with a search menu item on the host activity, plays audio messages through
 * MultiAudioPlayerHelper, and lets a zoom gesture over the message list step the app font style
 * level up or down. onActivityCreated records the current font style and then calls initView,
 * initEvent and initOtherParams in that order; subclasses extend these and must fill sdpMessages
 * before initOtherParams runs. dispatchTouchEvent is not a Fragment callback, so touches reach it
 * only if the host forwards them; there they feed ChatMotionEventManager and are consumed while a
 * zoom is under way. Playback callbacks and font changes both refresh the list through
 * notifyDataSetChanged.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.module_im.common.helper.AudioPlayInfo;
import com.nd.module_im.common.helper.MultiAudioPlayerHelper;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.ChatHistoryMsgSearchActivity;
import com.nd.module_im.im.adapter.MessageHistoryAdapter;
import com.nd.module_im.im.util.Font2StringUtil;
import com.nd.module_im.im.util.MotionEventManager;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.sdp.android.common.res.FontPref;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public abstract class AbstractChatFragment extends BaseIMFragment implements
        MultiAudioPlayerHelper.PlayListener, ChatItemView_Audio.OnAudioClick {
    /**
     * Bundle key under which onSaveInstanceState stores the serialized sdpMessages list.
     */
    protected static final String KEY_MSG = "msg";
    protected MultiAudioPlayerHelper mMultiAudioPlayerHelper;
    protected MessageHistoryAdapter adapter;
    protected String mConversationId;
    protected IConversation mConversation;
    /**
     * Messages shown by this screen; handed to the audio player helper in initOtherParams and
     * scanned by getMessagesWithPicture. It is an ArrayList, which is Serializable, so it can go
     * into the saved-state Bundle.
     */
    protected ArrayList<ISDPMessage> sdpMessages;
    protected RecyclerView mListView;
    //是否在放大屏幕字体过程中
    protected boolean isOnZoom = false;
    private float lastScale; //上一次缩放至最接近度数

    protected Toolbar mToolbar;
    /**
     * Font style captured in onActivityCreated; onFinish compares it with the current style to
     * decide whether the app must be relaunched.
     */
    private int oldFontStyleRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_chat_activity_chat_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Captured before any view exists, so any zoom-driven font change made later on this
        // screen shows up as a difference in onFinish.
        oldFontStyleRes = FontPref.getFontStyle();
        initView();
        initEvent();
        initOtherParams(savedInstanceState);
    }

    protected void initView() {
        // The host activity must implement ChatUIInterface, or the cast that follows throws
        // ClassCastException.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.im_chat_view_history_msg);

        ((ChatUIInterface) getActivity()).setToolbar(mToolbar);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.im_chat_hisroty_msg_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.chat_menu_search);

        ThemeUtils.setMenuIconFromSkin(menuItem, R.drawable.general_top_icon_search_android);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == R.id.chat_menu_search) {
            int code = 0x1003;
            ChatHistoryMsgSearchActivity.start(getActivity(), mConversationId, code);
            result = true;
        }
        // Only the search item is handled here; every other item falls through to the superclass.
        return result ? result : super.onOptionsItemSelected(item);
    }


    protected void initOtherParams(Bundle savedInstanceState) {
        // The helper receives whatever reference sdpMessages holds at this moment, so subclasses
        // must assign the list before this runs.
        mMultiAudioPlayerHelper = new MultiAudioPlayerHelper(sdpMessages);
        mMultiAudioPlayerHelper.setPlayListener(this);
    }

    protected void initEvent() {
        // Until this runs the manager is null, and dispatchTouchEvent skips gesture tracking.
        chatMotionEventManager = new ChatMotionEventManager();
    }

    /**
     * Returns true only to consume events while zooming; otherwise it returns false so normal
     * dispatch goes on. Raw screen coordinates are compared against the list's global visible
     * rect. For example, with the list at (0,200)-(1080,1800), a press at (500,100) on the toolbar
     * fires no onTouchDown. Any exception is printed and treated as not consumed.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Zoom gestures are tracked only while the list has focus.
            if (mListView.isFocused()) {
                if (chatMotionEventManager != null) {
                    chatMotionEventManager.onTouched(ev);
                    // isOnZoom is set and cleared by the manager callbacks that onTouched
                    // triggers, so it must be read after onTouched.
                    if (isOnZoom) {
                        return true;
                    }
                }
            }


            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            Rect rect = new Rect();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mListView.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    onTouchDown(rect, x, y);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                mListView.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    onTouchUp(rect, x, y);
                }
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * Hook for subclasses, called on ACTION_DOWN inside the list; rect is the list's global
     * visible rect.
     */
    protected void onTouchDown(Rect rect, int x, int y) {

    }

    /**
     * Hook for subclasses, called on ACTION_UP inside the list, with the same coordinates as
     * onTouchDown.
     */
    protected void onTouchUp(Rect rect, int x, int y) {

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is saved only when a conversation id exists; the id goes under "CONVERSATION_ID"
        // and the messages under KEY_MSG.
        if (!TextUtils.isEmpty(mConversationId)) {
            outState.putString("CONVERSATION_ID", mConversationId);
            outState.putSerializable(KEY_MSG, sdpMessages);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * If the font style changed since the screen was created, this relaunches the app's launch
     * activity with FLAG_ACTIVITY_CLEAR_TOP, so screens already created are rebuilt with the new
     * font.
     */
    public void onFinish() {
        if (oldFontStyleRes!=FontPref.getFontStyle()){
            Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        super.onDestroyView();
    }

    /**
     * Ends zoom mode when the finger lifts, so dispatchTouchEvent stops consuming events and the
     * adapter leaves zoom state.
     */
    private void handleOnUp() {
        isOnZoom = false;
        if (adapter != null) {
            adapter.setIsOnZoom(false);
        }
    }

    /**
     * Returns false only when the font level actually changed. Example: level 2, max 4, lastScale
     * 1.0 and scale 1.6 give a difference of 0.6, so the level becomes 3, is stored and applied, a
     * toast appears, and lastScale becomes 1.6; the next step up then needs a scale above 2.1.
     * Already at level 4, the same scale clamps back to 4, nothing is applied and lastScale stays
     * put. A level of -1 skips all of this.
     */
    private boolean handleOnZoom(float scale) {
        boolean result = true;
        float scaleDif = scale - lastScale;
        int index = FontPref.getFontStyleLevel();
        int effectiveIndex = index;
        int maxIndex = FontPref.getMaxFontStyleLevel();
        int minIndex = FontPref.getMinFontStyleLevel();

        //缩放差值超过0.5时字体级别增减一级，并限制在最小与最大级别之间
        if (effectiveIndex != -1) {
            int sign = 0;
            if (scaleDif > 0.5) {
                sign = 1;
            } else if (scaleDif < -0.5) {
                sign = -1;
            }
            effectiveIndex += sign;
            if (effectiveIndex > maxIndex) {
                effectiveIndex = maxIndex;
            }
            if (effectiveIndex < minIndex) {
                effectiveIndex = minIndex;
            }
            if (effectiveIndex != index) {
                FontPref.setFontStyleLevel(effectiveIndex);
                // Forcing the new style onto the activity theme means views bound after this point
                // resolve their text attributes from the new level, which is why the adapter is
                // refreshed right after.
                getActivity().getTheme().applyStyle(FontPref.getFontStyle(), true);
                notifyDataSetChanged();
                ToastUtils.display(getActivity(), Font2StringUtil.fontToString(getResources(),effectiveIndex));
                lastScale = scale;
                result = false;
            }
        }
        return result;
    }

    /**
     * Starts zoom mode: the baseline scale resets to 1.0, and the list's pending long press and
     * queued input are cancelled so the gesture does not also trigger item actions.
     * cancelPendingInputEvents exists only from API 19, hence the version check.
     */
    private void handleOnDoubleTouchTown() {
        isOnZoom = true;
        lastScale = 1.0f;
        if (mListView != null) {
            mListView.cancelLongPress();
            if (Build.VERSION.SDK_INT >= 19) {
                mListView.cancelPendingInputEvents();
            }
        }
        if (adapter != null) {
            adapter.setIsOnZoom(true);
        }
    }

    /**
     * Routes MotionEventManager callbacks to the fragment's zoom handlers. onDoubleTouchTown
     * always returns false, and onUp passes on the superclass result after ending zoom mode.
     */
    private class ChatMotionEventManager extends MotionEventManager {
        @Override
        protected boolean onZoom(float scale, float rate) {
            return handleOnZoom(scale);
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

    private ChatMotionEventManager chatMotionEventManager;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped through a static call, so any playback is stopped, not just this
        // fragment's.
        MultiAudioPlayerHelper.stopPlay();

        // Only item views currently attached to the list are visited and destroyed; views held in
        // the recycler's pool are not reached by this loop.
        for (int i = 0, q = mListView.getChildCount(); i < q; i++) {
            RecyclerView.ViewHolder viewHolder = mListView.getChildViewHolder(mListView.getChildAt(i));
            if (viewHolder.itemView instanceof IChatListItem) {
                ((IChatListItem) viewHolder.itemView).destroy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        MultiAudioPlayerHelper.stopPlay();
    }

    @Override
    public void onAudioClick(AudioPlayInfo audioPlayInfo) {
        // Tapping the item that is already playing stops it without restarting it, so it works as
        // a toggle; tapping any other item stops the current one and then plays the new one.
        boolean needStart = !audioPlayInfo.equals(mMultiAudioPlayerHelper.getPlayingInfo());
        MultiAudioPlayerHelper.stopPlay();
        if (needStart) {
            mMultiAudioPlayerHelper.play(getActivity(), audioPlayInfo);
        }
    }


    @Override
    public void onStartPlay() {
        // Each playback state change redraws the whole list, so every audio item can update its
        // playing indicator.
        notifyDataSetChanged();
    }

    @Override
    public void onStopPlay() {
        notifyDataSetChanged();

    }

    @Override
    public void onCompletePlay() {
        notifyDataSetChanged();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hides the soft keyboard as soon as the fragment attaches to its activity.
        ActivityUtil.hideSoftInput(getActivity());
    }


    /**
     * 获取当前聊天消息中的有图片的消息
     */
    public List<PictureKeyMessage> getMessagesWithPicture() {
        // Returns null, not an empty list, when there are no messages, so callers must handle
        // null; otherwise the list holds only messages for which PictureKeyTableOperator finds a
        // picture key.
        List<PictureKeyMessage> pictureKeyMessages = null;
        if (sdpMessages != null && !sdpMessages.isEmpty()) {
            pictureKeyMessages = new ArrayList<>();
            for (ISDPMessage message : sdpMessages) {
                PictureKeyMessage pictureKeyMessage = PictureKeyTableOperator.getPictureKeyByMessage(message);
                if (pictureKeyMessage != null) {
                    pictureKeyMessages.add(pictureKeyMessage);
                }
            }
        }
        return pictureKeyMessages;
    }


    /**
     * Null-safe refresh used by playback callbacks and font changes; it does nothing before an
     * adapter is set.
     */
    protected void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be implemented by the host activity; initView uses it to install the fragment's
     * toolbar.
     */
    public interface ChatUIInterface {
        void setToolbar(Toolbar toolbar);

    }

}
