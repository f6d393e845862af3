/*
 * Shows an exam's ranking board: a list of every user's ranking plus a panel with the current
 * user's own rank, score and time. afterCreate binds the views and attaches the adapter, then
 * requestRefresh fires two independent requests: page 0 of the list and the user's own ranking.
 * Pull-to-refresh and a tap on the error tip both call requestRefresh again. List results go
 * through updateList, which replaces the intermediary's rows on page 0, appends them on later
 * pages, and switches between the content and empty states. Ranking type "2" selects challenge
 * data by session for the personal panel and its score; the list request uses only the exam id.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.extra.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.extra.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.utils.ExamBusinessUtil;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.ele.exam.view.common.ExamEmptyView;
import com.nd.hy.android.ele.exam.view.widget.ExamSimpleHeader;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

public class ExamRankingListFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Number of rows asked for in each list page request.
	 */
	private static final int PAGESIZE = 100;

	private RelativeLayout mRlMainContainer;
	private LinearLayout mLlRankInfo;
	private ImageView mIvMineHead;
	private TextView mTvMineRank;
	private TextView mTvMaxScoreTab;
	private TextView mTvScore;
	private TextView mTvCostTimeTab;
	private TextView mTvCostTime;
	private ExamEmptyView mEmptyView;
	private TextView mTvTabRank;
	private TextView mTvTabName;

	private RelativeLayout mRlLoading;
	private RelativeLayout mRlTip;
	private TextView mTvTipContent;

	private RecyclerView mRvRankList;
	private LinearLayoutManager mRankLayoutManager;
	private ExamSimpleHeader mHeader;

	private RecyclerViewHeaderFooterAdapter mRankHeaderFooterAdapter;
	private ExamRankIntermediary mRankIntermediary;
	private SwipeRefreshLayout mSrlRankList;
	@Restore("SESSION_ID")
	private String mSessionId;
	@Restore("RANKING_TYPE")
	private String mRankingType;
	@Restore("EXAM_ID")
	private String mExamId;

	public static ExamRankingListFragment newInstance(String examId, String sessionId, String rankingType) {
		// Arguments go under the same keys the @Restore fields read back.
		return (ExamRankingListFragment) FragmentBuilder.create(new ExamRankingListFragment())
				.putSerializable("EXAM_ID", examId)
				.putSerializable("SESSION_ID", sessionId)
				.putSerializable("RANKING_TYPE", rankingType)
				.build();
	}

	@Override protected int getLayoutId() {
		return R.layout.hyee_fragment_exam_rank_list;
	}

	@Override
	protected void afterCreate(Bundle bundle) {
		super.afterCreate(bundle);
		initView();
		setView();
		// Must run after initView and setView, because the response handlers use
		// mRankIntermediary, the adapter and the state views created there.
		requestRefresh();
	}

	private void initView() {
		FragmentActivity fragmentActivity = getActivity();
		mHeader = (ExamSimpleHeader) findView(R.id.sh_simple_header);
		mHeader.setCenterText(R.string.hyee_rank_board_title);
		mHeader.bindBackAction(getActivity());
		mRlMainContainer = (RelativeLayout) findView(R.id.rl_rank_list_main_container);
		mLlRankInfo = (LinearLayout) findView(R.id.ll_mine_rank_info);
		mIvMineHead = (ImageView) findView(R.id.iv_mine_head);
		mTvMineRank = (TextView) findView(R.id.tv_mine_rank);
		mTvMaxScoreTab = (TextView) findView(R.id.tv_rank_second_tab);
		mTvMaxScoreTab.setText(R.string.hyee_exam_rank_max_score);
		mTvScore = (TextView) findView(R.id.tv_score);
		mTvCostTimeTab = (TextView) findView(R.id.tv_rank_third_tab);
		mTvCostTimeTab.setText(R.string.hyee_exam_rank_cost_time);
		mEmptyView = (ExamEmptyView) findView(R.id.empty_exam_ranking);
		mTvCostTime = (TextView) findView(R.id.tv_mine_percent);
		mTvTabRank = (TextView) findView(R.id.tv_tab_rank);
		mTvTabName = (TextView) findView(R.id.tv_tab_name);

		mSrlRankList = (SwipeRefreshLayout) findView(R.id.srl_rank_list);
		mSrlRankList.setColorSchemeResources(R.color.hyee_pull_refresh_color_1, R.color.hyee_pull_refresh_color_2);
		mRvRankList = (RecyclerView) findView(R.id.rv_rank_list);

		mRlLoading = (RelativeLayout) findView(R.id.rl_exam_result_loading);
		mRlTip = (RelativeLayout) findView(R.id.rl_exam_result_tip);
		mTvTipContent = (TextView) findView(R.id.tv_tip);
		// The tip doubles as a retry button, handled in onClick.
		mRlTip.setOnClickListener(this);

		mRankLayoutManager = new LinearLayoutManager(fragmentActivity);

		mRankIntermediary = new ExamRankIntermediary(fragmentActivity);
		// The rows live in the intermediary; the adapter only wraps it and has to be notified
		// after the data changes.
		mRankHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mRankLayoutManager, mRankIntermediary);

		mSrlRankList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override public void onRefresh() {
				// Reloads from page 0, so the list is replaced rather than appended.
				requestRefresh();
			}
		});

		//布局右对齐
		if (Build.VERSION.SDK_INT >= 17 && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
			mTvTabRank.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			mTvTabName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
	}

	private void setView() {
		mRvRankList.setLayoutManager(mRankLayoutManager);
		mRvRankList.setAdapter(mRankHeaderFooterAdapter);

		mEmptyView.getTvHint().setText(getString(R.string.hyee_exam_rank_list_empty_tip1));
		mEmptyView.getTvHint2().setText(getString(R.string.hyee_exam_rank_list_empty_tip2));
	}

	/**
	 * 显示错误信息
	 */
	private void showErrorTip(final String str) {
		// Only the main container and loading view are hidden; the personal rank panel keeps its
		// current visibility.
		mRlMainContainer.setVisibility(View.GONE);

		mRlLoading.setVisibility(View.GONE);
		mRlTip.setVisibility(View.VISIBLE);
		mTvTipContent.setText(str);
		mTvTipContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hyee_ic_error, 0, 0);
	}

	/**
	 * 显示排行榜为空
	 */
	private void showEmptyView() {
		mRlMainContainer.setVisibility(View.GONE);
		// The two requests finish independently, so a user-ranking response arriving after this
		// can make the panel visible again.
		mLlRankInfo.setVisibility(View.GONE);
		mRlLoading.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);
	}

	private void requestUserRankData() {
		Observable<UserExamRanking> observable;

		// Challenge ranking is looked up by session; any other type looks up the exam ranking for
		// the logged-in user's id.
		if ("2".equals(mRankingType)) {
			observable = getExamDataLayer().getExamService()
					.getChallengeUserRanking(mExamId, mSessionId);
		} else {
			observable = getExamDataLayer().getExamService()
					.getExamUserRanking(mExamId, UcManager.getUserId());
		}

		observable.compose(this.<UserExamRanking>transformSchedulers())
				.subscribe(new Action1<UserExamRanking>() {
					@Override
					public void call(UserExamRanking userExamRanking) {
						setMyRankInfo(userExamRanking);
					}
				}, new Action1<Throwable>() {
					// Failures are ignored, so the personal panel stays in whatever state it was
					// in.
					@Override
					public void call(Throwable throwable) {

					}
				});
	}

	private void requestListData(final int page) {
		getExamDataLayer().getExamService()
				.getExamRankingList(mExamId, page, PAGESIZE)
				.compose(this.<ExamRankingPageResult>transformSchedulers())
				.subscribe(new Action1<ExamRankingPageResult>() {
					@Override
					public void call(ExamRankingPageResult examRankingPageResult) {
						updateList(page, examRankingPageResult);
						mSrlRankList.setRefreshing(false);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Only a failed first page replaces the screen with the error tip; a
						// failed later page leaves the rows already shown. Both outcomes stop the
						// refresh spinner.
						if(page == 0) {
							showErrorTip(throwable.getMessage());
						}
						mSrlRankList.setRefreshing(false);
					}
				});
	}

	private void updateList(int page, ExamRankingPageResult result) {
		if (result != null) {
			// A count of zero or less shows the empty view regardless of what the row list holds.
			if (result.getCount() <= 0) {
				showEmptyView();
			} else {
				mRlMainContainer.setVisibility(View.VISIBLE);
				mRlLoading.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				List<UserExamRanking> userExamRankingList = result.getUserExamRankingList();
				// A null row list changes nothing and skips the notify, so the previous rows stay
				// on screen.
				if (userExamRankingList != null) {
					// After a refresh, page 0 discards everything loaded before; e.g. 200 rows
					// from two pages drop back to the 100 rows of the new first page.
					if (page == 0) {
						mRankIntermediary.setRankList(userExamRankingList);
					} else {
						mRankIntermediary.addRankList(userExamRankingList);
					}
					// A full notify is used because the intermediary does not report which rows
					// changed.
					mRankHeaderFooterAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void setMyRankInfo(UserExamRanking examRanking) {
		if (examRanking != null) {
			mLlRankInfo.setVisibility(View.VISIBLE);
			Glide.with(getActivity())
					.load(examRanking.getPhotoUrl())
					.asBitmap()
					.centerCrop()
					.placeholder(R.drawable.hyee_person_image_empty)
					.into(new BitmapImageViewTarget(mIvMineHead) {
						@Override
						protected void setResource(Bitmap resource) {
							RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
									.create(getActivity().getResources(), resource);
							circularBitmapDrawable.setCircular(true);
							mIvMineHead.setImageDrawable(circularBitmapDrawable);
						}
					});

			int myPosition = examRanking.getRanking();
			// A ranking of 0 is shown as "-" instead of a number.
			if (myPosition == 0) {  //名次为0则不显示
				mTvMineRank.setText("-");
			} else {
				mTvMineRank.setText(String.valueOf(myPosition));
			}

			//计算分数
			float score;
			// Challenge results show the score of that attempt; exam results show the user's best
			// score, e.g. best 92.5 over a latest 80.
			if ("2".equals(mRankingType)) {
				score = examRanking.getScore();
			} else {
				score = examRanking.getBestScore();
			}
			mTvScore.setText(NumberUtil.decimalFormatScore(score, 1));

			mTvCostTime.setText(ExamBusinessUtil.calculateCostTime(examRanking.getCostTimes()));

		} else {
			mLlRankInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * The two requests are not ordered, and either may complete first.
	 */
	private void requestRefresh() {
		//主列表排名
		requestListData(0);
		//个人排名
		requestUserRankData();
	}

	@Override
	public void onClick(View v) {

		// Drops taps that follow another too quickly, so a retry cannot start twice.
		if (FastClickUtil.isFastDoubleClick()) {
			return;
		}

		int vid = v.getId();
		if (vid == R.id.tv_header_left) {       //返回
			getActivity().finish();
		} else if (vid == R.id.rl_exam_result_tip) {   //refresh排名信息
			// The loading view shows until a successful list response hides it in updateList; a
			// failed first page shows the tip again.
			mRlLoading.setVisibility(View.VISIBLE);
			mRlTip.setVisibility(View.GONE);
			requestRefresh();
		}
	}
}
