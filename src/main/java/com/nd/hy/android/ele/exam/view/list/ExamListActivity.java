/*
 * Lists the user's measures of one type as text rows and opens the prepare page for the tapped
 * row. afterCreate sets up the header, plus an ArrayAdapter that holds only display strings. Each
 * onReadyResume reloads the list on an io thread. It then refills mExams and the adapter on the
 * main thread in the same order, so a row position indexes straight into mExams. Subclasses change
 * the title, the type string passed to the service and the page opened on tap.
 */
package com.nd.hy.android.ele.exam.view.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.config.MeasureConfig;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.extra.data.service.ExamDataLayer;
import com.nd.hy.android.ele.exam.view.base.BaseCompatActivity;
import com.nd.hy.android.ele.exam.view.prepare.ExamPrepareActivity;
import com.nd.hy.android.ele.exam.view.widget.ExamSimpleHeader;
import com.nd.hy.android.problem.util.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的考试：每行名称与最好成绩，点击进入准备页
 */
public class ExamListActivity extends BaseCompatActivity {

    /**
     * Kept parallel to the adapter's strings: index i in both lists is the same exam.
     */
    private final List<ExamDetail> mExams = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_activity_score_list;
    }

    /**
     * Hooks that ExerciseListActivity overrides; this class supplies the exam values.
     */
    protected int getTitleId() {
        return R.string.hyee_my_exam;
    }

    protected String getMeasureType() {
        return "exam";
    }

    protected void openMeasure(ExamDetail examDetail) {
        ExamPrepareActivity.launch(this, new MeasureConfig.Builder().setMeasureId(examDetail.getExamId()).build());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ExamSimpleHeader header = (ExamSimpleHeader) findViewById(R.id.sh_header);
        header.setCenterText(getTitleId());
        header.bindLeftView(R.drawable.hyee_ic_result_header_back_selector, null, null);
        header.bindBackAction(this);
        ListView listView = (ListView) findViewById(R.id.lv_score);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Depends on mExams and the adapter holding the same entries in the same order.
                openMeasure(mExams.get(position));
            }
        });
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // A new ExamDataLayer is created on every resume instead of using an injected one.
        new ExamDataLayer().getExamService().getMyExams(getMeasureType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ExamDetail>>() {
                    @Override
                    public void call(List<ExamDetail> exams) {
                        // Both lists are cleared first, so a reload replaces the rows instead of
                        // appending to them.
                        mExams.clear();
                        mAdapter.clear();
                        for (ExamDetail exam : exams) {
                            mExams.add(exam);
                            // A row is the exam name, followed by two spaces and the best score
                            // formatted by NumberUtil to one decimal. With no best data, only the
                            // name is shown.
                            mAdapter.add(exam.getName() + (exam.getMaxUserExamData() == null ? ""
                                    : "  " + NumberUtil.decimalFormatScore(exam.getMaxUserExamData().getScore(), 1)));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures show the throwable's message as a toast, and the list keeps its
                        // previous rows.
                        ToastUtil.toast(ExamListActivity.this, throwable.getMessage());
                    }
                });
    }
}
