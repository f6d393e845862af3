/*
 * Shows the messages inside a merged-forward message as a read-only list, one row per inner
 * message. The two start overloads decide the menu. A source id turns the menu item into delete,
 * while supportMenu with no source id turns it into collect. The menu action goes to
 * MultiMsgCollectPresenter, which reports back through the IView callbacks here: a progress dialog
 * while working, closing the page after a delete, and a toast on failure. onDestroy calls quit on
 * the presenter.
 */
package com.nd.module_im.im.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.im.presenter.IMultiMsgCollectPresenter;
import com.nd.module_im.im.presenter.impl.MultiMsgCollectPresenter;
import com.nd.module_im.im.widget.chat_listitem.MessageViewFactory;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 合并转发的消息：逐条显示；从聊天打开时可收藏，从收藏打开时（有来源id）可删除该收藏
 */
public class MultiForwardMsgActivity extends BaseIMCompatActivity implements IMultiMsgCollectPresenter.IView {
    /**
     * Intent extra keys shared by both start overloads and onCreate.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_SUPPORT_MENU = "support_menu";
    private static final String KEY_SOURCE_ID = "source_id";

    /**
     * The merged message read from the intent. Its getMessages list feeds the adapter, and the
     * collect action uses it.
     */
    private IAssociateMessage mMessage;
    /**
     * Non-empty only when opened from the collection page. It takes precedence over mSupportMenu
     * in both the menu and its click handling.
     */
    private String mSourceId;
    private boolean mSupportMenu;
    private IMultiMsgCollectPresenter mPresenter;
    /**
     * Holds the latest dialog from showPending, so dismissPend can only close that one.
     */
    private ProgressDialog mPending;

    /** 从聊天打开：supportMenu 时可收藏 */
    public static void start(Context context, String title, IAssociateMessage message, boolean supportMenu) {
        Intent intent = new Intent(context, MultiForwardMsgActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MESSAGE, message);
        intent.putExtra(KEY_SUPPORT_MENU, supportMenu);
        context.startActivity(intent);
    }

    /** 从收藏打开：可按来源id删除该收藏 */
    public static void start(Context context, String title, IAssociateMessage message, String sourceId) {
        Intent intent = new Intent(context, MultiForwardMsgActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MESSAGE, message);
        intent.putExtra(KEY_SOURCE_ID, sourceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_multi_forward_msg);
        // onCreate calls getMessages on this value without a null check, so the message extra must
        // be present.
        mMessage = (IAssociateMessage) getIntent().getSerializableExtra(KEY_MESSAGE);
        mSourceId = getIntent().getStringExtra(KEY_SOURCE_ID);
        mSupportMenu = getIntent().getBooleanExtra(KEY_SUPPORT_MENU, false);
        // The activity is passed as the presenter's IView, so presenter results arrive through the
        // callbacks below.
        mPresenter = new MultiMsgCollectPresenter(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(KEY_TITLE));
        setSupportActionBar(toolbar);
        // The up arrow reports android.R.id.home, which onOptionsItemSelected turns into a back
        // press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Declared final so the anonymous adapter can read it. The list is captured once, and the
        // adapter never refreshes it.
        final List<ISDPMessage> messages = mMessage.getMessages();
        ((ListView) findViewById(R.id.lv_messages)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public ISDPMessage getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                // ListView requires every value from getItemViewType to fall in the range 0 to
                // getViewTypeCount() - 1. This count therefore assumes the factory's types go no
                // higher than TYPE_ARTICLE.
                return MessageViewFactory.TYPE_ARTICLE + 1;
            }

            @Override
            public int getItemViewType(int position) {
                return MessageViewFactory.instance.getViewType(getItem(position));
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // 都按收到的消息显示
                View view = convertView != null ? convertView
                        : MessageViewFactory.instance.getView(MultiForwardMsgActivity.this, -getItemViewType(position), false);
                ((IChatListItem) view).setData(getItem(position));
                return view;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When neither a source id nor supportMenu is set, no item is added. Returning true still
        // shows the empty menu.
        if (!TextUtils.isEmpty(mSourceId)) {
            menu.add(Menu.NONE, R.id.menu_setting, Menu.NONE, R.string.im_chat_delete);
        } else if (mSupportMenu) {
            menu.add(Menu.NONE, R.id.menu_setting, Menu.NONE, R.string.im_chat_collection);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Both menu variants share the id menu_setting, so the same source-id check as in
        // onCreateOptionsMenu picks delete or collect.
        if (item.getItemId() == R.id.menu_setting) {
            if (!TextUtils.isEmpty(mSourceId)) {
                mPresenter.delete(this, mSourceId);
            } else {
                mPresenter.collect(this, mMessage);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showPending(int msgRes) {
        // Each call replaces mPending without closing a dialog that may already be showing.
        mPending = ProgressDialog.show(this, null, getString(msgRes));
    }

    @Override
    public void dismissPend() {
        if (mPending != null) {
            mPending.dismiss();
        }
    }

    @Override
    public void onDeleteSuccess() {
        // A deleted collection item has nothing left to show, so the page closes.
        finish();
    }

    @Override
    public void onDeleteFaild(Throwable e) {
        // Uses the error text derived from the exception, or the generic operation-failed string
        // as the fallback.
        ToastUtils.display(this, GroupExceptionUtil.getExceptionMessage(e, getString(R.string.im_chat_group_operation_failed)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.quit();
    }
}
