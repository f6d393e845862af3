/*
 * Shows the user's completed study list as a paged list with pull-to-refresh. Two store streams
 * feed it. bindDefer subscribes once to the bound list for the completed state and replaces every
 * row on each emission. requestData fetches one page by number and appends only pages after the
 * first. mPageNo, isCanPage and the adapter's bottom state are shared by the scroll listener, the
 * footer click and both request callbacks to decide when another page may load. Tapping a row
 * opens course or training detail.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.store.MyLearningListStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineCompleteAdapter;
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

/**
 * Serves both as the view bridge the list is shown through and as the listener the adapter reports
 * row and footer taps to, since the adapter is built with this fragment.
 */
public class EleStudyMineCompletedFragment extends BaseStudyTabFragment implements BaseViewBridge<List<EleStudyListItem>>,
        EleStudyMineOnClickListener {

    private EleMyStudyCommonStateView eleMyStudyCommonStateView; //状态管理

    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvList;                       // 列表详情

    /**
     * Owned by the fragment and handed to the adapter; bindDefer clears it and showContent appends
     * to it, so it holds every row currently shown.
     */
    private List<EleStudyListItem> dataList = new ArrayList<>();
    private EleStudyMineCompleteAdapter mAdapter;                  // 列表详情适配器

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Rows asked for per request, and also the threshold setBottomState compares a page's size
     * against.
     */
    private int page_Size = 15;
    /**
     * Page number sent to the store, starting at 0; a refresh resets it and the scroll listener
     * increments it before each load-more request.
     */
    private int mPageNo = 0;
    /**
     * Index of the last visible row, updated on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;

    /**
     * State value passed to both store calls so they return the completed list.
     */
    private final int COMPLECTEDSTATE = 1;

    /**
     * 标题栏
     */
    protected SimpleHeader mHeaderView;
    public boolean isShowHeaderView = false;//标题栏
    /**
     * Set from each successful response; the scroll listener loads nothing while it is false, and
     * setBottomState treats false as the end of the list.
     */
    private boolean isCanPage = false;      // 是否可以上拉加载更多

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment_completed;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        CloudAtlasUtil.eventMyStudyListFinish(getActivity(), getString(R.string.ele_my_list_finish));
        if (getArguments() != null) {
            // The argument wins over the field, so a fragment recreated without newInstance still
            // gets the flag; without arguments the false default stays.
            isShowHeaderView = getArguments().getBoolean("isShowHeaderView", isShowHeaderView);
        }

        // initView must run first, because bindDefer's callbacks use the state view and adapter it
        // creates.
        initView();
        bindDefer();
    }

    public static EleStudyMineCompletedFragment newInstance(boolean isShowHeaderView) {
        EleStudyMineCompletedFragment fragment = new EleStudyMineCompletedFragment();
        // Also kept in the arguments, which afterCreate reads back, so a recreated fragment keeps
        // it. initView reads it to decide whether the header is set up.
        fragment.isShowHeaderView = isShowHeaderView;
        Bundle args = new Bundle();
        args.putBoolean("isShowHeaderView", isShowHeaderView);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Every ready-resume reloads from page 0, dropping whatever paging position was reached
        // before.
        requestRefreshData();
    }

    private boolean isAppBarAllVisible;

    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAppBarAllVisible) {
        // Pull-to-refresh is enabled only while the received value is true.
        this.isAppBarAllVisible = isAppBarAllVisible;
        mSrlContainer.setEnabled(this.isAppBarAllVisible);
    }

    /**
     * 初始化标题栏
     */
    private void initHeader() {
        // The left button closes the hosting activity.
        mHeaderView.bindLeftView((String) null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(R.string.ele_mystudy_optional_course);
    }

    private void initView() {
        eleMyStudyCommonStateView = findViewCall(R.id.ele_fl_common_state_completed);
        // The empty-state text is set once here and shown later by showEmpty.
        eleMyStudyCommonStateView.setEmptyTipString1(getString(R.string.ele_mystudy_mine_complete_nodata));

        mSrlContainer = findViewCall(R.id.ele_study_learning_swipe);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefreshData();
            }
        });
        mRvList = findViewCall(R.id.ele_study_list);
        mRvList.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the last row visible, the
                // footer is in state 3 and paging is allowed. Example: with 16 items the last
                // visible index must be 15. Setting state 0 first means the footer no longer reads
                // 3, so further idle events can't start duplicate requests while this one runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getLoadState() == 3 && isCanPage) {
                    mAdapter.setBottomState(0);
                    mPageNo++;
                    requestSearchLoadMore();
                }
            }
        });
        // Built here over the shared list, so showContent normally takes its update branch.
        mAdapter = new EleStudyMineCompleteAdapter(getActivity(), dataList, this);
        CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(
                getActivity(), mLinearLayoutManager
                .getOrientation(), R.color.ele_mystudy_color_10,
                (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);


        // mHeaderView stays null when the header is off, so initHeader is only reached through
        // this check.
        if (isShowHeaderView) {
            mHeaderView = findViewCall(R.id.mHeaderView);

            mHeaderView.setVisibility(View.VISIBLE);
            initHeader();
        }
    }

    /**
     * 请求学习列表
     */
    private void requestData() {
        // Fetches page mPageNo on the IO scheduler and handles the result on the main thread.
        MyLearningListStore.get().requestLearningList(page_Size, mPageNo, COMPLECTEDSTATE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleStudyListInfo>() {
                    @Override
                    public void call(EleStudyListInfo eleStudyMine) {
                        mEleStudyMine = eleStudyMine;
                        setTabText(eleStudyMine, AppFactoryConfWrapper.get().getTitleOfCompleted());
                        if (eleStudyMine != null) {
                            if (eleStudyMine.getItems() != null && eleStudyMine.getCount() != 0) {
                                // Page 0 never calls showContent here. Only the bindDefer
                                // subscription shows the first page, replacing the rows itself;
                                // later pages are appended below.
                                isCanPage = CommonUtils.isCanPage(eleStudyMine.getCount(), page_Size);

                                if (mPageNo > 0) {
                                    setBottomState(eleStudyMine, page_Size);
                                    showContent(eleStudyMine.getItems());
                                }
                            }
                            // The spinner stops for any non-null response, including one with no
                            // items.
                            dismissRefresh();
                        }else {
                            dismissRefresh();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override 
                    public void call(Throwable throwable) {
                        setTabText(null, AppFactoryConfWrapper.get().getTitleOfCompleted());
                        showSnackBar(throwable);
                        // The failure screen replaces the list only when nothing is shown yet;
                        // otherwise the rows stay, and footer state 1 lets onBottomLoadMoreClick
                        // retry.
                        if (dataList.size() == 0) {
                            showLoadFail();
                        }
                        mAdapter.setBottomState(1);
                        dismissRefresh();
                    }
                });
    }

    /**
     * 绑定已完成列表
     */
    private void bindDefer() {
        // defer postpones creating the store stream until subscription, so bindLearningList itself
        // runs on the IO scheduler.
        mBoundListSubscription = Observable.defer(new Func0<Observable<EleStudyListInfo>>() {
            @Override
            public Observable<EleStudyListInfo> call() {
                return MyLearningListStore.get().bindLearningList(COMPLECTEDSTATE);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleStudyListInfo>() {
                    @Override
                    public void call(EleStudyListInfo studyListInfo) {
                        mEleStudyMine = studyListInfo;
                        setTabText(studyListInfo, AppFactoryConfWrapper.get().getTitleOfCompleted());
                        if (studyListInfo != null) {
                            // Each emission is treated as the whole list from the top, so old rows
                            // are dropped before the new ones are shown.
                            dataList.clear();
                            // A null item list leaves the footer state unchanged and ends in
                            // showEmpty.
                            if (studyListInfo.getItems() != null) setBottomState(studyListInfo, page_Size);
                            if (studyListInfo.getItems() != null && studyListInfo.getItems().size() != 0) {
                                showContent(studyListInfo.getItems());
                            } else {
                                showEmpty();
                            }

                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors only reset the tab text; the state view is left as it was.
                        throwable.printStackTrace();
                        setTabText(null, AppFactoryConfWrapper.get().getTitleOfCompleted());
                    }
                });
    }

    /**
     * 刷新
     */
    private void requestRefreshData() {
        // A refresh always restarts at page 0, and requestData then leaves showing that page to
        // the bound subscription.
        mPageNo = 0;
        requestData();
    }

    /**
     * 加载更多
     */
    private void requestSearchLoadMore() {
        // Uses mPageNo as it stands; callers have already advanced it when a new page is wanted.
        requestData();
    }


    /**
     * && binds before ||, so the test is (items non-empty and at least page_Size) or paging
     * disallowed. With page_Size 15: 15 items gives state 3; 7 items with isCanPage true gives 2;
     * any count with isCanPage false gives 3. State 3 is what the scroll listener requires before
     * loading more.
     */
    private void setBottomState(EleStudyListInfo eleStudyMine, int page_Size) {
        if (!eleStudyMine.getItems().isEmpty() && eleStudyMine.getItems().size() >= page_Size || !isCanPage) {
            mAdapter.setBottomState(3);
        } else {
            mAdapter.setBottomState(2);
        }
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_mystudy_mine_complete; // 已完成
    }

    @Override
    public void showLoading() {
        eleMyStudyCommonStateView.showLoading();
    }

    @Override
    public void showEmpty() {
        eleMyStudyCommonStateView.showEmpty();
    }

    @Override
    public void showContent(List<EleStudyListItem> data) {
        // Appends rather than replaces; bindDefer clears dataList first when a full list arrives.
        eleMyStudyCommonStateView.showContent();
        if (data != null) {
            dataList.addAll(data);
        }

        // The adapter is normally created in initView, so this branch only covers showContent
        // running before that.
        if (mAdapter == null) {
            mAdapter = new EleStudyMineCompleteAdapter(getActivity(), dataList, this);
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setCanPage(isCanPage);
            mAdapter.setData(dataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    @Override
    public void setRefreshEnable(boolean enable) {

    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {

    }

    @Override
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    @Override
    public void showLoadFail() {
        eleMyStudyCommonStateView.showLoadFail();
    }

    @Override
    public void showToast(String fail) {
        showSnackBar(fail);
    }

    @Override
    public void onItemClick(EleStudyListItem eleStudyMineItem) {
        toStudyDdeil(eleStudyMineItem);
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem eleStudyMineItem) {

    }

    @Override
    public void cancelEnroll(EleStudyListItem eleStudyMineItem) {

    }

    @Override
    public void onBottomLoadMoreClick() {
        // Only a footer left in failure state 1 retries. mPageNo is not advanced here, because the
        // scroll listener already moved it to the page that failed.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    @Override
    public void onItemLongClick(EleStudyListItem eleStudyMineItem) {

    }

    /**
     * 跳转到学习详情
     *
     * @param eleStudyMineItem
     */
    private void toStudyDdeil(EleStudyListItem eleStudyMineItem) {
        MethodProtocol methodProtocol;

        String uri = "";
        // Public courses open through the component URI with the object id appended when one is
        // configured; with an empty URI the course module's API is called with the activity and id
        // instead.
        if (eleStudyMineItem.getObjectType() != null && eleStudyMineItem.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
            uri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
            if (TextUtils.isEmpty(uri)) {
                ModuleCallFactory.getMyStudyFacade().getCourseStudy(false)
                        .doAPICallWithActivity(getActivity(), eleStudyMineItem.getObjectId());
            } else {
                AppFactory.instance().goPage(getActivity(), uri +eleStudyMineItem.getObjectId());
            }
        } else if (eleStudyMineItem.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
            methodProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
            uri =  methodProtocol.getCmpUri();
            if (TextUtils.isEmpty(uri)) {
                methodProtocol.doAPICallWithActivity(getActivity(), eleStudyMineItem.getObjectId(), eleStudyMineItem.getObjectName());
            }else {
                AppFactory.instance().goPage(getActivity(), uri + eleStudyMineItem.getObjectId());
            }

        }
    }
}
