package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.android.module.mutual.MutualComponent;
import com.nd.sdp.android.module.mutual.base.BundleKey;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.MutualChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习主页: 每个给出 fragment 的渠道 (manifest meta-data) 一个 tab, 内容为渠道的 fragment;
 * forcestudy 页只显示强制学习渠道
 *
 */
public class EleStudyActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout mTabLayout;
    private int mContainerId;
    private final List<String> mKeys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTabLayout = new TabLayout(this);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        root.addView(mTabLayout);
        FrameLayout container = new FrameLayout(this);
        mContainerId = View.generateViewId();
        container.setId(mContainerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra(BundleKey.KEY_ISSHOWBACK, false));
        }

        MutualComponent.init();
        boolean forceStudy = BundleKey.CHANNEL_FORCESSTUDY.equals(Config.sPageType);
        for (String key : ChannelFactory.getChannelMap().keySet()) {
            // a tab only for a channel whose helper gives a page
            if (forceStudy == MutualChannel.CHANNEL_KEY_EFORCELEARN.equals(key) && ChannelFactory.getChannel(key).getChannelFragment(key) != null) {
                mKeys.add(key);
                String type = MutualChannel.getTypeByKey(key);
                // a channel's title: the string named by its key, else its type
                int title = getResources().getIdentifier(key, "string", getPackageName());
                mTabLayout.addTab(mTabLayout.newTab().setText(title != 0 ? getString(title) : type == null ? key : type), false);
            }
        }
        mTabLayout.addOnTabSelectedListener(this);
        if (!mKeys.isEmpty()) {
            mTabLayout.getTabAt(0).select();
        }
        EventBus.register(this);
    }

    @ReceiveEvents(name = BundleKey.MUTUAL_LOCATION)
    private void onMutualLocation(String key) {
        int index = mKeys.indexOf(key);
        if (index >= 0) {
            mTabLayout.getTabAt(index).select();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        IChannelHelper helper = ChannelFactory.getChannel(mKeys.get(tab.getPosition()));
        Fragment fragment = helper == null ? null : helper.getChannelFragment(mKeys.get(tab.getPosition()));
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(mContainerId, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }
}
