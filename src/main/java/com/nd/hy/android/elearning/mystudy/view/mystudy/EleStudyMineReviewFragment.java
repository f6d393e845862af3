/*
 * A tab that lists the user's study items in the review state, which it asks the store for with
 * state code 2, and lets the user open an item or cancel its enrollment. afterCreate builds the
 * views and the adapter, then subscribes to the store's bound list stream. Each ready-resume,
 * pull-to-refresh or successful cancel requests page 0 again. Scrolling to the last row or tapping
 * the footer fetches further pages into dataList, the one list the adapter also holds. The
 * isLoading flag lets only one page request run at a time, and the adapter's bottom state decides
 * when another page may be fetched.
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
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.store.MyLearningListStore;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineReviewAdapter;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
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
 * 审核中
 */
public class EleStudyMineReviewFragment extends BaseStudyTabFragment implements AdapterView.OnItemClickListener,
        BaseViewBridge<List<EleStudyListItem>>,
        EleStudyMineOnClickListener {


    public static final String TAG = EleStudyMineReviewFragment.class.getSimpleName();

    /**
     * Pull-to-refresh container: a pull calls requestRefreshData, and setAppBarAllVisible turns it
     * on or off, so it must be assigned in initView before that event arrives.
     */
    private SwipeRefreshLayout mSrlContainer;

    /**
     * 公共资源缺省页
     */
    private EleMyStudyCommonStateView eleMyStudyCommonStateView;

    private RecyclerView mRvList;

    /**
     * Kept as a field so onScrolled can ask it for the last visible position without casting the
     * RecyclerView's layout manager.
     */
    private LinearLayoutManager mLinearLayoutManager;

    // lastVisibleItem
    private int lastVisibleItem;
    // 适配器
    private EleStudyMineReviewAdapter mAdapter;
    // 是否能够分页
    private boolean isCanPage = false;

    // List
    private List<EleStudyListItem> dataList = new ArrayList<>();

    /**
     * Last value received from the app bar offset event; it is also copied straight into the swipe
     * container's enabled state.
     */
    private boolean isAppBarAllVisible;
    /**
     * Given an empty click listener in initView, so taps on it do nothing.
     */
    private RelativeLayout lllist;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment_review;
    }


    /**
     * Bus handler for the app bar offset event: pull-to-refresh is enabled only while the event
     * reports the app bar fully shown, so a pull cannot start a refresh while the bar is partly
     * collapsed.
     */
    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean allVisible) {
        isAppBarAllVisible = allVisible;
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }

    /**
     * initView must run first, because the bound stream's callbacks use mAdapter and the state
     * view, and showEmpty does not check for null.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        bindDefer();
    }

    /**
     * Every ready-resume reloads from the first page; if a request is still running,
     * requestRefreshData returns and nothing is fetched.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestRefreshData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Appends to dataList without clearing it, so calling this twice with the same list shows
     * those rows twice; a null list is ignored.
     */
    public void bindView(List<EleStudyListItem> itemList) {

        if (itemList != null) {
            dataList.addAll(itemList);
           if(mAdapter!=null){
               mAdapter.notifyDataSetChanged();
           }
        }
    }

    /**
     * Used both as the page size sent to the store and as the threshold below which a page counts
     * as the last one in setBottomState.
     */
    private int page_Size = 10;

    /**
     * 分页参数
     */
    private int mPageNo = 0;

    /**
     * List state code passed to both requestLearningList and bindLearningList, so the one-shot
     * request and the bound stream fetch the same list.
     */
    private final int CHECKINGSTATE = 2;

    /**
     * Set before a page request starts and cleared in both its success and error handlers; while
     * it is true, requestData and requestRefreshData do nothing.
     */
    private boolean isLoading = false;

    /**
     * Fetches page mPageNo on the io scheduler and handles the result on the main thread; callers
     * set mPageNo first (0 to refresh, incremented by the scroll listener to load more).
     */
    private void requestData() {

        if (!isLoading) {
            isLoading = true;
            MyLearningListStore.get()
                    .requestLearningList(page_Size, mPageNo, CHECKINGSTATE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EleStudyListInfo>() {
                        @Override
                        public void call(EleStudyListInfo studyListInfo) {

                            onListLoaded(studyListInfo);

                        }

                        public void onListLoaded(EleStudyListInfo learningListInfo) {

                            // The tab text is updated even when the result is null. If the result
                            // or its items are null, the list is left as it is and only the
                            // spinner and isLoading are reset.
                            mEleStudyMine = learningListInfo;
                            setTabText(learningListInfo, AppFactoryConfWrapper.get().getTitleOfReview());

                            if (learningListInfo != null && learningListInfo.getItems() != null) {
                                // showContent only appends, so page 0 must empty dataList first or
                                // a refresh would duplicate the rows already shown.
                                if (mPageNo == 0) {
                                    // 初始化
                                    dataList.clear();
                                }
                                // Tells listeners whether the review list has any entries, based
                                // on the total count rather than on this page's size.
                                if (learningListInfo.getCount() > 0) {
                                    EventBus.postEvent("event_mystudy_checking_show", true);
                                } else {
                                    EventBus.postEvent("event_mystudy_checking_show", false);
                                }

                                // isCanPage must be worked out before setBottomState and
                                // showContent, because both read it.
                                isCanPage = CommonUtils.isCanPage(learningListInfo.getCount(), page_Size);
                                // For example, with a page size of 10, a page of 4 items and
                                // isCanPage true gives footer state 2; a full page of 10 gives
                                // state 3, which the scroll listener needs before it will fetch
                                // the next page.
                                setBottomState(learningListInfo, page_Size);
                                showContent(learningListInfo.getItems());
                            }
                            dismissRefresh();
                            isLoading = false;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            onListLoadError(throwable);

                        }

                        public void onListLoadError(Throwable throwable) {

                            // The tab text is reset with no list info, the same as the bound
                            // stream's error path.
                            setTabText(null, AppFactoryConfWrapper.get().getTitleOfReview());
                            showSnackBar(throwable);

                            // The full-page failure view replaces the list only when nothing has
                            // been loaded. Otherwise the rows stay, and footer state 1 marks the
                            // failed page so onBottomLoadMoreClick can retry it.
                            if (dataList.size() == 0) {
                                showLoadFail();
                            }
                            if (mAdapter != null) {
                                mAdapter.setBottomState(1);
                            }

                            dismissRefresh();
                            isLoading = false;
                        }
                    });
        }

    }


    /**
     * Observable.defer delays the call to bindLearningList until subscription, so the store is
     * reached on the io scheduler. The subscription is stored in mBoundListSubscription, a field
     * declared outside this class.
     */
    private void bindDefer() {

        mBoundListSubscription = Observable.defer(new Func0<Observable<EleStudyListInfo>>() {

                    @Override
                    public Observable<EleStudyListInfo> call() {

                        return createLearningListObservable();
                    }

                    public Observable<EleStudyListInfo> createLearningListObservable() {
                        return MyLearningListStore.get()
                                .bindLearningList(CHECKINGSTATE);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleStudyListInfo>() {
                    @Override
                    public void call(EleStudyListInfo studyListInfo) {

                        onDeferLoaded(studyListInfo);
                    }

                    public void onDeferLoaded(EleStudyListInfo learningListInfo) {

                        mEleStudyMine = learningListInfo;
                        setTabText(learningListInfo, AppFactoryConfWrapper.get().getTitleOfReview());

                        // A null emission changes only the tab text. Any other emission replaces
                        // dataList with its items, or shows the empty view when it has none.
                        if (learningListInfo != null) {
                            dataList.clear();
                            setBottomState(learningListInfo, page_Size);
                            if (learningListInfo.getItems() != null && learningListInfo.getItems().size() != 0) {
                                showContent(learningListInfo.getItems());
                            } else {
                                showEmpty();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        onDeferError(throwable);
                    }

                    public void onDeferError(Throwable throwable) {

                        // Errors from the bound stream only print the stack trace and reset the
                        // tab text; the list and footer are left as they are.
                        throwable.printStackTrace();

                        setTabText(null, AppFactoryConfWrapper.get().getTitleOfReview());

                    }
                });
    }


    /**
     * 刷新操作
     */
    public void requestRefreshData() {
        // A refresh restarts at the first page, which is 0, unless a request is already in flight.
        if (isLoading) {
            return;
        }
        mPageNo = 0;
        requestData();
    }

    /**
     * 上拉加载
     */
    private void requestSearchLoadMore() {
        // Uses the current mPageNo unchanged. The scroll listener increments it before calling
        // this, while the footer retry does not, so a retry asks again for the page that failed.
        requestData();
    }


    /**
     * Needs a non-null info object and reads isCanPage, so callers set isCanPage first. With no
     * adapter it does nothing. State 2 is chosen only for an empty or short page while isCanPage
     * is true; every other case gives state 3.
     */
    private void setBottomState(EleStudyListInfo eleStudyMine, int pageSize) {
        if (mAdapter != null) {
            if ((eleStudyMine.getItems() == null || eleStudyMine.getItems().isEmpty() || eleStudyMine.getItems().size() < pageSize) && isCanPage) {
                mAdapter.setBottomState(2);
            } else {
                mAdapter.setBottomState(3);
            }
        }
    }

    /**
     * Finds the views, connects refresh and paging, and creates the adapter, which shares
     * dataList. Because the adapter exists after this, showContent always takes its update branch.
     */
    private void initView() {

        //初始刷新组件
        mSrlContainer = findViewCall(R.id.ele_study_learning_swipe);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                requestRefreshData();
            }
        });

        // 缺省页
        eleMyStudyCommonStateView = findViewCall(R.id.ele_fl_common_state_review);
        mRvList = findViewCall(R.id.ele_study_list);
        mRvList.setHasFixedSize(true);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        mRvList.setLayoutManager(mLinearLayoutManager);

        // onScrolled stores the last visible position. When scrolling stops on the adapter's final
        // row, with footer state 3 and paging allowed, the footer is set to state 0 before mPageNo
        // is incremented. That stops further idle events from starting a second request for the
        // same page.
        mRvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获得最后一个可见的item的位置
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getLoadState() == 3 && isCanPage) {
                    mAdapter.setBottomState(0);
                    mPageNo++;
                    requestSearchLoadMore();
                }
            }
        });

        mAdapter = new EleStudyMineReviewAdapter(getActivity(), dataList, this);
        // Adds a divider using colour ele_mystudy_color_10 and a thickness read from the 15dp
        // dimension, cast to int.
        CommonDividerItemDecoration commonDividerItemDecoration = new CommonDividerItemDecoration(getActivity(),
                mLinearLayoutManager.getOrientation(),
                R.color.ele_mystudy_color_10,
                (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
        mRvList.addItemDecoration(commonDividerItemDecoration);
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);

        lllist = findViewCall(R.id.lllist);
        // The empty listener makes the container take taps without reacting to them.
        lllist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public int getSubPageTitle() {
        return R.string.ele_mystudy_mine_review;
    }

    /*****
     * 状态方法
     *****/

    @Override
    public void showLoading() {

        // The state view is used without a null check, so this must not run before initView.
        eleMyStudyCommonStateView.showLoading();
    }

    @Override
    public void showEmpty() {
        eleMyStudyCommonStateView.showEmpty();
    }

    /**
     * Does nothing when the RecyclerView is not bound, and in that case data is not appended
     * either. Otherwise it appends data to dataList, hands the list and isCanPage to the adapter,
     * redraws it, and closes every item.
     */
    @Override
    public void showContent(List<EleStudyListItem> data) {

        if (mRvList != null) {
            if (eleMyStudyCommonStateView != null) {
                eleMyStudyCommonStateView.showContent();
            }

            // 设置数据
            if (data != null) {
                dataList.addAll(data);
            }

            if (mAdapter == null) {
                mAdapter = new EleStudyMineReviewAdapter(getActivity(), dataList, this);
                mAdapter.setCanPage(isCanPage);
                mRvList.setAdapter(mAdapter);
            } else {
                mAdapter.setData(dataList);
                mAdapter.setCanPage(isCanPage);
                mAdapter.notifyDataSetChanged();
            }

            //都收起来
            mAdapter.closeAllItem();
        }
    }

    @Override
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    /**
     * Left empty: the swipe container's enabled state is controlled only by the app bar event and
     * initView.
     */
    @Override
    public void setRefreshEnable(boolean enable) {
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    }

    /**
     * Checks for null so a load that finishes before the views exist does not crash.
     */
    @Override
    public void dismissRefresh() {

        if (mSrlContainer != null) {
            mSrlContainer.setRefreshing(false);
        }
    }

    @Override
    public void showLoadFail() {
        if (eleMyStudyCommonStateView != null) {
            eleMyStudyCommonStateView.showLoadFail();
        }
    }

    @Override
    public void showToast(String msg) {
        showSnackBar(msg);
    }

    @Override
    public void onItemClick(EleStudyListItem studyListItem) {
        toStudyDdeil(studyListItem);
    }

    /**
     * Only two object types lead anywhere, and null or other types are ignored. When the facade
     * returns an empty component URI, the facade's own call is used: public courses pass the
     * activity and the object id, trains pass only the id. Otherwise the page opened is the URI
     * with the object id appended directly.
     */
    private void toStudyDdeil(EleStudyListItem studyListItem) {

        if (studyListItem.getObjectType() != null) {
            String cmpUri = null;
            if (studyListItem.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
                MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
                cmpUri = methodProtocol.getCmpUri();
                if (TextUtils.isEmpty(cmpUri)) {
                    methodProtocol.doAPICallWithActivity(getActivity(), studyListItem.getObjectId());
                } else {
                    AppFactory.instance().goPage(getActivity(), cmpUri + studyListItem.getObjectId());
                }
            } else if (studyListItem.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
                MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                cmpUri = methodProtocol.getCmpUri();
                if (TextUtils.isEmpty(cmpUri)) {
                    methodProtocol.doAPICall(studyListItem.getObjectId());
                } else {
                    AppFactory.instance().goPage(getActivity(), cmpUri + studyListItem.getObjectId());
                }
            }
        }
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem studyListItem) {

    }

    /**
     * Cancelling an enrollment always asks for confirmation first; the network call happens only
     * when the right button is pressed.
     */
    @Override
    public void cancelEnroll(EleStudyListItem studyListItem) {

        showCandleDialog(studyListItem);
    }

    /**
     * Retries only after a failed page load, which is footer state 1. The footer is set to state 0
     * first, so a second tap cannot send the request again.
     */
    @Override
    public void onBottomLoadMoreClick() {
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    @Override
    public void onItemLongClick(EleStudyListItem studyListItem) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * The dialog is built by a builder passed to safeShowDialogFragment, which receives
     * CommonConfirmDlg.TAG as the tag for the fragment manager.
     */
    private void showCandleDialog(final EleStudyListItem studyListItem) {
        ViewUtil.IDialogBuilder<CommonConfirmDlg> dialogBuilder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public DialogFragment build() {
                return createConfirmDlg();
            }

            public CommonConfirmDlg createConfirmDlg() {

                return getCancleConfirmDlg(studyListItem);
            }
        };
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), dialogBuilder, CommonConfirmDlg.TAG);
    }

    /**
     * The left button only closes the dialog. The right button starts the cancel request for the
     * captured item and then closes it.
     */
    private CommonConfirmDlg getCancleConfirmDlg(final EleStudyListItem studyListItem) {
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
                //请求网络
                requestForcancle(studyListItem);
                cancleConfirmDlg.dismiss();
            }
        });
        return cancleConfirmDlg;
    }

    /**
     * Sends the item's id, type and status to the store and handles the result on the main thread.
     * On success it reloads from page 0, which is skipped if a load is already running, and shows
     * a long toast. On failure it shows the error in a snackbar.
     */
    private void requestForcancle(EleStudyListItem studyListItem) {

        MyStudyStore.get()
                .requestCancleRegister(studyListItem.getObjectId(), studyListItem.getObjectType(), studyListItem.getStatus())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String message) {

                        onCancelSuccess(message);

                    }

                    public void onCancelSuccess(String message) {
                        requestRefreshData();
                        Toast.makeText(getActivity(), getString(R.string.ele_mystudy_mine_cancle_signup_success), Toast.LENGTH_LONG).show();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onCancelError(throwable);
                    }

                    public void onCancelError(Throwable throwable) {
                        showSnackBar(throwable);
                    }
                });
    }
}
