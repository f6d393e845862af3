/*
 * Chat screen for agent-type conversations that inherits from ChatFragment and changes a few of
 * its hooks. It takes the conversation from the IM manager and, when there is none, builds one
 * from the contact id. Control messages are kept out of the message flow. The bottom function bar
 * has no entries, and the detail menu item becomes a clear-history action behind a confirmation
 * dialog. A broadcast receiver, registered in initActivityEvent and unregistered in onDestroy,
 * stores the conversation id sent for this contact as the current chat conversation.
 */
package com.nd.module_im.im.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatFragment_System extends ChatFragment {
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void initConversation(String conversationId) {
        // An existing conversation from the IM manager is used first; one is built from mContactId
        // only when none is found. afterInitConversation runs in both cases.
        this.mConversation = _IMManager.instance.getConversation(conversationId);

        if (mConversation == null) {
            MessageEntity type = MessageEntity.getType(mContactId, false);
            // When the contact id maps to no entity type, the conversation is built as an
            // APP_AGENT one.
            if (type == null) {
                type = MessageEntity.APP_AGENT;
            }
            mConversation = type.getConversation(mContactId);
        }

        afterInitConversation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mBroadcastReceiver != null)
        {
            // Removes the receiver registered in initActivityEvent; the null check covers the case
            // where initActivityEvent never ran.
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }

    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();
    	  mBroadcastReceiver = new BroadcastReceiver() {
              @Override
              public void onReceive(Context context, Intent data) {
                  if (data != null) {
                	  String contactId = data.getStringExtra("RESULT_CONTACT_ID");
                	  // A broadcast for another contact is ignored, and with mContactId null every
                	  // broadcast passes. Example: with mContactId "a", an extra of "b" or a
                	  // missing extra returns here, while "a" continues.
                	  if(mContactId !=null && !mContactId.equals(contactId)){
                		  return;
                	  }
                      String conversationId = data.getStringExtra("RESULT_CONVERSATION_ID");
                      // The conversation id extra is stored as it is, so a broadcast without it
                      // sets null.
                      IMGlobalVariable.setCurrChatConversationId(conversationId);
                  }
              }
          };

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("ACTION_GET_CONVERSATION_ID");
			getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected boolean isSupportLift() {
        return false;
    }
	@Override
	protected void gotoDetail() {
		// Left empty because the detail menu item clears history instead, as handled in
		// onOptionsItemSelected.
		return;
	}
    
    @Override
    protected boolean specialProcess(ISDPMessage msg) {
        // 在系统会话中不显示系统消息
        if (msg instanceof IControlMessage) {
            // Control messages return true without reaching the superclass check; every other
            // message gets the superclass decision.
            return true;
        } else {
            return super.specialProcess(msg);
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected IChatBottomFactory getBottomMenusFactory() {
        return new IChatBottomFactory() {
            @NonNull
            @Override
            public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
                // A new empty list on each call, so this conversation shows no bottom functions.
                return new ArrayList<IBottomFunction>();
            }
        };
    }

    @Override
    protected ContactCacheType getContactCacheType() {
        return ContactCacheType.AGENT;
    }

    private void deleteHistory() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.im_chat_clear_chat_history)
                .content(R.string.im_chat_sure_clear_chat_history)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Playback stops before anything is removed. Then the stored messages, the
                        // in-memory list and the adapter are cleared in that order, so the list
                        // view matches the emptied conversation.
                        AudioRecordManager.stopPlayer();
                        mConversation.deleteAllMessages();
                        mSdpMessages.clear();
                        ChatFragment_System.this.mAdapter.notifyDataSetChanged();
                        ChatFragment_System.this.mAdapter.removeMoreProgressBar(true);
                    }
                })
                .show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Assumes the superclass menu contains chat_menu_detail, whose icon and title are swapped
        // for a trash icon and the clear-history label.
        MenuItem item = menu.findItem(R.id.chat_menu_detail);
        ThemeUtils.setMenuIconFromSkin(item, R.drawable.general_top_icon_trash_android);
        item.setTitle(R.string.im_chat_clear_history);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The repurposed item opens the confirmation dialog instead of the detail screen; messages
        // are deleted only on the positive button.
        if (menuItem.getItemId() == R.id.chat_menu_detail) {
            deleteHistory();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }
}
