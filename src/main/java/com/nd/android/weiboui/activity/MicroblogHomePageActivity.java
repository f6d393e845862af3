/*
 * Shows a user's microblog home page. onCreate reads the target uid from the launching intent,
 * either as a long or as a numeric string, and falls back to the logged-in user when it is zero or
 * equals them. It then adds or restores a HomePageMicroblogListFragment in flContainer and
 * registers itself as that fragment's callback. onShowDefaultHead installs the toolbar and its
 * title. A chat menu item with id 1 is offered only on another user's page when the IM component
 * exists; selecting it fires a goIMChat event with the uid.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.HomePageMicroblogListFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import utils.ActionLogger;

/**
 * 微博个人主页面
 * <p/>
 * 配置属性：{@link com.nd.weibo.WeiboComponent#PROPERTY_HOMEPAGE_TITLE_BAR_HIDE}
 */
public class MicroblogHomePageActivity extends WeiboBaseActivity implements HomePageMicroblogListFragment.Callback {


    private HomePageMicroblogListFragment mListFragment;
    private long mUid;
    private boolean mIsMyHomePage = false;
    private boolean mNeedPersonalInfo = true;   // 是否需要显示个人信息栏(真实标题栏)
    private boolean mNeedShowToIM = true; // 判断IM平台是否存在


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_base_microblog_list);

        // Chat is offered only on non-first-grade pages where the "com.nd.social.im" component is
        // registered, and this must be known before the menu is built.
        mNeedShowToIM = !mIsFirstGradePage && AppFactory.instance().getComponent("com.nd.social.im") != null;

        // Must run before the fragment is created, because mUid, mNeedPersonalInfo and
        // mIsMyHomePage are passed to getInstance.
        handleExternalParam();

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the framework restores the fragment itself; reusing it avoids adding a
        // second copy to flContainer.
        if (savedInstanceState != null) {
            mListFragment = (HomePageMicroblogListFragment) fm.findFragmentById(R.id.flContainer);
        }
        if (mListFragment == null) {
            mListFragment = HomePageMicroblogListFragment.getInstance(mUid, mNeedPersonalInfo, mIsMyHomePage);
            fm.beginTransaction().add(R.id.flContainer, mListFragment).commit();
        }

        // Set on every create, including for a restored fragment, so callbacks reach this activity
        // instance.
        mListFragment.setCallback(this);

        ActionLogger.logEvent(this, "social_weibo_page_microblog_home", null);
    }

    private void handleExternalParam() {
        boolean isShow = true;
        Intent intent = getIntent();

        if (intent.hasExtra("uid")) {
            mUid = intent.getLongExtra("uid", 0);
            // A zero may mean the extra was stored as a String, which getLongExtra does not
            // return; "12345" parses to 12345, while "abc" leaves mUid at 0.
            if (0 == mUid) {
                String uid = intent.getStringExtra("uid");
                if (!TextUtils.isEmpty(uid)) {
                    try {
                        mUid = Long.parseLong(uid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A missing or unparsable uid (0) is treated as the user's own page, so mUid becomes
        // GlobalSetting.getUid().
        if (mUid != GlobalSetting.getUid() && 0 != mUid) {
            mIsMyHomePage = false;
        } else {
            mIsMyHomePage = true;
            mUid = GlobalSetting.getUid();
        }

        // isShow is always true here, so the info bar shows unless the component property hides
        // it, in which case the app bar is removed.
        mNeedPersonalInfo = WeiboComponent.PROPERTY_HOMEPAGE_TITLE_BAR_HIDE ? false : isShow;
        if (!mNeedPersonalInfo) {
            findViewById(R.id.appbar).setVisibility(View.GONE);
        }
    }

    private void setTitleByGiven() {
        String mShortName = null;

        // The configured title is used only when both properties are set and the given uid parses
        // to the displayed mUid; otherwise the weibo_profile string is used.
        if (!TextUtils.isEmpty(WeiboComponent.PROPERTY_WEIBO_GIVEN_UID) && !TextUtils.isEmpty(WeiboComponent.PROPERTY_WEIBO_GIVEN_TITLE)) {
            long givenUid = 0L;
            try {
                givenUid = Long.parseLong(WeiboComponent.PROPERTY_WEIBO_GIVEN_UID);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (givenUid == mUid) {
                mShortName = WeiboComponent.PROPERTY_WEIBO_GIVEN_TITLE;
            }
        }
        if (!TextUtils.isEmpty(mShortName)) {
            getSupportActionBar().setTitle(mShortName);
        } else {
            getSupportActionBar().setTitle(R.string.weibo_profile);
        }
    }


    @Override
    public void onShowDefaultHead() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitleByGiven();
        // The up arrow appears only on non-first-grade pages; onSupportNavigateUp simply finishes.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    //按需显示发私信菜单
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Item id 1 is the chat item, which onCreateOptionsMenu may not have added, hence the null
        // check.
        MenuItem toChat = menu.findItem(1);
        if (!mNeedShowToIM && toChat != null) {
            toChat.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (!mIsMyHomePage && mNeedShowToIM) {
            MenuItem toChat = menu.add(0, 1, 100, R.string.weibo_to_chat);
            toChat.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            setMenuIconFromSkin(toChat, R.drawable.general_top_icon_chat);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        // The event payload carries the viewed uid under "id"; exceptions are printed and the item
        // still counts as consumed.
        if (item.getItemId() == 1) {
            //进入IM聊天界面
            try {
                MapScriptable m = new MapScriptable();
                m.put("id", mUid);
                AppFactory.instance().triggerEvent(this, "goIMChat", m);
                ActionLogger.logEvent(this, "social_weibo_homepage_action_chat", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    public void onChangeAvatarSuccess() {
        // Forwards only while the activity is alive and the fragment exists.
        if (!isFinishing() && mListFragment != null) {
            mListFragment.notifyChangeAvatar();
        }
    }

    public void onHideContent() {
        mNeedShowToIM = false;
        // Forces onPrepareOptionsMenu to run again, so the chat item is hidden now that
        // mNeedShowToIM is false.
        getSupportActionBar().invalidateOptionsMenu();
    }
}
