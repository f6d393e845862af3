/*
 * Loads one category of exams page by page into a RecyclerView with pull-to-refresh and load-more,
 * using state and views from BaseBrainQuizFragment. setUpAdapter wraps a
 * QuizAppointListIntermediary in the header/footer adapter. loadQuizListByTagIds fetches pages of
 * ten exams matching mTagIdsOfFilterCondition, sorted by begin_time ascending, on the io
 * scheduler. Its callbacks run on the main thread and hand each page to updateExamList.
 * mIsLoading, mPageNo and mMaxPageNo carry over between calls and decide whether a request may
 * start.
 */
package com.nd.hy.android.e.exam.center.main.view.quiz.appoint;

import android.util.Log;

import com.nd.hy.android.e.exam.center.data.model.ExamList;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.NetWorkUtil;
import com.nd.hy.android.e.exam.center.main.view.quiz.BaseBrainQuizFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 闯关预约类
 */
public class QuizAppointFragment extends BaseBrainQuizFragment{

    @Override
    protected void setUpAdapter() {
        mListIntermediary = new QuizAppointListIntermediary(getContext());
        // The intermediary must be created first because it is passed into the adapter's
        // constructor.
        adapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mListIntermediary);
    }

    @Override
    protected void loadQuizListByTagIds(final boolean isLoadMore) {
        // No request is made while offline. The full-page network error appears only when nothing
        // is listed yet, so rows that are already shown stay visible.
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            if(mExamList.isEmpty()){
                mCommonStateView.showNetWorkConnectFailed();
            }
            mSrlContainer.setRefreshing(false);//如果下拉刷新后马上切换成无网络，那么要保证下拉刷新效果停止掉
            Logger.write(Log.INFO, "E-EXAM-CENTER", getString(R.string.hyeec_network_exception));
            return;
        }
        // The page count is the ceiling of mTotalCount over the page size of 10 sent in the
        // request: 25 gives 2 + 1 = 3 pages, 30 gives exactly 3, and 0 gives 0.
        if (mTotalCount % 10 > 0) {
            mMaxPageNo = mTotalCount / 10 +1;
        }else{
            mMaxPageNo = mTotalCount / 10;
        }
        // While a request is in flight, any new refresh or load-more is dropped rather than
        // queued.
        if (mIsLoading) {
            return;
        }
        if (isLoadMore) {
            // Load-more stops at 0 pages or once every page is in: with 3 pages, mPageNo 3 means
            // pages 0, 1 and 2 are loaded.
            if(mMaxPageNo <= 0 || mPageNo >= mMaxPageNo){
                return;
            }
        } else {
            mPageNo = 0;
        }
        // The flag is set before subscribing so the guard above blocks re-entry until a callback
        // clears it.
        mIsLoading = true;
        Logger.write(Log.INFO, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading));
        mListSubscription = getDataLayer().getExamCenterService()
                .getExamList("", mTagIdsOfFilterCondition, 1, 3, mPageNo, 10, 0, "begin_time", "ASC")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExamList>() {
                    @Override
                    public void call(ExamList examList) {
                        onLoadSuccess(examList);
                    }

                    public void onLoadSuccess(ExamList examList){
                        Logger.write(Log.INFO, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading_success));
                        mIsLoading = false;
                        // mPageNo advances only on success, so a failed load-more asks for the
                        // same page next time.
                        mPageNo++;
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        updateExamList(examList,isLoadMore);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadFailure(throwable);
                    }

                    public void onLoadFailure(Throwable throwable){
                        Logger.write(Log.ERROR, "E-EXAM-CENTER", getString(R.string.hyeec_listview_loading_failed) + throwable.getMessage());
                        mIsLoading = false;
                        // A failed load-more leaves the rows alone and switches the footer to
                        // bottom state 1, but only when getLoadState() returns 0. A failed refresh
                        // shows the full-page failure view instead.
                        if(isLoadMore){
                            if(mRvLoadMoreUtil.getLoadState() == 0){
                                mRvLoadMoreUtil.setBottomState(1);
                            }
                        }else{
                            mCommonStateView.showLoadFail();
                        }
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        showMessage(throwable.getMessage());
                    }
                });
    }
}
