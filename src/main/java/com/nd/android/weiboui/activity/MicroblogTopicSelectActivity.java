/*
 * Hosts a plain list of topic names wrapped in # marks, fed by TopicPartitionPresenter through the
 * ITopicPartitionList callbacks. mTopics and the adapter grow together, one entry per topic, so a
 * tapped position maps to its topic. The first page is requested right after attach. Reaching the
 * end of the list asks for the next page, and detach runs on destroy.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.TopicPartitionPresenter;
import com.nd.android.weiboui.activity.viewInterface.ITopicPartitionList;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Compose's topic picker: the square's topics, paged as the topic partition page pages them. A tap answers
 * the topic as "#name#" (content).
 */
public class MicroblogTopicSelectActivity extends WeiboBaseActivity implements ITopicPartitionList {
    private final List<MicroblogTopic> mTopics = new ArrayList<>();
    private final TopicPartitionPresenter mPresenter = new TopicPartitionPresenter();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_base_microblog_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.weibo_select_topic);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: a topic named news is returned as the content #news#.
                setResult(RESULT_OK, new Intent().putExtra("content", "#" + mTopics.get(position).getName() + "#"));
                finish();
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 stops an empty list from requesting. onScroll can fire
                // several times while the end stays visible, so the presenter may be asked more
                // than once for one page.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mPresenter.getSquareTopicList();
                }
            }
        });
        ((android.view.ViewGroup) findViewById(R.id.flContainer)).addView(list);
        mPresenter.attach(this);
        mPresenter.getSquareTopicList();
    }

    @Override
    public void onDaoException(DaoException e) {
        // Every failure shows the no-network toast, whatever the exception.
        ToastUtils.display(this, R.string.weibo_net_warn_no_network);
    }

    @Override
    public void onInitDataGet(List<MicroblogTopic> items) {
        // Called once per page and only appends. Both lists must grow in the same order to keep
        // positions aligned.
        mTopics.addAll(items);
        for (MicroblogTopic topic : items) {
            mAdapter.add("#" + topic.getName() + "#");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }
}
