/*
 * Shows one training, identified by the train id extra: its title, its courses and its trainees.
 * refresh chains two requests on an IO thread. It writes the user's training state from the train
 * info into a per-user, per-training preferences file and saves each course to the local database,
 * then fills in the title and course list on the main thread. Trainees load through a separate
 * request. Because the activity is registered on the event bus, enrolment, coin unlock and
 * check-passed events rerun refresh.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.common.CmpConstants;
import com.nd.hy.android.e.train.certification.library.view.adapter.TrainCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.adapter.TraineeAdapter;
import com.nd.hy.e.train.certification.data.common.Bundlekey;
import com.nd.hy.e.train.certification.data.common.Events;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.service.api.ClientApi;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 培训详情（extra trainId）：学员在培训中的状态存入培训的缓存（SP_CACHE_FINISH_HOUR + 用户 + 培训），
 * 课程（存入本地库，选课用）与学员列表
 */
public class TrainInfoActivity extends AppCompatActivity {

    private String mTrainId;
    private String mTitle;
    private TrainCourseAdapter mCourseAdapter;
    /**
     * The trainee list gets a new adapter on each load instead of updating an existing one.
     */
    private RecyclerView mTraineeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_etc_activity_train_info);
        mTrainId = getIntent().getStringExtra(CmpConstants.TRAIN_ID);
        RecyclerView courseView = (RecyclerView) findViewById(R.id.rv_train_courses);
        courseView.setLayoutManager(new LinearLayoutManager(this));
        mCourseAdapter = new TrainCourseAdapter(this);
        // The course adapter's enrol action calls enroll.
        mCourseAdapter.setOnGoEnrollListener(this::enroll);
        courseView.setAdapter(mCourseAdapter);
        mTraineeView = (RecyclerView) findViewById(R.id.rv_trainees);
        mTraineeView.setLayoutManager(new LinearLayoutManager(this));
        // Registration happens before the first refresh and is undone in onDestroy.
        EventBus.register(this);
        refresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    private SharedPreferences cache() {
        // The file name joins the prefix, the user id and the train id, so each user and training
        // get their own file. The choose-course dialog writes to the same name.
        return getSharedPreferences(Bundlekey.SP_CACHE_FINISH_HOUR + UcManager.getUserId() + mTrainId, Context.MODE_PRIVATE);
    }

    /**
     * Besides the three events, this is also called directly from onCreate.
     */
    @ReceiveEvents(name = {Events.ENROLL_SUCCESS, Events.COIN_UNLOCK_SECCESS, Events.CHECK_PASSED})
    public void refresh() {
        ClientApi api = new BaseManager().getApi();
        api.getTrainInfo(mTrainId)
                .doOnNext(train -> {
                    SharedPreferences.Editor editor = cache().edit();
                    // Only boolean, int, long and string values are stored; other types and nulls
                    // are skipped.
                    for (Map.Entry<String, Object> e : train.getUserInfo().entrySet()) {
                        if (e.getValue() instanceof Boolean) {
                            editor.putBoolean(e.getKey(), (Boolean) e.getValue());
                        } else if (e.getValue() instanceof Integer) {
                            editor.putInt(e.getKey(), (Integer) e.getValue());
                        } else if (e.getValue() instanceof Long) {
                            editor.putLong(e.getKey(), (Long) e.getValue());
                        } else if (e.getValue() instanceof String) {
                            editor.putString(e.getKey(), (String) e.getValue());
                        }
                    }
                    // commit writes synchronously, which is fine here because this step runs on
                    // the IO thread.
                    editor.commit();
                    // The title is kept in a field for the final main-thread step.
                    mTitle = train.getTitle();
                })
                .flatMap(train -> api.getTrainCourses(mTrainId).doOnNext(result -> {
                    for (TrainCourse course : result.getItems()) {
                        course.setTrainId(mTrainId);
                        course.save();
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ((TextView) findViewById(R.id.tv_train_title)).setText(mTitle);
                    // Only the course list result reaches the subscriber; the train info is used
                    // only through the side effects above.
                    mCourseAdapter.setDataList(result.getItems());
                    mCourseAdapter.notifyDataSetChanged();
                }, this::showError);
        // Runs in parallel with the chain above, so trainees can appear before, or without, the
        // courses.
        api.getTrainees(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mTraineeView.setAdapter(new TraineeAdapter(this, result.getItems())), this::showError);
    }

    /** 报名：成功后刷新学员状态 */
    private void enroll() {
        // On success this posts ENROLL_SUCCESS; since refresh listens for it, the page reloads.
        new BaseManager().getApi().enroll(mTrainId, new HashMap<String, Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> EventBus.postEvent(Events.ENROLL_SUCCESS), this::showError);
    }

    private void showError(Throwable throwable) {
        // Shows the raw throwable message as a short toast.
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
