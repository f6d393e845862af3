/*
 * Notice screen on the shared group text editor. It differs from the introduction screen in two
 * ways: it refuses an empty notice, and it can open the editor as soon as the first content loads.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.group.presenter.impl.GroupEditNoticePresenter;

public class GroupShowNoticeActivity extends GroupShowBaseActivity {
    /**
     * Intent key for the boolean read into mEditImmediately.
     */
    protected static final String EDIT_IMMEDIATELY = "edit_immediately";
    private boolean mEditImmediately; // 加载完是否直接编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.im_chat_group_notice_title);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Read after super, so the group id check has already passed.
        mEditImmediately = getIntent().getBooleanExtra(EDIT_IMMEDIATELY, false);
    }

    @Override
    protected void fresh() {
        mPresenter.get();
    }

    @Override
    protected void editSaveClick(String editStr) {
        // The empty check comes first, so an empty notice gets its own toast rather than the
        // unchanged-content one.
        if (TextUtils.isEmpty(editStr)) {
            ToastUtils.display(this, R.string.im_chat_group_notice_cant_be_empty);
            return;
        }
        if (editStr.equals(mBeforeEditTxt)) {
            ToastUtils.display(this, R.string.im_chat_group_content_is_same);
        } else {
            mPresenter.modify(editStr);
        }

    }

    @Override
    protected void startEdit() {
        super.startEdit();
        setEditHint(R.string.im_chat_group_enter_notice);
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        return new GroupEditNoticePresenter(this, this, mGroupId);
    }

    @Override
    public void onGetSuccess(String noticeStr) {
        setEditContent(noticeStr);
        // Opens the editor only when the user may edit. Clearing the flag limits this to the first
        // content delivered.
        if (mEditable && mEditImmediately) {
            mEditImmediately = false;
            startEdit();
        }
    }

    @Override
    public void onModifySuccess(String noticeStr) {
        setEditContent(noticeStr);
    }

    /**
     * Leaves EDIT_IMMEDIATELY unset, which initComponent reads as false.
     */
    public static void start(Context context, long groupId, boolean role) {
        Intent intent = new Intent(context, GroupShowNoticeActivity.class);
        intent.putExtra(GROUPID, groupId);
        intent.putExtra(GROUPROLE, role);
        context.startActivity(intent);
    }

    public static void start(Context context, long groupId, boolean role, boolean editImmediately) {
        Intent intent = new Intent(context, GroupShowNoticeActivity.class);
        intent.putExtra(GROUPID, groupId);
        intent.putExtra(GROUPROLE, role);
        intent.putExtra(EDIT_IMMEDIATELY, editImmediately);
        context.startActivity(intent);
    }
}
