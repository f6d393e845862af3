/*
 * Lists questions grouped by month, with a button that opens CreateQuestionActivity for the same
 * target. afterCreate reads the arguments, sets up the list with an empty QaIntermediary inside a
 * header/footer adapter, and then loads; onResume and a login bus event load again. remoteData
 * asks DataLayer for the first page of all questions of mTargetId, and showList displays the
 * month-header and question rows that toItems builds. mSubscription holds the request in flight
 * and is cancelled when the view goes away.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.hy.android.sdp.qa.service.utils.DataLayerManager;
import com.nd.hy.android.sdp.qa.view.model.QaItem;
import com.nd.hy.android.sdp.qa.view.model.QaItemGroup;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 问题列表（按月份分组），参数 target_id、course_name、is_from_course；答疑组件就绪（eqa）后加载
 */
public class QaFragment extends BaseEleFragment {

    /**
     * Only page 0 is ever requested, so the list shows at most one page of this size.
     */
    private static final int PAGE_SIZE = 20;
    /** 全部问题 */
    private static final int TYPE_ALL = 0;

    private TextView mEmptyView;
    private QaIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private String mTargetId;
    private String mCourseName;
    private boolean mIsFromCourse;
    private Subscription mSubscription;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ele_qa_fragment_qa, container, false);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, BundleKey.COMPONENT_FLAG);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Missing arguments act as an empty Bundle, which gives a null target id and course name
        // and false for is_from_course.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mTargetId = args.getString(BundleKey.TARGET_ID);
        mCourseName = args.getString(BundleKey.COURSE_NAME);
        mIsFromCourse = args.getBoolean(BundleKey.IS_FROM_COURSE, false);
        mEmptyView = (TextView) mRootView.findViewById(R.id.ele_qa_tv_empty);
        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.ele_qa_rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Starts with an immutable empty list; showList later hands it the real rows.
        mIntermediary = new QaIntermediary(Collections.<QaItem>emptyList(), mIsFromCourse);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        recyclerView.setAdapter(mAdapter);
        mRootView.findViewById(R.id.ele_qa_btn_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this list's target, course name and flag, so a new question is posted
                // under the same target.
                CreateQuestionActivity.start(getActivity(), mTargetId, mCourseName, mIsFromCourse);
            }
        });
        remoteData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从提问页返回时刷新
        if (mAdapter != null) {
            // mAdapter is set only in afterCreate, so no load starts from here before the list
            // exists.
            remoteData();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps a late result from touching views that no longer exist.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Reloads on this login bus event through the same cancel-then-request path.
     */
    @ReceiveEvents(name = "ele_qa_login_success_and_refresh_data")
    public void onLoginRefresh() {
        remoteData();
    }

    private void remoteData() {
        // 只显示最后一次请求的结果
        if (mSubscription != null) {
            // Cancels the previous request before starting a new one.
            mSubscription.unsubscribe();
        }
        // Requests page 0 with PAGE_SIZE items of TYPE_ALL, and results and errors arrive on the
        // main thread. A null item list becomes an empty row list in toItems, which shows the
        // empty view. An error only shows a toast and keeps the previous rows.
        mSubscription = DataLayerManager.getDataLayer().getQaService().getQuestionList(mTargetId, TYPE_ALL, 0, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questionList -> showList(toItems(questionList.getQuestionItemList())),
                        throwable -> Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show());
    }

    private void showList(List<QaItem> items) {
        // Replaces the intermediary's rows and redraws everything; the empty view shows only when
        // there are no rows at all, headers included.
        mIntermediary.setDatas(items);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 问题按最后回答时间的月份分组，每组前加一行月份（type 0） */
    static List<QaItem> toItems(List<QuestionList.QuestionItem> questions) {
        // Only adjacent questions with the same month share a group, so the input order matters.
        // Example: months M1, M1, M2, M1 give header M1 (2) with two questions, header M2 (1) with
        // one, then a second header M1 (1) with one, seven rows in all.
        List<QaItem> items = new ArrayList<>();
        QaItemGroup group = null;
        if (questions != null) {
            for (QuestionList.QuestionItem question : questions) {
                String month = DateUtil.toMonth(question.getLastAnswerTime());
                if (group == null || !group.getDate().equals(month)) {
                    group = new QaItemGroup(month, 0);
                    items.add(new QaItem(0, group));
                }
                // The header row holds this same group object, so incrementing here updates the
                // count that header shows.
                group.setCnt(group.getCnt() + 1);
                items.add(new QaItem(1, question));
            }
        }
        return items;
    }
}
