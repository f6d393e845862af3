/*
 * Lists topic partitions in a pull-to-refresh list whose data arrives page by page from a
 * presenter, with this activity as its view. The presenter is attached before the first request so
 * that onInitDataGet has a view to deliver to. Reaching the last visible item asks for the next
 * batch unless the presenter reports everything loaded. Each batch is appended to the adapter and
 * the sync time is stored. The presenter is detached in onDestroy.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.TopicPartitionPresenter;
import com.nd.android.weiboui.activity.viewInterface.ITopicPartitionList;
import com.nd.android.weiboui.adapter.TopicPartitionListAdapter;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import utils.e;

/**
 * 话题分区列表
 */
public class MicroblogTopicPartitionActivity extends WeiboBaseActivity implements ITopicPartitionList {
    TopicPartitionPresenter presenter;
    TopicPartitionListAdapter adapter ;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Loads the next batch when the list end comes into view, and stops once isLoadAll reports
     * true.
     */
    PullToRefreshBase.OnLastItemVisibleListener getMoreDataListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            if(!presenter.isLoadAll())
                presenter.getSquareTopicList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Presenter and adapter are created before initView and initData, because initView binds
        // the adapter and initData issues the first request.
        presenter = new TopicPartitionPresenter();
        presenter.attach(this);
        adapter =  new TopicPartitionListAdapter(this);
        initIntent();
        setContentView(R.layout.weibo_activity_topic_partition);
        initView(savedInstanceState);
        initData();

        e.a(this, "social_weibo_page_microblog_topic_section", null);
        e.a(this, "social_weibo_square_view_topic_list_section", null);

    }

    private void initData() {
        presenter.getSquareTopicList();
    }


    private void initView(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.weibo_topic_partition_title));
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.topic_partition_list);
        pullToRefreshListView.setAdapter(adapter);
        // Pull gestures are disabled, so further data comes only through the last-item listener.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshListView.setOnLastItemVisibleListener(getMoreDataListener);
        // Item clicks are handled by the adapter's own listener.
        pullToRefreshListView.setOnItemClickListener(adapter.getOnItemClickListener());
    }

    private void initIntent() {
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onDaoException(DaoException e) {

    }

    @Override
    public void onInitDataGet(List<MicroblogTopic> items) {
        adapter.addData(items);
        WeiboSpHelper.setLongPreference(this, "microblog_topicsPartition_last_sync_time", System.currentTimeMillis(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }


}
