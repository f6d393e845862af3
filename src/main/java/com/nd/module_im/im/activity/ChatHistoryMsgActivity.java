/*
 * Shows a conversation's message history in a ChatFragment_History, optionally starting at a given
 * message. start checks the conversation id, then passes it as an extra, adding the message id
 * only when one is given. onCreate hands all extras to the fragment as arguments. Touches,
 * activity results, menus and picture queries go to the fragment, and finish notifies it before
 * closing. The theme is always the normal one.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.fragment.AbstractChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_History;
import com.nd.module_im.viewInterface.chat.picture.IPictureDataSupplier;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;

public class ChatHistoryMsgActivity extends BaseIMCompatActivity implements AbstractChatFragment.ChatUIInterface,IPictureDataSupplier {
    public static final String CONVERSATION_ID = "CONVERSATION_ID";
    private AbstractChatFragment mFragment;
    private static final String TAG_CHAT_HISTORY = "chat_history";

    public static void start(Activity context, @NonNull String conversationId) {
        // Passes the value that the three-argument form treats as "no message id", so no msgId
        // extra is added.
        start(context, conversationId, -9223372036854775807L);
    }

    public static void start(Activity context, @NonNull String conversationId, long msgId) {
        // An empty or null id shows a toast and opens nothing.
        if (TextUtils.isEmpty(conversationId)) {
            ToastUtils.display(context, R.string.im_chat_conversation_init_id_fail); //会话id生成失败
        } else {
            Intent intent = new Intent(context, ChatHistoryMsgActivity.class);
            intent.putExtra(CONVERSATION_ID, conversationId);
            // Only a real message id is stored, under the "msgId" extra.
            if(msgId != -9223372036854775807L) {

                intent.putExtra("msgId", msgId);
            }

            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);
        // After re-creation the restored fragment is reused instead of adding another.
        if (savedInstanceState != null) {
            mFragment = (AbstractChatFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHAT_HISTORY);
        }
        if (mFragment == null) {
            mFragment = new ChatFragment_History();
            mFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment, TAG_CHAT_HISTORY).commit();
        }
    }

    @Override
    protected void initTheme() {
        setTheme(R.style.im_chat_IMModuleTheme_Normal);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The fragment gets the first chance at each touch. If anything throws, the exception is
        // printed and false is returned.
        boolean flag = false;
        try {
            if (mFragment != null && mFragment.dispatchTouchEvent(ev)) {
                flag = true;
            } else {
                flag = super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // Notifies the fragment before the activity closes.
        if (mFragment != null) {
            mFragment.onFinish();
        }
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Requires mFragment to be set.
        mFragment.onCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        // Home always closes the screen and reports the item as handled. There is no multi-select
        // check here, unlike ChatActivity.
        if (item.getItemId() == android.R.id.home) {
                EventAspect.triggerEvent("IM_talk_news", "返回");
                finish();
                flag = true;
        } else {
            flag = mFragment.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        // Only installs the toolbar; no up arrow is enabled here.
        setSupportActionBar(toolbar);
    }

    @Override
    public List<PictureKeyMessage> getMessagesWithPicture() {
        return mFragment.getMessagesWithPicture();
    }

    @Override
    public boolean isNeedPicListButton() {
        // The picture list button is always offered.
        return true;
    }
}
