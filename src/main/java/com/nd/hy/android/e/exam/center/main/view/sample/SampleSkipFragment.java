/*
 * Presents a screen of tappable entries, each of which opens another part of the exam center using
 * fixed identifiers. afterCreate looks up six TextViews by id and binds each click to one private
 * skip method. Three of those methods build a MapScriptable with the same item key but different
 * tag and type values, then raise the same AppFactory event. The others open a component page by
 * URI, or launch the competition prepare or result activity directly.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.MeasureResultConfig;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.competition.prepare.CompetitionPrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.competition.result.CompetitionResultActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 测试控制类
 */

public class SampleSkipFragment extends BaseFragment {

    /**
     * These are the map keys under which the three event methods pass the item key, tag id and
     * type id in their MapScriptable payload.
     */
    private static final String ITEM_KEY = "e-mutual-item-key";
    private static final String TAGID = "TAG_ID";
    private static final String TYPEID = "TYPE_ID";

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_test_fragment_skip;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Lets the base fragment finish its own setup before the views below are looked up and
        // bound.
        super.afterCreate(savedInstanceState);

        // Each lookup is cast to TextView, so every id used here must name a TextView in
        // hyeec_test_fragment_skip.
        TextView tvFullItem = (TextView) findView(R.id.tv_full_item);
        tvFullItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipFullItem();
            }
        });

        TextView tvPartItem = (TextView) findView(R.id.tv_part_item);
        tvPartItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipPartItem();
            }
        });

        TextView tvNotItem = (TextView) findView(R.id.tv_not_item);
        tvNotItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipNotItem();
            }
        });

        TextView tvCompetitionEnter = (TextView) findView(R.id.tv_competition_prepare);
        tvCompetitionEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipCompetitionEnterItem();
            }
        });

        TextView tvCompetitionResult = (TextView) findView(R.id.tv_competition_result_item);
        tvCompetitionResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipCompetitionResultItem();
            }
        });

        TextView tvGoCompetition = (TextView) findView(R.id.tv_go_competition);
        tvGoCompetition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipCompetition();
            }
        });

    }

    /**
     * 挑战者
     */
    private void skipCompetition() {
        // Navigates by component URI rather than by activity class, so AppFactory resolves the
        // target page at run time.
        AppFactory.instance().goPage(getContext(),
                "cmp://com.nd.elearning.exam-center/brainquiz");
    }

    /**
     * 全部项目
     */
    private void skipFullItem() {
        // In the full variant the tag id is explicitly null and the type id is "0". The part and
        // not variants differ only in passing a fixed tag id with type "1" or "2".
        String itemKey = "eassessment";
        MapScriptable param = new MapScriptable();
        param.put(ITEM_KEY, itemKey);
        param.put(TAGID, null);
        param.put(TYPEID, "0");

        // All three variants raise the same event name, so the handler must tell them apart by the
        // type and tag values in param.
        AppFactory.instance().triggerEvent(getContext(), "TEST_EVENT_JUMP", param);
    }

    /**
     * 部分项目
     */
    private void skipPartItem() {
        String itemKey = "eassessment";
        MapScriptable param = new MapScriptable();
        param.put(ITEM_KEY, itemKey);
        param.put(TAGID, "3d22deda-fed5-457a-b928-f7a6914e1fec");
        param.put(TYPEID, "1");

        AppFactory.instance().triggerEvent(getContext(), "TEST_EVENT_JUMP", param);
    }

    /**
     *  不关注项目
     */
    private void skipNotItem() {
        String itemKey = "eassessment";
        MapScriptable param = new MapScriptable();
        param.put(ITEM_KEY, itemKey);
        param.put(TAGID, "df4081a6-e827-49e2-81b5-d39d656a02f0");
        param.put(TYPEID, "2");

        AppFactory.instance().triggerEvent(getContext(), "TEST_EVENT_JUMP", param);
    }

    /**
     * 挑战赛
     */
    private void skipCompetitionEnterItem() {
        // A fixed exam identifier is handed to the prepare screen; launch takes the hosting
        // activity rather than a plain context.
        String examId = "38382cae-e60a-453f-a948-bcedfa6c8c44";

        CompetitionPrepareActivity.launch(getActivity(), examId);
    }

    /**
     * 挑战赛结果
     */
    private void skipCompetitionResultItem() {
        MeasureResultConfig resultConfig;
        // Only the measure id is set; all other config fields are left to the builder's defaults.
        resultConfig = new MeasureResultConfig.Builder()
                .setMeasureId("713311dc-49cc-4914-b1cd-ba551cd59bd2")
                .build();
        CompetitionResultActivity.launch(getContext(), resultConfig);
    }

}
