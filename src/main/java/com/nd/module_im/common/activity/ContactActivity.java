/*
 * Lists the users the account already has one-to-one conversations with and opens the chat on tap.
 * At creation it walks the SDK's conversations, keeps the person chats in a field list and builds
 * a matching list of display names for a plain ListView; onItemClick relies on both lists sharing
 * positions to map a tapped row back to its conversation.
 */
package com.nd.module_im.common.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 联系人：已有单聊会话的用户，点击打开聊天
 */
public class ContactActivity extends BaseIMCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Person conversations in list order; index i matches row i of the adapter.
     */
    private final List<IConversation> mConversations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_chat_contact);
        if (getSupportActionBar() != null) {
            // No back arrow unless the launching intent sets the extra.
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("KEY_SHOW_BACK_BTN", false));
        }
        List<String> names = new ArrayList<>();
        for (IConversation conversation : _IMManager.instance.getAllConversations()) {
            // Group and other chat kinds are skipped, so they get neither a row nor an entry here.
            if (conversation.getChatterEntity() == MessageEntity.PERSON) {
                mConversations.add(conversation);
                // Waits synchronously for the cached user name; a miss comes back as an empty
                // string.
                CharSequence name = ContactCacheManager.getInstance()
                        .getDisplayNameExceptKey(ContactCacheType.USER, conversation.getChatterURI()).toBlocking().first();
                // An empty name falls back to the chatter URI so no row is blank.
                names.add(name.length() == 0 ? conversation.getChatterURI() : name.toString());
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IConversation conversation = mConversations.get(position);
        // The row text becomes the chat title, so the chat opens under the name shown here.
        ActivityUtil.goChatActivity(this, conversation.getChatterURI(), conversation.getConversationId(),
                String.valueOf(parent.getItemAtPosition(position)), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow just closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
