/*
 * Dialog for picking a training's courses from the local database. Courses saved by the training
 * detail screen are loaded by train id. The adapter reports the picked count and hours back
 * through the listener methods to update a summary, and confirm sends the ids of the required and
 * selected courses. On success it clears the need-to-choose flag in the training's preferences
 * file, posts CHECK_PASSED so listeners reload, and closes.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.EleTrainSelectCourseAdapter;
import com.nd.hy.e.train.certification.data.common.Bundlekey;
import com.nd.hy.e.train.certification.data.common.Events;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainCourse_Table;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选课：培训的课程（本地缓存）中勾选选修课，必修课固定选中；提交后不再需要选课
 */
public class ChooseCourseDialogFragment extends DialogFragment implements EleTrainSelectCourseAdapter.OnCourseApplyItemClickListener {

    private String mTrainId;
    private TextView mSummaryView;
    /**
     * The picked count and hours start at zero and change only through adapter callbacks.
     */
    private int mCount;
    private double mHour;
    private EleTrainSelectCourseAdapter mAdapter;
    /**
     * Held so onDestroy can cancel a pending submission.
     */
    private Subscription mSubscription;

    public static ChooseCourseDialogFragment newInstance(String trainId) {
        ChooseCourseDialogFragment fragment = new ChooseCourseDialogFragment();
        Bundle args = new Bundle();
        // The train id travels in the arguments bundle, so it is still available when the fragment
        // is recreated.
        args.putString(Bundlekey.TRAIN_ID, trainId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mTrainId = getArguments().getString(Bundlekey.TRAIN_ID);
        View view = inflater.inflate(R.layout.ele_etc_fragment_choose_course, container, false);
        mSummaryView = (TextView) view.findViewById(R.id.tv_choose_course_summary);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_choose_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new EleTrainSelectCourseAdapter(getActivity());
        mAdapter.setItemClickListener(this);
        // Reads only courses saved earlier for this train id. With none cached, the list is empty
        // and confirm sends an empty id list.
        List<TrainCourse> courses = SQLite.select().from(TrainCourse.class).where(TrainCourse_Table.trainId.eq(mTrainId)).queryList();
        mAdapter.setData(courses);
        recyclerView.setAdapter(mAdapter);
        // submit reads the selection state of the same course objects that were passed to the
        // adapter.
        view.findViewById(R.id.btn_choose_course_confirm).setOnClickListener(v -> submit(courses));
        return view;
    }

    private void submit(List<TrainCourse> courses) {
        List<String> courseIds = new ArrayList<>();
        for (TrainCourse course : courses) {
            // Required courses are always included, whether or not they are marked selected.
            if (course.isRequire() || course.isSelected()) {
                courseIds.add(course.getCourseId());
            }
        }
        Map<String, Object> body = new HashMap<>();
        body.put("course_ids", courseIds);
        // The application context is captured before the request, so the callbacks do not need the
        // fragment's activity.
        Context context = getActivity().getApplicationContext();
        mSubscription = new BaseManager().getApi().selectCourses(mTrainId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // This is the same preferences file name the training detail screen uses:
                    // prefix, user id and train id.
                    context.getSharedPreferences(Bundlekey.SP_CACHE_FINISH_HOUR + UcManager.getUserId() + mTrainId, Context.MODE_PRIVATE)
                            .edit().putBoolean(Bundlekey.IS_NEED_CHOOSE_COURSE, false).apply();
                    EventBus.postEvent(Events.CHECK_PASSED);
                    // Allows dismissal even after the host's state has been saved.
                    dismissAllowingStateLoss();
                }, throwable -> Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null) {
            // Unsubscribing keeps the result callbacks from running after the fragment is gone.
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void showSummary() {
        // Each callback updates one value and redraws the summary with both, so the other value is
        // whatever was last reported.
        mSummaryView.setText(getString(R.string.ele_etc_choose_course_summary, mCount, TextUtil.formatDecimal(mHour)));
    }

    /**
     * Warning and select-all notices are ignored; only count and hour changes update the view.
     */
    @Override
    public void onWarn(boolean isAll) {
    }

    @Override
    public void onAllPick(boolean isAll) {
    }

    @Override
    public void onPickedHourChanged(double hour) {
        mHour = hour;
        showSummary();
    }

    @Override
    public void onPickedCountChanged(int count) {
        mCount = count;
        showSummary();
    }
}
