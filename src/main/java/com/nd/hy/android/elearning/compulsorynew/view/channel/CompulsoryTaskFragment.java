/*
 * Shows the signed-in user's type 1 tasks in a scrolling text view. Once the activity is created,
 * it asks the data layer's API service for the first page of 20 tasks off the main thread. On
 * success, the returned total heads the text and the rows read from the local StudyTaskInfo table
 * for this type and user follow it. On failure, a load-fail message replaces the text. The
 * subscription is kept so that onDestroyView can cancel it.
 */
package com.nd.hy.android.elearning.compulsorynew.view.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo_Table;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The forced-study tab: loads the user's task list (type 1, courses) through the data layer and
 * shows the stored tasks with their progress.
 */
public class CompulsoryTaskFragment extends BaseFragment {

    private static final int TASK_TYPE = 1;
    private static final int PAGE_SIZE = 20;

    private TextView mText;
    private Subscription mSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView root = new ScrollView(getContext());
        mText = new TextView(getContext());
        // Converts 16 dp to pixels; on a screen of density 2.0 each side gets 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mText.setPadding(padding, padding, padding, padding);
        root.addView(mText);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request runs on the io scheduler and both callbacks on the main thread, because each
        // of them writes to mText.
        mSubscription = mDataLayer.getApiService().getStudyTaskList(TASK_TYPE, 0, PAGE_SIZE, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer total) {
                        showTasks(total);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mText.setText(R.string.ele_fnew_task_load_fail);
                    }
                });
    }

    private void showTasks(int total) {
        StringBuilder text = new StringBuilder(getString(R.string.ele_fnew_task_total, total));
        // Only rows with TaskType 1 and the current user's id are listed. Each adds one line with
        // the task id, the finish percent rounded (66.5 becomes 67) and the study minutes.
        for (StudyTaskInfo task : SQLite.select().from(StudyTaskInfo.class)
                .where(StudyTaskInfo_Table.TaskType.eq(TASK_TYPE), StudyTaskInfo_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()))
                .queryList()) {
            text.append('\n').append(getString(R.string.ele_fnew_task_item, task.getTaskId(), Math.round(task.getFinishPercent()),
                    task.getStudyMinutes()));
        }
        mText.setText(text);
    }

    @Override
    public void onDestroyView() {
        // mSubscription is still null if the view goes before onActivityCreated ran. Unsubscribing
        // keeps a late callback from writing to a dead mText.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
