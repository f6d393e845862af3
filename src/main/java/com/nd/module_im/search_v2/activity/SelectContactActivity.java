/*
 * Lets the user forward one message by tapping a contact. onCreate reads the message, builds the
 * contact map off the main thread, and then back on the main thread fills a plain list with the
 * names. mConversationIds keeps the matching conversation ids in the same order. The map holds
 * existing group and person conversations first, then organisation users from a local REST call,
 * skipping the current user and ids already present. A tap sends a clone of the message to the
 * chosen conversation and finishes with RESULT_OK.
 */
package com.nd.module_im.search_v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 选择联系人（转发）：已有会话的联系人与群组、组织中的用户；点选一个即把消息（extra "multi_msg"）发到该会话
 */
public class SelectContactActivity extends BaseIMCompatActivity implements AdapterView.OnItemClickListener {
    public static final String KEY_MESSAGE = "multi_msg";

    /**
     * Parallel to the list rows: row i maps to mConversationIds.get(i). This holds because keys
     * and values come from the same LinkedHashMap in insertion order.
     */
    private final List<String> mConversationIds = new ArrayList<>();
    private ISDPMessage mMessage;
    private ListView mListView;

    public static void start(Context context, ISDPMessage message) {
        Intent intent = new Intent(context, SelectContactActivity.class);
        intent.putExtra(KEY_MESSAGE, message);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-activity context needs a new task, otherwise Android
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_chat_select_contact);
        mMessage = (ISDPMessage) getIntent().getSerializableExtra(KEY_MESSAGE);
        mListView = new ListView(this);
        mListView.setOnItemClickListener(this);
        setContentView(mListView);
        // defer makes loadContacts run on the io thread at subscription time, not on the main
        // thread while the chain is built.
        Observable.defer(new Func0<Observable<Map<String, String>>>() {
            @Override
            public Observable<Map<String, String>> call() {
                return Observable.just(loadContacts());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> contacts) {
                        mConversationIds.addAll(contacts.keySet());
                        mListView.setAdapter(new ArrayAdapter<>(SelectContactActivity.this,
                                android.R.layout.simple_list_item_1, new ArrayList<>(contacts.values())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a failure of the whole load reaches here; a failing users request
                        // is swallowed inside loadContacts.
                        ToastUtils.display(SelectContactActivity.this, R.string.im_chat_connect_failuer_toast);
                    }
                });
    }

    /** 会话ID → 显示名：已有会话的用户与群组，本地的群组，组织中的用户（不含自己） */
    private Map<String, String> loadContacts() {
        Map<String, String> contacts = new LinkedHashMap<>();
        for (IConversation conversation : _IMManager.instance.getAllConversations()) {
            // Group conversations are listed under the group's display name; the person branch
            // below skips the conversation with the current user.
            if (conversation instanceof IConversation_GRP) {
                contacts.put(conversation.getConversationId(), name(ContactCacheType.GROUP, conversation.getChatterURI()));
            } else if (conversation.getChatterEntity() == MessageEntity.PERSON
                    && !conversation.getChatterURI().equals(IMGlobalVariable.getCurrentUri())) {
                contacts.put(conversation.getConversationId(), name(ContactCacheType.USER, conversation.getChatterURI()));
            }
        }
        try {
            // Reads the items list of the users response, each item as a map with user_id and
            // nick_name; a missing list throws inside the try and is swallowed like any other
            // failure.
            List<?> users = (List<?>) new ClientResource(LocalServer.configuredBaseUrl() + "/uc/users").get(Map.class).get("items");
            for (Object o : users) {
                String uid = String.valueOf(((Map<?, ?>) o).get("user_id"));
                String conversationId = _IMManager.instance.getMyFriends().getConversationId(uid);
                // The containsKey check stops a user already listed from an existing conversation
                // from being added twice, and keeps the earlier name.
                if (!uid.equals(IMGlobalVariable.getCurrentUri()) && !contacts.containsKey(conversationId)) {
                    Object nick = ((Map<?, ?>) o).get("nick_name");
                    // Without a nick name the raw user id is shown.
                    contacts.put(conversationId, nick == null ? uid : nick.toString());
                }
            }
        } catch (Exception e) {
            // 组织中的用户取不到时只列已有会话
        }
        return contacts;
    }

    private static String name(ContactCacheType type, String id) {
        // Blocks for the first cached name; loadContacts runs on the io thread, so the main thread
        // is not held.
        CharSequence name = ContactCacheManager.getInstance().getDisplayNameExceptKey(type, id).toBlocking().first();
        // An empty or null name falls back to the raw id.
        return TextUtils.isEmpty(name) ? id : name.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no message in the intent, a tap only reports that there is nothing to forward and
        // closes the screen.
        if (mMessage == null) {
            ToastUtils.display(this, R.string.im_chat_forward_nothing);
            finish();
            return;
        }
        // The row position picks the conversation id loaded for that row, and the conversation is
        // fetched again from the IM manager.
        IConversation conversation = _IMManager.instance.getConversation(mConversationIds.get(position));
        conversation.sendMessage(MessageFactory.cloneMessage(mMessage));
        ToastUtils.display(this, R.string.im_chat_forward_success);
        setResult(RESULT_OK);
        finish();
    }
}
