/*
 * Opens one page chosen by a MenuFragmentTag. start stores the tag's name and an argument bundle
 * as extras, and onCreateFragment maps the name back to a fragment and hands it the bundle.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.qa.QaFragment;

/**
 * 单个页面的容器，页面由 MenuFragmentTag 指定，参数原样交给页面
 */
public class ContainerActivity extends BaseEleSingleFragmentActivity<Fragment> {

    private static final String KEY_TAG = "menu_fragment_tag";
    private static final String KEY_ARGS = "menu_fragment_args";

    public static void start(Context context, MenuFragmentTag tag, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(KEY_TAG, tag.name());
        intent.putExtra(KEY_ARGS, bundle);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so it is
        // added only then.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Fragment onCreateFragment() {
        Fragment fragment = null;
        // valueOf throws if the extra is missing or is not a tag name, so this activity must be
        // opened through start; QaFragment is the only case.
        switch (MenuFragmentTag.valueOf(getIntent().getStringExtra(KEY_TAG))) {
            case QaFragment:
                fragment = new QaFragment();
                break;
        }
        // The bundle is passed as given, including null; QaFragment treats null arguments as an
        // empty Bundle.
        fragment.setArguments(getIntent().getBundleExtra(KEY_ARGS));
        return fragment;
    }
}
