/*
 * Introduction screen built on the shared group text editor. It loads and saves through
 * GroupEditInstructionPresenter, and both results go to setEditContent, which leaves edit mode.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.group.presenter.impl.GroupEditInstructionPresenter;

public class GroupShowIntroductionActivity extends GroupShowBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.im_chat_group_introduction);
    }

    @Override
    protected void editSaveClick(String editStr) {
        // Only non-empty text identical to the pre-edit text is refused. An empty introduction is
        // sent to modify even if it was already empty, for example "" before and "" now.
        if (!TextUtils.isEmpty(editStr) && editStr.equals(mBeforeEditTxt)) {
            ToastUtils.display(this, R.string.im_chat_group_content_is_same);
            return;
        }
        mPresenter.modify(editStr);
    }

    @Override
    protected void startEdit() {
        super.startEdit();
        // Replaces the empty hint that finishEditCommit set when editing last ended.
        setEditHint(R.string.im_chat_group_enter_introduction);
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        // Called from initComponent, after mGroupId has been read from the intent.
        return new GroupEditInstructionPresenter(this, this, mGroupId);
    }

    @Override
    protected void fresh() {
        mPresenter.get();
    }

    public static void start(Context context, long groupId, boolean role) {
        Intent intent = new Intent(context, GroupShowIntroductionActivity.class);
        intent.putExtra(GROUPID, groupId);
        intent.putExtra(GROUPROLE, role);
        context.startActivity(intent);
    }

    @Override
    public void onGetSuccess(String noticeStr) {
        setEditContent(noticeStr);

    }

    @Override
    public void onModifySuccess(String noticeStr) {
        setEditContent(noticeStr);

    }
}
