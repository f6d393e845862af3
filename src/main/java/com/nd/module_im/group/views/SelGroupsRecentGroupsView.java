/*
 * The same selectable group list as its parent, but loaded from the presenter's recent groups
 * instead of all of the user's groups.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;

public class SelGroupsRecentGroupsView extends SelGroupsMyGroupsView {
    public SelGroupsRecentGroupsView(Context context) {
        super(context);
    }

    public SelGroupsRecentGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void getData() {
        mPresenter.getRecentGroupList();
    }
}
