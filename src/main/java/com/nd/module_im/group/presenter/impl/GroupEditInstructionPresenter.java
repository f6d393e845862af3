/*
 * Reuses the notice presenter's load and save flow and overrides only which field is read and
 * which SDK setter saves it. As a result, this presenter edits the introduction instead of the
 * notice.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 群介绍：与群公告同样读取和保存，字段是介绍
 */
public class GroupEditInstructionPresenter extends GroupEditNoticePresenter {

    public GroupEditInstructionPresenter(Context context, View view, long groupId) {
        super(context, view, groupId);
    }

    @Override
    protected String read(Group group) {
        return group.getIntroduction();
    }

    @Override
    protected void save(String text) throws Exception {
        _IMManager.instance.getMyGroups().setGroupIntroduction(mGroupId, text);
    }
}
