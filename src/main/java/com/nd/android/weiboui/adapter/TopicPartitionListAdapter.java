/*
 * Shows the square's topics as text rows, each as "#name#", and provides a click listener that
 * opens the topic list screen for the tapped topic. Topics only accumulate through addData, which
 * notifies the list.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weiboui.activity.MicroblogTopicListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The square's topics; a tap opens the topic's posts.
 */
public class TopicPartitionListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<MicroblogTopic> mTopics = new ArrayList<>();

    public TopicPartitionListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends without checking for duplicates, so a page added twice shows twice.
     */
    public void addData(List<MicroblogTopic> topics) {
        mTopics.addAll(topics);
        notifyDataSetChanged();
    }

    /**
     * A new listener each call; it asks the ListView's adapter, not this one, so positions stay
     * right when the list wraps it with headers, and rows that are not topics are ignored.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof MicroblogTopic) {
                    // No FLAG_ACTIVITY_NEW_TASK is set, so mContext must be an Activity for
                    // startActivity to work; the topic name goes under the "tags_name" key.
                    mContext.startActivity(new Intent(mContext, MicroblogTopicListActivity.class)
                            .putExtra("tags_name", ((MicroblogTopic) item).getName()));
                }
            }
        };
    }

    @Override
    public int getCount() {
        return mTopics.size();
    }

    @Override
    public MicroblogTopic getItem(int position) {
        return mTopics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setPadding(24, 24, 24, 24);
        // A topic named "news" shows as "#news#".
        view.setText("#" + getItem(position).getName() + "#");
        return view;
    }
}
