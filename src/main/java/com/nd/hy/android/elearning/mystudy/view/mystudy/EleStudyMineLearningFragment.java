/*
 * Shows the user's in-progress learning list (list state LEARNINGSTATE) as a paged RecyclerView
 * with pull-to-refresh, a loading, empty or fail state view, and an optional header. Two streams
 * fill the shared dataList. The first is a bound store subscription started in afterCreate, whose
 * emissions replace the rows with the first page. The second is one-shot page requests made on
 * resume, on pull, on scrolling to the end, on a footer retry and after cancelling enrollment.
 * Page 0 requests only update paging and the tab title, later pages are appended through
 * showContent, and the adapter's footer state decides when another page may be fetched.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.store.MyLearningListStore;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineLearningAdapter;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleStudyMineLearningFragment extends BaseStudyTabFragment implements BaseViewBridge<List<EleStudyListItem>>,
		EleStudyMineOnClickListener {
	/**
	 * Cleared when the bound first page arrives. Each later page is appended to it.
	 */
	private List<EleStudyListItem> dataList = new ArrayList<>();

	private RecyclerView mRvList;
	private SwipeRefreshLayout mSrlContainer;

	private EleStudyMineLearningAdapter mAdapter;

	private LinearLayoutManager mLinearLayoutManager;

	private EleMyStudyCommonStateView eleMyStudyCommonStateView;
	/**
	 * Last visible adapter position, refreshed on every scroll so the idle check can tell whether
	 * the last row has been reached.
	 */
	private int lastVisibleItem;
	private boolean isAppBarAllVisible;
	/**
	 * Page size sent with each request and used to judge whether a page was the last one.
	 */
	private int page_Size = 15; // 最大数量基数
	/**
	 * Zero-based page index; requestRefreshData resets it to 0 and the scroll listener increments
	 * it just before loading the next page.
	 */
	private int mPageNo = 0;
	private final int LEARNINGSTATE = 0;
	protected SimpleHeader mHeaderView;
	/**
	 * Also kept in the arguments Bundle by newInstance and read back in afterCreate, so a recreated
	 * fragment keeps it.
	 */
	public boolean isShowHeaderView = false;
	/**
	 * Set from the server's total count in requestData and handed to the adapter; scroll loading
	 * needs it true. It keeps its old value when a response has no items or a zero count.
	 */
	private boolean isCanPage = false;

	public EleStudyMineLearningFragment() {
	}

	public static EleStudyMineLearningFragment newInstance(boolean isShowHeaderView) {
		EleStudyMineLearningFragment learningFragment = new EleStudyMineLearningFragment();
		learningFragment.isShowHeaderView = isShowHeaderView;
		Bundle args = new Bundle();
		args.putBoolean("isShowHeaderView", isShowHeaderView);
		learningFragment.setArguments(args);
		return learningFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ele_mystudy_mine_tab_fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void showRefresh() {
		mSrlContainer.setRefreshing(true);
	}

	@Override
	public void setRefreshEnable(boolean enable) {
	}

	@Override
	public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
	}

	@Override
	public void dismissRefresh() {
		mSrlContainer.setRefreshing(false);
	}

	@Override
	public void showToast(String message) {
	}

	@Override
	public void showLoadFail() {
		eleMyStudyCommonStateView.showLoadFail();
	}

	@Override
	public void showLoading() {
		eleMyStudyCommonStateView.showLoading();
	}

	@Override
	public void showEmpty() {
		eleMyStudyCommonStateView.showEmpty();
	}

	/**
	 * Appends rather than replaces, so a caller that starts over must clear dataList first, as the
	 * bound subscription does. initView already creates the adapter, so the else branch is the
	 * usual path.
	 */
	@Override
	public void showContent(List<EleStudyListItem> data) {
		eleMyStudyCommonStateView.showContent();
		if (data != null && data.size() > 0) {
			dataList.addAll(data);
		}
		if (null == mAdapter) {
			mAdapter = new EleStudyMineLearningAdapter(getActivity(), dataList, this);
			mAdapter.setCanPage(isCanPage);
			mRvList.setAdapter(mAdapter);
		} else {
			mAdapter.setData(dataList);
			mAdapter.setCanPage(isCanPage);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemLastCourseClick(EleStudyListItem item) {
		toLastCourse(item);
	}

	@Override
	public void cancelEnroll(EleStudyListItem item) {
	}

	/**
	 * Retries only when the footer is in state 1, the state the request error path sets. mPageNo
	 * is not incremented here because the scroll listener already advanced it before the failed
	 * request, so the same page is fetched again.
	 */
	@Override
	public void onBottomLoadMoreClick() {
		if (1 == mAdapter.getLoadState()) {
			mAdapter.setBottomState(0);
			requestSearchLoadMore();
		}
	}


	/**
	 * Long press offers to cancel enrollment only when the app configuration enables deletion;
	 * otherwise it does nothing.
	 */
	@Override
	public void onItemLongClick(final EleStudyListItem item) {
		if (AppFactoryConfWrapper.get().isLearningDeleteSupport()) {
			showCandleDialog(item);
		}
	}

	/**
	 * The builder defers creating the dialog until ViewUtil shows it under CommonConfirmDlg.TAG.
	 */
	private void showCandleDialog(final EleStudyListItem item) {
		ViewUtil.IDialogBuilder<CommonConfirmDlg> builder = new ViewUtil.IDialogBuilder() {
			@Override
			public DialogFragment build() {
				return buildConfirmDialog();
			}

			public CommonConfirmDlg buildConfirmDialog() {
				return getCancleConfirmDlg(item);
			}
		};

		ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), builder, CommonConfirmDlg.TAG);
	}

	/**
	 * The left button just closes the dialog; the right one sends the cancel request for this item
	 * and then closes it.
	 */
	private CommonConfirmDlg getCancleConfirmDlg(final EleStudyListItem item) {
		final CommonConfirmDlg cancleConfirmDlg = new CommonConfirmDlg();
		cancleConfirmDlg.setContentGravity(Gravity.CENTER_HORIZONTAL);
		cancleConfirmDlg.setContent(getString(R.string.ele_mystudy_mine_cancele_dialog_content));
		cancleConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
			@Override
			public void OnLeftClickListener() {
				cancleConfirmDlg.dismiss();
			}

			@Override
			public void OnRightClickListener() {
				requestForCancel(item);
				cancleConfirmDlg.dismiss();
			}
		});
		return cancleConfirmDlg;
	}

	/**
	 * Each time the tab becomes ready, page 0 is requested again to refresh paging data and the
	 * tab title.
	 */
	@Override
	protected void onReadyResume() {
		super.onReadyResume();
		requestRefreshData();
	}

	@Override
	public int getSubPageTitle() {
		return R.string.ele_mystudy_mine_learning;
	}

	@Override
	public void onItemClick(EleStudyListItem item) {
		toStudyDdeil(item);
	}

	/**
	 * The arguments take precedence over the field, so a fragment recreated by the system still
	 * gets the header flag. Views are looked up before listeners and the adapter are attached, and
	 * the bound subscription, which uses them, starts last.
	 */
	@Override
	protected void afterCreate(Bundle bundle) {
		CloudAtlasUtil.eventMyStudyListStarting(getActivity(), getString(R.string.ele_my_list_starting));
		if (getArguments() != null) {
			isShowHeaderView = getArguments().getBoolean("isShowHeaderView", isShowHeaderView);
		}
		initView();
		initListener();
		setView();
		bindDefer();
	}

	private void bindDefer() {
		// defer makes the store's bind call happen only at subscription time, on the io scheduler,
		// with results delivered on the main thread. The subscription is kept in
		// mBoundListSubscription.
		mBoundListSubscription = Observable.defer(new Func0<Observable<EleStudyListInfo>>() {
			@Override
			public Observable<EleStudyListInfo> call() {
				return fetchLearningList();
			}

			public Observable<EleStudyListInfo> fetchLearningList() {
				return MyLearningListStore.get().bindLearningList(LEARNINGSTATE);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<EleStudyListInfo>() {
					@Override
					public void call(EleStudyListInfo studyListInfo) {
						applyLearningList(studyListInfo);
					}

					// Every non-null emission clears dataList before setBottomState, so the count
					// check there compares against this page alone and the rows are replaced, not
					// appended. A null emission only retitles the tab and leaves the list as it
					// was.
					public void applyLearningList(EleStudyListInfo studyListInfo) {
						mEleStudyMine = studyListInfo;
						setTabText(mEleStudyMine, AppFactoryConfWrapper.get().getTitleOfLearning()); // 给外面的tab赋值
						if (studyListInfo != null) {
							dataList.clear();
							if (studyListInfo.getItems() != null) {
								setBottomState(studyListInfo, page_Size);
							}
							if (studyListInfo.getItems() == null || studyListInfo.getItems().size() == 0) {
								showEmpty();
							} else {
								showContent(studyListInfo.getItems());
							}
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						handleLoadError(throwable);
					}

					// A failed bind resets the tab title with no list info and leaves the rows and
					// state view unchanged.
					public void handleLoadError(Throwable throwable) {
						setTabText(null, AppFactoryConfWrapper.get().getTitleOfLearning()); // 给外面的tab赋值
						throwable.printStackTrace();
					}
				});
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		eleMyStudyCommonStateView = findViewCall(R.id.ele_fl_common_state_learning);
		mSrlContainer = findViewCall(R.id.ele_study_learning_swipe);
		mRvList = findViewCall(R.id.ele_study_list);
		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		// Built on the same dataList instance that showContent later fills, so setView can attach
		// it before any data arrives.
		mAdapter = new EleStudyMineLearningAdapter(getActivity(), dataList, this);
	}

	/**
	 * 初始化listener
	 */
	private void initListener() {
		mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestRefreshData();
			}
		});
		// Load more fires only when scrolling stops with the last row visible, the footer is in
		// state 3 and paging is allowed. Example: if getItemCount returns 16, lastVisibleItem must
		// be 15.
		mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& lastVisibleItem + 1 == mAdapter.getItemCount()
						&& mAdapter.getLoadState() == 3 && isCanPage) {
					// The footer leaves state 3 before the request, so a further idle event cannot
					// start a second load of the same page.
					mAdapter.setBottomState(0);
					mPageNo++;
					requestSearchLoadMore();
				}
			}
		});
	}

	/**
	 * 设置view
	 */
	private void setView() {
		eleMyStudyCommonStateView.setEmptyTipString1(getString(R.string.ele_mystudy_mine_learning_nodata));
		mRvList.setHasFixedSize(true);
		mRvList.setLayoutManager(mLinearLayoutManager);
		CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getActivity(), mLinearLayoutManager.getOrientation(),
				R.color.ele_mystudy_pltCourseStudyListBackground,
				(int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
		mRvList.addItemDecoration(itemDecoration);
		mRvList.setAdapter(mAdapter);
		mRvList.setVisibility(View.VISIBLE);

		if (isShowHeaderView) {
			//标题栏
			mHeaderView = findViewCall(R.id.mHeaderView);
			mHeaderView.setVisibility(View.VISIBLE);
			initHeader();
		}
	}

	/**
	 * The left header button finishes the whole activity, not just this fragment.
	 */
	private void initHeader() {
		mHeaderView.bindLeftView((String) null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		mHeaderView.setCenterText(R.string.ele_mystudy_optional_course);
	}

	/**
	 * Fetches page mPageNo of size page_Size for the same list state as the bound stream, off the
	 * main thread.
	 */
	private void requestData() {
		MyLearningListStore.get().requestLearningList(page_Size, mPageNo, LEARNINGSTATE).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EleStudyListInfo>() {
			@Override
			public void call(EleStudyListInfo eleStudyMine) {
				applyRequestedList(eleStudyMine);
			}

			public void applyRequestedList(EleStudyListInfo eleStudyMine) {
				// Shares mEleStudyMine and the tab title with the bound stream, so whichever
				// response arrives last sets them.
				mEleStudyMine = eleStudyMine;
				setTabText(mEleStudyMine, AppFactoryConfWrapper.get().getTitleOfLearning()); // 给外面的tab赋值
				if (eleStudyMine != null) {
					// Items of page 0 are not shown from here: the bound first page, which this
					// request saves, replaces the rows itself.
					if (eleStudyMine.getItems() != null && eleStudyMine.getCount() != 0) {
						isCanPage = CommonUtils.isCanPage(eleStudyMine.getCount(), page_Size);
						if (mPageNo > 0) {
							// Runs before showContent appends, so dataList still holds only the
							// earlier pages when the count is compared.
							setBottomState(eleStudyMine, page_Size);
							showContent(eleStudyMine.getItems());
						}
					}
					dismissRefresh();
				} else {
					dismissRefresh();
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				handleRequestError(throwable);
			}

			// The fail state appears only when nothing is listed yet. With rows already shown, a
			// failed page keeps them and sets the footer to state 1, which lets
			// onBottomLoadMoreClick retry.
			public void handleRequestError(Throwable throwable) {
				setTabText(null, AppFactoryConfWrapper.get().getTitleOfLearning()); // 给外面的tab赋值
				showSnackBar(throwable);
				if (dataList.size() == 0) {
					showLoadFail();
				}
				mAdapter.setBottomState(1);
				dismissRefresh();
			}
		});
	}

	/**
	 * hasMore is true when this page looks like the last one: it is empty with no count, it is
	 * shorter than pageSIze, or the count equals the rows already held plus this page. The footer
	 * then becomes 2 if paging is allowed, else 3; otherwise it becomes 3, the state that lets
	 * scrolling load the next page. Example with pageSIze 15 and count 30: page 1 brings 15 items
	 * while dataList holds 15, 30 == 15 + 15, so the footer goes to 2.
	 */
	private void setBottomState(EleStudyListInfo eleStudyMine, int pageSIze) {
		boolean hasMore = eleStudyMine.getItems().isEmpty() && eleStudyMine.getCount() == null ||
				eleStudyMine.getItems().size() < pageSIze ||
				eleStudyMine.getCount() == eleStudyMine.getItems().size() + (dataList.isEmpty() ? 0 : dataList.size());
		if (hasMore) {
			if (isCanPage) {
				mAdapter.setBottomState(2);
			} else {
				mAdapter.setBottomState(3);
			}
		} else {
			mAdapter.setBottomState(3);
		}
	}

	private void requestSearchLoadMore() {
		requestData();
	}

	/**
	 * Used on resume, on pull-to-refresh and after a successful cancel; resetting the index makes
	 * later scroll loads start again from page 1.
	 */
	private void requestRefreshData() {
		// 初始化
		mPageNo = 0;
		requestData();
	}

	/**
	 * Only public courses and trainings open anything; a null or other object type does nothing. A
	 * public course opens through getCourseStudy(false), either by appending the object id to its
	 * component URI or by a direct API call when no URI is set.
	 */
	private void toStudyDdeil(EleStudyListItem item) {
		CloudAtlasUtil.eventMyStudyCourseStart(getActivity(), getString(R.string.ele_my_course_start));
		if (item.getObjectType() != null) {
			// 公开课
			if (item.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
				final String uri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
				if (TextUtils.isEmpty(uri)) {
					ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).doAPICallWithActivity(getActivity(), item.getObjectId());
				} else {
					AppFactory.instance().goPage(getActivity(), uri + item.getObjectId());
				}
				//转到培训列表
			} else if (item.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
				callTrainCertification(item);
			}
		}
	}

	/**
	 * 跳转到最后一次学习的课程详情
	 */

	public void toLastCourse(EleStudyListItem item) {
		// Works like toStudyDdeil but uses getCourseStudy(true). For a training it opens the last
		// studied course when that id is known, and otherwise the training itself.
		CloudAtlasUtil.eventMyStudyCourseContinue(getActivity(), getString(R.string.ele_my_course_start));
		if (item != null && item.getObjectType() != null) {
			// 公开课
			if (item.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
				final String uri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true).getCmpUri();
				if (TextUtils.isEmpty(uri)) {
					ModuleCallFactory.getMyStudyFacade().getCourseStudy(true).doAPICallWithActivity(getActivity(), item.getObjectId());
				} else {
					AppFactory.instance().goPage(getActivity(), uri + item.getObjectId());
				}

				//转到培训列表
			} else if (item.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
				if (item.getLastStudyCourseId() != null) {
					MethodProtocol courseStudyMothod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true);
					String uri = courseStudyMothod.getCmpUri();
					if (TextUtils.isEmpty(uri)) {
						courseStudyMothod.doAPICallWithActivity(getActivity(), item.getLastStudyCourseId());
					} else {
						AppFactory.instance().goPage(getActivity(), uri + item.getLastStudyCourseId());
					}
				} else {
					callTrainCertification(item);
				}
			}
		}
	}


	/**
	 * The API path receives both the object id and name, while the URI path appends only the id.
	 */
	private void callTrainCertification(EleStudyListItem item) {
		MethodProtocol trainCertification = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
		String uri = trainCertification.getCmpUri();
		if (TextUtils.isEmpty(uri)) {
			trainCertification.doAPICallWithActivity(getActivity(), item.getObjectId(), item.getObjectName());
		} else {
			AppFactory.instance().goPage(getActivity(), uri + item.getObjectId());
		}
	}

	/**
	 * Pull-to-refresh stays enabled only while this bus event reports the app bar as fully shown.
	 */
	@ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
	private void setAppBarAllVisible(boolean isAppBarAllVisible) {
		this.isAppBarAllVisible = isAppBarAllVisible;
		mSrlContainer.setEnabled(this.isAppBarAllVisible);
	}

	/**
	 * Only the result is observed on the main thread. Success reloads page 0; failure shows the
	 * error in a snackbar and leaves the list untouched.
	 */
	private void requestForCancel(final EleStudyListItem item) {
		MyStudyStore.get().requestCancleRegister(item.getObjectId(), item.getObjectType())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						onCancelSucceeded(s);
					}

					public void onCancelSucceeded(String string) {
						requestRefreshData();

					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						onCancelFailed(throwable);
					}

					public void onCancelFailed(Throwable throwable) {
						showSnackBar(throwable);
					}
				});
	}
}
