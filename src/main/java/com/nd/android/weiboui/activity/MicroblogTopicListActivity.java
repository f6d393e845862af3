/*
 * Shows the microblogs under one topic keyword, and offers an action-bar button that starts a new
 * post prefilled with that topic. onCreate reads the keyword and scope from the launching intent
 * and titles the toolbar with the keyword. It then reuses the list fragment restored into the
 * container or adds a new one, and registers itself as that fragment's callback. The post item's
 * visibility and enabled state are recomputed whenever the menu is invalidated, which happens on
 * restart and when the fragment reports a finished task.
 */
package com.nd.android.weiboui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.TopicMicroblogListFragment;
import com.nd.android.weiboui.utils.weibo.UiHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.weibo.WeiboComponent;

import utils.e;

/**
 * 同一个话题下的微博列表
 */
public class MicroblogTopicListActivity extends WeiboBaseActivity implements TopicMicroblogListFragment.Callback {
    /**
     * Read from the "tags_name" extra; used as the toolbar title, as the fragment argument and,
     * wrapped in '#', as the compose text.
     */
    private String mKeyword;
    private TopicMicroblogListFragment mListFragment;
    private MicroblogScope mMicroblogScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_topic);

        mKeyword = getIntent().getStringExtra("tags_name");
        mMicroblogScope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(mKeyword);

        FragmentManager manager = getSupportFragmentManager();

        // After recreation the fragment manager has already restored the earlier fragment into
        // flContainer, so it is looked up here rather than added a second time.
        if (savedInstanceState != null)
            mListFragment = (TopicMicroblogListFragment) manager.findFragmentById(R.id.flContainer);

        // Reached on first creation, or when nothing was restored into the container.
        if (mListFragment == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            mListFragment = TopicMicroblogListFragment.getInstance(mKeyword, mMicroblogScope);
            transaction.add(R.id.flContainer, mListFragment).commit();
        }

        // Set on both the new and the restored path, so onTaskFinish reaches this activity either
        // way.
        mListFragment.setCallback(this);

        e.a(this, "social_weibo_page_microblog_topic_list", null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Invalidating the menu makes onPrepareOptionsMenu run again, so the post item reflects
        // the current permission after returning.
        updateMenu();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the key that onPrepareOptionsMenu and onOptionsItemSelected use to find
        // this item; 100 is its order.
        MenuItem post = menu.add(Menu.NONE, 1, 100, R.string.weibo_post_new_tweet);
        post.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(post, R.drawable.general_top_icon_publish);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem post = menu.findItem(1);

        if (post != null) {
            // The component flag hides the button outright; otherwise it is shown, enabled only
            // with post permission, and its icon is passed to UiHelper with the same flag.
            if (WeiboComponent.PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE) {
                post.setVisible(false);
            } else {
                post.setVisible(true);
                boolean isEnable = WeiboUtil.isHavePostWeiboPermission();
                post.setEnabled(isEnable);
                Drawable drawable = post.getIcon();
                UiHelper.setDrawableEnable(drawable, isEnable);
                post.setIcon(drawable);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == 1) {
            // For keyword "travel" the compose text is "#travel#"; the scope is read back from the
            // fragment, not from mMicroblogScope.
            WeiboActivityUtils.toMicroblogComposeActivity(this, "#" + mKeyword + "#", mListFragment.getMicroblogScope());
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onTaskFinish() {
        updateMenu();
    }

    private void updateMenu() {
        getSupportActionBar().invalidateOptionsMenu();
    }
}
