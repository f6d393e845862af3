package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.nd.commonResource.activity.SocialBaseCompatActivity;

/**
 * The base of the module's screens. A screen opened as a page of the app's first grade (the
 * component's getPage marks it with the extra is_first_grade_page) shows no "up" button.
 */
public class WeiboBaseActivity extends SocialBaseCompatActivity {
    protected boolean mIsFirstGradePage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFirstGradePage = getIntent().hasExtra("is_first_grade_page");
    }

    /** The menu item's icon of the skin (the default skin: the drawable itself). */
    protected void setMenuIconFromSkin(MenuItem item, int drawableResId) {
        item.setIcon(drawableResId);
    }
}
