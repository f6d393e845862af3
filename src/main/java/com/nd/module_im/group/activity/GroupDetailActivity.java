/*
 * Shows a group's locally cached name and number as a plain padded text view. Callers start it for
 * a result through startForResult, passing the group id as an extra.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.module_im.common.activity.BaseIMCompatActivity;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 群详情：本地缓存中该群的名称与群号
 */
public class GroupDetailActivity extends BaseIMCompatActivity {
    public static final int REQUEST_CODE_GROUP_DETAIL = 1001;
    private static final String KEY_GROUP_ID = "groupId";

    /**
     * Uses REQUEST_CODE_GROUP_DETAIL as the request code so the caller can tell this activity's
     * return apart from others.
     */
    public static void startForResult(Activity activity, long gid) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra(KEY_GROUP_ID, gid);
        activity.startActivityForResult(intent, REQUEST_CODE_GROUP_DETAIL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long gid = getIntent().getLongExtra(KEY_GROUP_ID, 0);
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        // When the group is not in the local cache, the id itself becomes the name, so gid 42
        // shows "42" as the title and again in the text.
        String name = group == null ? String.valueOf(gid) : group.getGroupName();
        setTitle(name);
        TextView text = new TextView(this);
        // Converts 16 dp to pixels; at density 2.0 that is 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(name + "\n" + gid);
        setContentView(text);
    }
}
