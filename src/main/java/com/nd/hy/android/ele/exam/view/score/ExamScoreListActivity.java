/*
 * Lists up to two scored attempts of an exam, the latest and the best, and opens the result page
 * for the one tapped. launch packs the exam detail, measure type and custom data into extras, and
 * the restored fields read them back under the same keys. afterCreate builds two parallel lists,
 * one of attempts and one of display rows, so a tapped row's position indexes its attempt.
 * showResult then wraps that attempt in a UserExam inside a MeasureResultConfig. The page finishes
 * when the close-score-list event arrives.
 */
package com.nd.hy.android.ele.exam.view.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.ele.android.measure.problem.common.MeasureResultConfig;
import com.nd.ele.android.measure.problem.common.MeasureType;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.model.ExamDetail;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.utils.TimeUtil;
import com.nd.hy.android.ele.exam.view.base.BaseCompatActivity;
import com.nd.hy.android.ele.exam.view.result.MeasureResultActivity;
import com.nd.hy.android.ele.exam.view.widget.ExamSimpleHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史成绩：最近一次与最好的一次作答；点击查看该次结果（从成绩页进入，再考一次时关闭本页）
 */
public class ExamScoreListActivity extends BaseCompatActivity {

    /**
     * Read from the extra that launch stores under the same key; afterCreate calls its getters
     * directly, so launch must be given a non-null detail.
     */
    @Restore("EXAM_DETAIL")
    private ExamDetail mExamDetail;
    @Restore("MEASURE_TYPE")
    private MeasureType mMeasureType;
    @Restore("CUSTOM_DATA")
    private String mCustomData;

    /**
     * measureType and customData are not used on this page; they are handed unchanged to the
     * result config when a row is tapped.
     */
    public static void launch(Activity activity, ExamDetail examDetail, MeasureType measureType, String customData) {
        Intent intent = new Intent(activity, ExamScoreListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXAM_DETAIL", examDetail);
        bundle.putSerializable("MEASURE_TYPE", measureType);
        bundle.putString("CUSTOM_DATA", customData);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_activity_score_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ExamSimpleHeader header = (ExamSimpleHeader) findViewById(R.id.sh_header);
        header.setCenterText(R.string.hyee_history_score);
        header.bindLeftView(R.drawable.hyee_ic_result_header_back_selector, null, null);
        header.bindBackAction(this);
        // scores and rows only grow together in addRow, so index i in one matches index i in the
        // other, and the click listener relies on this.
        final List<UserExamData> scores = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        // The latest attempt is added before the best, so when both are scored row 0 is the latest
        // and row 1 the best; if only the best is scored, it becomes row 0.
        addRow(scores, rows, mExamDetail.getUserExamData(), R.string.hyee_last_result);
        addRow(scores, rows, mExamDetail.getMaxUserExamData(), R.string.hyee_best_result);
        ListView listView = (ListView) findViewById(R.id.lv_score);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showResult(scores.get(position));
            }
        });
    }

    private void addRow(List<UserExamData> scores, List<String> rows, UserExamData data, int labelId) {
        // An attempt with no mark time is left out of both lists, so the page shows zero, one or
        // two rows; both rows appear even when the latest and best attempts carry the same data.
        if (data != null && data.getMarkTime() != null) {
            scores.add(data);
            // Each row joins the label, the score from decimalFormatScore with argument 1, and the
            // submit time converted from ISO text to a date string, with two spaces between them.
            rows.add(getString(labelId) + "  " + NumberUtil.decimalFormatScore(data.getScore(), 1) + "  "
                    + TimeUtil.isoToDateString(data.getSubmitTime()));
        }
    }

    private void showResult(UserExamData data) {
        // The UserExam is built here around the chosen attempt rather than loaded, and carries
        // just the exam id, the session id and that attempt's data.
        UserExam userExam = new UserExam();
        userExam.setExamId(mExamDetail.getExamId());
        userExam.setSessionId(mExamDetail.getSessionId());
        userExam.setUserExamData(data);
        // The exam id also serves as the measure id, and setFromScore(true) flags that the result
        // is opened from the score list.
        MeasureResultConfig config = new MeasureResultConfig.Builder()
                .setMeasureId(mExamDetail.getExamId())
                .setMeasureType(mMeasureType)
                .setCustomData(mCustomData)
                .setUserExam(userExam)
                .setFromScore(true)
                .build();
        Intent intent = new Intent(this, MeasureResultActivity.class);
        intent.putExtra("MEASURE_RESULT_CONFIG", config);
        startActivity(intent);
    }

    /**
     * The sticky event is cleared before finish() so it does not stay pending after this page has
     * handled it.
     */
    @ReceiveEvents(name = "ele.exam.CLOSE_SCORE_LIST")
    private void onCloseScoreList() {
        EventBus.clearStickyEvents("ele.exam.CLOSE_SCORE_LIST");
        finish();
    }
}
