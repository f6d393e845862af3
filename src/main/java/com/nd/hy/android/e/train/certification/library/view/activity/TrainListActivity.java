/*
 * Lists training titles and opens a training's detail page on click. refresh loads the train list
 * on an IO thread, then on the main thread replaces both the stored trains and the adapter's
 * titles. refresh also runs on REFRESH_TRAIN_LIST events from the event bus.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.e.train.certification.data.common.Events;
import com.nd.hy.e.train.certification.data.model.TrainInfo;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 培训列表：点击进入培训详情
 */
public class TrainListActivity extends AppCompatActivity {

    /**
     * Kept in the same order as the adapter's titles, so a clicked position indexes the matching
     * training.
     */
    private final List<TrainInfo> mTrains = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_etc_activity_train_list);
        ListView listView = (ListView) findViewById(R.id.lv_train_list);
        // The empty view shows whenever the adapter has no titles, including before the first
        // load.
        listView.setEmptyView(findViewById(R.id.tv_train_list_empty));
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> AppFactory.instance().goPage(this,
                TrainLaunchUtil.getTrainComponentUrl(mTrains.get(position).getTrainId())));
        EventBus.register(this);
        refresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    @ReceiveEvents(name = Events.REFRESH_TRAIN_LIST)
    public void refresh() {
        // Failures show a toast and leave the previous list in place.
        new BaseManager().getApi().getTrainList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The stored list and the adapter are cleared and refilled together, which
                    // keeps their positions aligned.
                    mTrains.clear();
                    mTrains.addAll(result.getItems());
                    mAdapter.clear();
                    for (TrainInfo train : mTrains) {
                        mAdapter.add(train.getTitle());
                    }
                }, throwable -> Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show());
    }
}
