/*
 * Shows either a paged, tag-filtered and sortable list of open courses or, when the course
 * property says it is not an open course, a list of special training items with total and
 * completed question counts. afterCreate builds the header, footer and floating views, then
 * requests the tags. The tag callbacks start the first list load, either directly or through
 * doJump, reFreshTagAndList and onRefresh. Open course pages are appended to mCourseList, and
 * mRequestSeq guards against stale responses. tags, tagString and sortType are shared by the list
 * headers and their copies in the floating bar, which stay in sync through updateSortTypeView and
 * updateFloatText.
 */
package com.nd.sdp.android.opencourses.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.search.tag.view.adapter.EleSearchCategoryAdapter;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.OpenCoursesInitHelper;
import com.nd.sdp.android.opencourses.base.BaseOpenCourseFragment;
import com.nd.sdp.android.opencourses.base.CourseProperty;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.android.opencourses.helper.ECourseManager;
import com.nd.sdp.android.opencourses.model.HasDoneItem;
import com.nd.sdp.android.opencourses.model.HasDoneList;
import com.nd.sdp.android.opencourses.model.OpenCourseEntry;
import com.nd.sdp.android.opencourses.model.OpenCourseListItem;
import com.nd.sdp.android.opencourses.model.SpecialTrainEntry;
import com.nd.sdp.android.opencourses.model.SpecialTrainItemEntry;
import com.nd.sdp.android.opencourses.model.TotalQuestionList;
import com.nd.sdp.android.opencourses.view.widget.OpenCourseSortTypeView;
import com.nd.sdp.android.opencourses.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OpenCourseFragment extends BaseOpenCourseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchTagView.OnLoadTagListener, OpenCourseSortTypeView.TypeListener {

    /**
     * Passed to tagView.requestNetWorkData to choose which tag set is loaded.
     */
    private static final String CUSTOM_TYPE = "auxo-open-course";
    /**
     * Joins the selected tag titles and the sort label in the floating bar text, as in tagString +
     * " • " + label.
     */
    private static final String SEPARATOR = " • ";
    /**
     * Items per open course page; also used as the divisor when deciding whether pageIndex may
     * advance.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Handed to OpenCourseListIntermediary, so the adapter reads this same list; every change must
     * be followed by mAdapter.notifyDataSetChanged.
     */
    private List<OpenCourseListItem> mCourseList = new ArrayList<>();
    /**
     * Shared with SpecialTrainListIntermediary; loadPrTrainData clears and refills it, and the
     * count setters write into its entries in place.
     */
    private List<SpecialTrainItemEntry> mSpecialTrainItems = new ArrayList<>();
    private String[] tags = null;
    private String tagString;
    /**
     * Zero-based page sent with the next open course request; onRefresh resets it to 0, and a
     * page-0 response replaces the list instead of appending.
     */
    private int pageIndex;
    /**
     * Incremented for each open course request; a response whose captured number differs is
     * dropped, so only the latest request updates the list.
     */
    private int mRequestSeq;
    /**
     * Server total from the last open course response, compared with mCourseList.size() to decide
     * whether more pages exist.
     */
    private int totalCount;
    private boolean isOpen = false;
    /**
     * Set by a tag or sort jump and consumed once by doScroll when the next page arrives.
     */
    private boolean isJump = false;
    /**
     * Mirrors the isLoading flag of the last toggleFooterView call; the scroll listener will not
     * request another page while it is true.
     */
    private boolean isLoadingMore = false;
    /**
     * While false, onRefresh reloads the tags instead of the list.
     */
    private boolean isTagLoaded = false;
    /**
     * Measured height of the expanded floating tag view, capped at 70% of the fragment height.
     */
    private int originalTagHeight;
    /**
     * 0, 1 and 2 select the synthesize, newest and hottest labels in updateFloatText; also sent
     * with each open course request.
     */
    private int sortType = 0;
    /**
     * Last app key seen; onReadyResume reloads the tags when AppFactoryConf reports a different
     * key.
     */
    private String mTmpAppKey;

    /**
     * tagView and courseSortTypeView become the first two list headers; the float* views are
     * copies shown inside floatView once the headers scroll away.
     */
    private SearchTagView tagView;
    private EleSearchCategoryAdapter tagHeaderAdapter;
    private OpenCourseSortTypeView courseSortTypeView;
    private RelativeLayout floatView;
    private TextView floatText;
    private View lineView;
    private ScrollView scrollView;
    private SearchTagView floatTagView;
    private EleSearchCategoryAdapter floatTagAdapter;
    private OpenCourseSortTypeView floatCourseSortTypeView;
    private View footerView;
    private View mLlTitle;
    private View mRlSearchCourse;
    private ProgressBar footerProgressBar;
    private RelativeLayout footerRootView;
    private TextView footerText;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Filled from the argument key that newInstance writes; when null the fragment behaves as an
     * open course list with no initial jump.
     */
    @Restore("COURSE_PROPERTY")
    CourseProperty mCourseProperty;

    public static final OpenCourseFragment newInstance(@Nullable CourseProperty courseProperty) {
        OpenCourseFragment courseFragment = new OpenCourseFragment();
        Bundle args = new Bundle();
        args.putSerializable("COURSE_PROPERTY", courseProperty);
        courseFragment.setArguments(args);
        return courseFragment;
    }

    @Override
    protected void onReadyResume() {
        // Returns early until initListView has created the swipe layout. Special training mode
        // reloads on every resume; open course mode resumes a pending refresh, or reloads tags
        // only when the app key changed.
        super.onReadyResume();
        if (mSwipeRefreshLayout == null) {
            return;
        }
        if (mCourseProperty != null && !mCourseProperty.isOpenCourse()) {
            onRefresh();
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                reFreshTagAndList();
            } else if (mTmpAppKey == null || !mTmpAppKey.equals(AppFactoryConf.getAppKey())) {
                mTmpAppKey = AppFactoryConf.getAppKey();
                loadTagViewData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_oc_frg_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the tag, sort and footer views must exist before initListView adds them
        // to the adapter, and initFloatView must run first because toggleTypeView updates
        // floatCourseSortTypeView and floatText. Tag loading comes last because its callbacks
        // start the list request.
        super.afterCreate(savedInstanceState);
        mTmpAppKey = AppFactoryConf.getAppKey();
        initSearchCourseView();
        initTagView();
        initTypeView();
        initFooterView();
        initFloatView();
        initListView();
        loadTagViewData();
    }

    @ReceiveEvents(name = "EVENT_TAG_KEY_RETURN")
    private void appKeyGet() {
    }

    /**
     * 初始化搜索课程部分
     */
    private void initSearchCourseView() {
        // Inside a parent activity implementing IContainInterface, the own title bar is hidden and
        // the search box appears only when the property enables it; otherwise the title shows a
        // back button that finishes the activity.
        mLlTitle = getView().findViewById(R.id.ll_title_box);
        mRlSearchCourse = getView().findViewById(R.id.rl_search_box);
        Activity parent = getActivity().getParent();
        if (parent != null && parent instanceof IContainInterface) {
            //有父类且实现了IContainInterface
            mLlTitle.setVisibility(View.GONE);
            if (mCourseProperty != null && mCourseProperty.isHasSearchCourse()) {
                mRlSearchCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ECourseManager.startMyStudySearch(getActivity());
                    }
                });
                mRlSearchCourse.setVisibility(View.VISIBLE);
            } else {
                mRlSearchCourse.setVisibility(View.GONE);
            }
        } else {
            mRlSearchCourse.setVisibility(View.GONE);
            mLlTitle.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            mLlTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化标签部分
     */
    private void initTagView() {
        this.tagView = new SearchTagView(getActivity());
        this.tagHeaderAdapter = new EleSearchCategoryAdapter(getActivity());
        tagView.setAdapter(tagHeaderAdapter);
        tagView.setOnSelectChangeListener();

        tagView.setOnLoadTagListener(this);
        // A header tag change shows the spinner, stores the new filter, jumps to the top, hides
        // the floating bar and reloads from page 0.
        tagView.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {
            @Override
            public void onSelectChangeListener(List<String> positions, String conditions, String selectPosition) {
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                handleTagSelectChangedEvent(positions, conditions);
                mRecyclerView.scrollToPosition(0);
                floatView.setVisibility(View.GONE);
                onRefresh();
            }
        });
    }

    /**
     * Copies positions into a fresh tags array; when positions is null the previous tags stay
     * while tagString is still replaced.
     */
    private void handleTagSelectChangedEvent(List<String> positions, String conditions) {
        if (positions != null) {
            tags = new String[positions.size()];
            for (int i = 0; i < positions.size(); i++) {
                tags[i] = positions.get(i);
            }
        }
        this.tagString = conditions;
        updateFloatText();
    }

    /**
     * 课程排序
     */
    private void initTypeView() {
        // In special training mode the sort view offers only type 1, shows its right button, and
        // sortType starts at 1 instead of 0.
        this.courseSortTypeView = new OpenCourseSortTypeView(getActivity());
        courseSortTypeView.setSortTypeChangeListener(this);
        if (mCourseProperty != null && !mCourseProperty.isOpenCourse()) {
            ArrayList<Integer> showType = new ArrayList<>();
            showType.add(1);
            courseSortTypeView.setShowType(showType);
            courseSortTypeView.showRightButton();
            courseSortTypeView.updateSortTypeSilence(1);
            sortType = 1;
        }
    }

    /**
     * 控制筛选按钮显隐
     *
     * @param visibility 传入true显示、false隐藏
     */
    private void toggleTypeView(boolean visibility) {

        // Also reapplies sortType to both sort views and the floating text through
        // updateSortTypeView.
        courseSortTypeView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        updateSortTypeView(sortType);
    }

    /**
     * 初始化底部加载
     */
    private void initFooterView() {
        // Inflated without a parent; only the open course list adds it as a footer.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_oc_footer_view, null);
        footerRootView = (RelativeLayout) footerView.findViewById(R.id.oc_footer_view);
        footerText = (TextView) footerView.findViewById(R.id.tv_foot_message);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
    }

    /**
     * 控制底部加载显隐
     *
     * @param isVisibility 传入true显示、false隐藏
     * @param isLoading    传入true正在加载、false已全部加载完毕
     */
    private void toggleFooterView(boolean isVisibility, boolean isLoading) {
        // When shown, the footer becomes INVISIBLE (keeping its space) if the whole content fits
        // on screen, so the loading or no-more text appears only for lists longer than a screen.
        footerRootView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        isLoadingMore = isLoading;
        if (isVisibility) {
            if (isContentOverScreen()) {
                footerRootView.setVisibility(View.VISIBLE);
            } else {
                footerRootView.setVisibility(View.INVISIBLE);
            }
            if (isLoading) {
                footerProgressBar.setVisibility(View.VISIBLE);
                footerText.setText(AppContextUtil.getString(R.string.ele_oc_loading));
            } else {
                footerProgressBar.setVisibility(View.GONE);
                footerText.setText(AppContextUtil.getString(R.string.ele_oc_no_more_data));
            }
        }
    }

    /**
     * 判断列表内容的数量加上头部底部的数量是否超过了一屏
     */
    private boolean isContentOverScreen() {
        // Counts rows from the first completely visible one to the last visible one; equality with
        // totalCount plus headers and footers means everything fits. Example: 2 headers, 1 footer,
        // totalCount 5 and a visible span of 8 give false.
        int fullyVisibleItemCount = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        boolean result = fullyVisibleItemCount != totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount();
        return result;
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.el_oc_swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rl_contents);
        // The mode decides the adapter, its intermediary and whether paging is wired up.
        if (mCourseProperty != null && !mCourseProperty.isOpenCourse()) {
            initSpecialTrainListView();
        } else {
            initOpenCourseListView();
        }
    }

    /**
     * 初始化全部课程列表
     */
    private void  initOpenCourseListView() {
        // Headers are tagView at position 0 and the sort view at position 1, so course rows start
        // at position 2, which doScroll relies on. The sort header stays hidden until
        // onLoadTagSuccess shows it.
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        OpenCourseListIntermediary intermediary = new OpenCourseListIntermediary(mCourseList, getActivity());
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, intermediary);
        mAdapter.addHeader(this.tagView);
        mAdapter.addHeader(courseSortTypeView);
        toggleTypeView(false);
        mAdapter.addFooter(this.footerView);
        toggleFooterView(false, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops on the last course row, no page is loading and the server
                // has more, the loading footer is shown and the next page requested. Example: 2
                // headers and 20 courses give 22, so it triggers at lastVisibleItem >= 21. Once
                // everything is loaded the no-more footer is shown instead.
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore
                        && totalCount > mCourseList.size()) {
                    toggleFooterView(true, true);
                    requestData();
                } else if (totalCount == mCourseList.size()) {
                    toggleFooterView(true, false);
                }
                // The collapsed floating bar appears whenever the tag header (position 0) is fully
                // scrolled off.
                toggleFloatView(mLayoutManager.findFirstVisibleItemPosition() > 0, false);
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化专项培训列表
     */
    private void initSpecialTrainListView() {
        // No footer and no scroll listener here, so special training has no paging and scrolling
        // never shows the floating bar.
        mLayoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        SpecialTrainListIntermediary intermediary = new SpecialTrainListIntermediary(mSpecialTrainItems, getActivity());
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, intermediary);
        mAdapter.addHeader(this.tagView);
        mAdapter.addHeader(courseSortTypeView);
        toggleTypeView(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化悬浮
     */
    private void initFloatView() {
        // Builds two contents for floatView: collapsed (centered floatText plus a bottom divider)
        // and expanded (a scroll view holding floatTagView, with floatCourseSortTypeView placed
        // below it). toggleFloatView swaps between them.
        this.floatView = (RelativeLayout) mRootView.findViewById(R.id.ll_float_view);
        this.floatText = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.ele_oc_float_text, null);
        RelativeLayout.LayoutParams framePramas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_float_height));
        framePramas.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.floatText.setLayoutParams(framePramas);
        this.lineView = new View(getActivity());
        this.lineView.setBackgroundResource(R.color.ele_oc_bottom_divider);
        RelativeLayout.LayoutParams lineViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_divider_height));
        lineViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(lineViewParams);
        // Tapping keeps the bar visible and flips between expanded and collapsed.
        this.floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFloatView(true, !isOpen);
            }
        });
        this.scrollView = new ScrollView(getActivity());
        // The id is needed so the sort view's BELOW rule can reference the scroll view.
        scrollView.setId(R.id.ele_oc_flot_scroll_view_id);
        this.floatTagView = new SearchTagView(getActivity());
        this.floatTagAdapter = new EleSearchCategoryAdapter(getActivity());
        floatTagAdapter.setShowAll(true);
        floatTagView.setAdapter(floatTagAdapter);
        floatTagView.setOnSelectChangeListener();
        floatTagView.setOnLoadTagListener(this);
        // A floating tag change is mirrored into the header tagView before refreshing;
        // reFreshTagAndList also collapses and hides the floating bar.
        floatTagView.setOnSelectChangeListener(new SearchTagView.OnSelectChangeListener() {
            @Override
            public void onSelectChangeListener(List<String> positions, String conditions, String selectPosition) {
                if (tagView != null) {
                    tagView.setTagSelectedPosition(selectPosition);
                }
                handleTagSelectChangedEvent(positions, conditions);
                reFreshTagAndList();
            }
        });
        scrollView.addView(floatTagView);
        this.floatCourseSortTypeView = new OpenCourseSortTypeView(getActivity());
        floatCourseSortTypeView.setSortTypeChangeListener(this);
        RelativeLayout.LayoutParams paramLinearLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_float_height));
        paramLinearLayout.addRule(RelativeLayout.BELOW, scrollView.getId());
        floatCourseSortTypeView.setLayoutParams(paramLinearLayout);
        toggleFloatView(false, false);
    }

    /**
     * 悬浮框
     *
     * @param isVisibility 传入true显示、false隐藏
     * @param isOpen       传入true展开详情列表、false收起详情列表
     */
    private void toggleFloatView(boolean isVisibility, boolean isOpen) {
        // Visibility is applied first, and content is rebuilt only when visible. Expanded copies
        // the header tag data, measures its natural height and caps it at 70% of the fragment
        // height. Example: fragment 1000px, tags 900px gives a 700px scroll area, plus one
        // float-bar height for the sort row. Collapsed is one float-bar height.
        floatView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        this.isOpen = isOpen;
        if (isVisibility) {
            if (isOpen) {
                floatView.removeAllViews();
                floatView.addView(scrollView);
                floatTagAdapter.setDataList(tagView.getDataList());
                floatTagAdapter.notifyDataSetChanged();
                originalTagHeight = measureViewHeight(floatTagView);
                int maxHeight = (int) (getView().getMeasuredHeight() * 0.7);
                if (originalTagHeight >= maxHeight) {
                    originalTagHeight = maxHeight;
                }
                RelativeLayout.LayoutParams scrollTagParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, originalTagHeight);
                scrollView.setLayoutParams(scrollTagParams);
                int sortHeight = AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_float_height);
                RelativeLayout.LayoutParams floatParams = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
                floatParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                floatParams.height = originalTagHeight + sortHeight;
                floatView.setLayoutParams(floatParams);
                floatView.addView(floatCourseSortTypeView);
            } else {
                floatView.removeAllViews();
                RelativeLayout.LayoutParams floatParams = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
                floatParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                floatParams.height = AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_float_height);
                floatView.setLayoutParams(floatParams);
                floatView.addView(floatText);
                floatView.addView(lineView);
            }
        }
    }

    /**
     * 测量view的高度
     */
    private int measureViewHeight(View targetView) {
        // UNSPECIFIED specs let the view report its full natural height, independent of the space
        // on screen.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        targetView.measure(w, h);
        return targetView.getMeasuredHeight();
    }

    /**
     * With tagString "A" and sortType 1 the text is "A • " followed by the newest label; an empty
     * tagString shows only the label. A sortType outside 0–2 leaves type null.
     */
    private void updateFloatText() {
        String type = null;
        if (sortType == 0) {
            type = AppContextUtil.getString(R.string.ele_oc_synthesize);
        } else if (sortType == 1) {
            type = AppContextUtil.getString(R.string.ele_oc_newest);
        } else if (sortType == 2) {
            type = AppContextUtil.getString(R.string.ele_oc_hottest);
        }
        floatText.setText(TextUtils.isEmpty(tagString) ? type : tagString + SEPARATOR + type);
    }

    /**
     * 刷新列表
     */
    private void reFreshTagAndList() {
        // Does nothing before the list exists; otherwise shows the spinner, hides the floating
        // bar, scrolls to the top and reloads page 0 through onRefresh.
        if (mSwipeRefreshLayout == null) {
            return;
        }
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        toggleFloatView(false, false);
        mRecyclerView.scrollToPosition(0);
        onRefresh();
    }

    /**
     * 请求标签数据
     */
    private void loadTagViewData() {
        // The outcome arrives through onLoadTagSuccess or onLoadTagFail, because this fragment is
        // the tag views' load listener.
        tagView.requestNetWorkData(CUSTOM_TYPE);
    }

    /**
     * 请求课程列表数据
     */
    private void requestData() {
        // Turns the spinner on for both modes; each response or error handler turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        if (mCourseProperty != null && !mCourseProperty.isOpenCourse()) {
            loadPrTrainData();
            return;
        }
        requestOpenCourseData();
    }

    private void requestOpenCourseData() {
        // Requests page pageIndex with the current tags and sortType; both handlers compare the
        // captured sequence number with mRequestSeq before touching state.
        final int requestSeq = ++mRequestSeq;
        getDataLayer().getCourseService().getOpenCourseList(PAGE_SIZE, pageIndex, tags, sortType)
                .compose(transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<OpenCourseEntry>() {
                            @Override
                            public void call(OpenCourseEntry openCourseEntry) {
                                if (requestSeq != mRequestSeq) {
                                    return;
                                }
                                totalCount = openCourseEntry.getTotalCount();
                                if (pageIndex == 0) {
                                    mCourseList.clear();
                                }
                                // Integer division caps the page counter. Example: totalCount 45
                                // gives 2, so pages 0 and 1 advance it and it stays at 2 after
                                // page 2 arrives.
                                if (pageIndex < totalCount / PAGE_SIZE) {
                                    pageIndex++;
                                }
                                toggleFooterView(false, false);
                                mSwipeRefreshLayout.setRefreshing(false);
                                List<OpenCourseListItem> mRemoteList = openCourseEntry.getOpenCourseItemList();
                                // If the first page is empty, one placeholder item with course id
                                // "no_item" is inserted. Its size of 1 against totalCount 0 keeps
                                // the scroll listener from paging.
                                if (mCourseList.isEmpty() && mRemoteList.isEmpty()) {
                                    OpenCourseListItem item = new OpenCourseListItem();
                                    item.setCourseId("no_item");
                                    mCourseList.add(item);
                                } else {
                                    mCourseList.addAll(mRemoteList);
                                }
                                mAdapter.notifyDataSetChanged();
                                doScroll();
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On error pageIndex is unchanged, so the next scroll to the end
                                // requests the same page again.
                                if (requestSeq != mRequestSeq) {
                                    return;
                                }
                                toggleFooterView(false, false);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                );
    }

    /**
     * Chains three requests for the project id: the special train list, total question counts,
     * then completed records, and the counts are written into mSpecialTrainItems. Because
     * observeOn(mainThread) precedes each flatMap and doOnNext, those bodies change the shared
     * list on the main thread. Unlike the open course path, no sequence number guards overlapping
     * runs.
     */
    private void loadPrTrainData() {

        //请求培训项目列表数据，返回专项培训列表
        getDataLayer().getCourseService().getSpecialTrainList(OpenCoursesInitHelper.getPrProjectId())
                .compose(transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<SpecialTrainEntry, Observable<TotalQuestionList>>() {
                    @Override
                    public Observable<TotalQuestionList> call(SpecialTrainEntry specialTrainEntry) {
                        if (specialTrainEntry == null) {
                            return null;
                        }
                        List<SpecialTrainItemEntry> dataList = specialTrainEntry.getItems();
                        // The list is cleared before the empty check, so an empty response leaves
                        // it empty.
                        mSpecialTrainItems.clear();
                        if (dataList == null || dataList.isEmpty()) {
                            return null;
                        }
                        mSpecialTrainItems.addAll(dataList);
                        //请求培训题目总数
                        return getDataLayer().getCourseService().getSpecialTrainTotalCount(OpenCoursesInitHelper.getPrProjectId(), "type", "");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<TotalQuestionList>() {
                    @Override
                    public void call(TotalQuestionList totalQuestionList) {
                        if (totalQuestionList != null) {
                            setPrTotalCount(totalQuestionList.getItems());
                        }

                    }
                })
                .flatMap(new Func1<TotalQuestionList, Observable<HasDoneList>>() {
                    @Override
                    //请求已完成的培训题目数
                    public Observable<HasDoneList> call(TotalQuestionList totalQuestionList) {
                        if (totalQuestionList == null || totalQuestionList.getItems() == null || totalQuestionList.getItems().isEmpty()) {
                            return null;
                        }
                        return getDataLayer().getCourseService().getSpecialTrainHasDoneCount(OpenCoursesInitHelper.getPrProjectId(), "complete", 0, 0L, 0, 100);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<HasDoneList>() {
                    @Override
                    public void call(HasDoneList hasDoneList) {
                        if (hasDoneList != null) {
                            setPrHasDoneCount(hasDoneList.getItems());
                        }
                    }
                })
                .subscribe(
                        //对本地数据源进行刷新显示
                        new Action1<HasDoneList>() {
                            @Override
                            public void call(HasDoneList hasDoneList1) {
                                // Any emitted completion result only triggers a redraw; the counts
                                // were already written by the doOnNext steps.
                                mAdapter.notifyDataSetChanged();
                            }
                        },
                        //对失败情况进行处理
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mAdapter.notifyDataSetChanged();
                                toggleFooterView(false, false);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        },
                        //处理结束
                        new Action0() {
                            @Override
                            public void call() {
                                // Completion is where the spinner stops on success.
                                mAdapter.notifyDataSetChanged();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
    }

    /**
     * A leaf unit counts completed records matching its own identifier; a unit with children sums
     * the matches over all children. Example: children c1 and c2 with records (c1, state 1), (c2,
     * state 1) and (c2, state 0) give 2. Duplicate records are each counted.
     */
    private void setPrHasDoneCount(List<HasDoneItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        /** 直接执行遍历，找到其子项 **/
        for (SpecialTrainItemEntry totalUnit : mSpecialTrainItems) {
            if (totalUnit.getChildren() == null || totalUnit.getChildren().isEmpty()) {

                int totalDoneCount = 0;

                for (HasDoneItem item : items) {
                    if (doCheckHasDone(totalUnit.getIdentifier(), item)) {
                        totalDoneCount++;
                    }
                }

                totalUnit.setHasDoneCount(totalDoneCount);
                continue;
            }

            int totalDoneCount = 0;
            for (SpecialTrainItemEntry item : totalUnit.getChildren()) {

                for (HasDoneItem has_Done_item : items) {

                    if (doCheckHasDone(item.getIdentifier(), has_Done_item)) {

                        totalDoneCount++;
                    }
                }
            }

            totalUnit.setHasDoneCount(totalDoneCount);

        }
    }

    /**
     * 判断HasDone对应
     *
     * @param itemId        本地 ItemId
     * @param hasDoneItem   网络 ItemId
     * @return 用做断言
     */
    private boolean doCheckHasDone(String itemId, HasDoneItem hasDoneItem) {
        // A record counts only when its type id equals itemId and its complete state is 1; itemId
        // must not be null.
        return itemId.equals(hasDoneItem.getData().getTypeId())
                && hasDoneItem.getData().getCompleteState() == 1;
    }

    /**
     * A leaf unit takes the count of a matching target, where the last match wins and no match
     * leaves it unchanged; a parent sums matches over its children and is set even when the sum is
     * 0. Example: children counts 10 and 5 give 15. The local totalCount hides the field.
     */
    private void setPrTotalCount(List<TotalQuestionList.TotalQuestionItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        /** 直接执行遍历，找到其子项 **/
        for (SpecialTrainItemEntry totalUnit : mSpecialTrainItems) {
            if (totalUnit.getChildren() == null || totalUnit.getChildren().isEmpty()) {
                for (TotalQuestionList.TotalQuestionItem item : items) {
                    if (totalUnit.getIdentifier().equals(item.getTarget())) {
                        totalUnit.setTotalCount(item.getCount());
                    }
                }
                continue;
            }
            int totalCount = 0;
            for (SpecialTrainItemEntry item : totalUnit.getChildren()) {
                for (TotalQuestionList.TotalQuestionItem QuestionItem : items) {
                    if (item.getIdentifier().equals(QuestionItem.getTarget())) {
                        totalCount = totalCount + QuestionItem.getCount();
                    }
                }
            }
            totalUnit.setTotalCount(totalCount);
        }

    }

    @Override
    public void onLoadTagSuccess(List<String> list) {
        this.isTagLoaded = true;
        if (mCourseProperty != null) {
            doJump(new String[]{mCourseProperty.getTagId(), mCourseProperty.getSortId()});
            isJump = (!TextUtils.isEmpty(mCourseProperty.getTagId()) || !TextUtils.isEmpty(mCourseProperty.getSortId()));
        } else {
            requestData();
        }
        toggleTypeView(true);
    }

    @Override
    public void onLoadTagFail(String s) {
        // The list still loads, unfiltered, and the flag makes the next onRefresh retry the tags;
        // the sort header stays hidden.
        this.isTagLoaded = false;
        requestData();
    }

    @Override
    public void onSortTypeChanged(int type) {
        updateSortTypeView(type);
        reFreshTagAndList();
    }

    private void updateSortTypeView(int type) {
        // Keeps both sort views and the floating text on the same value.
        sortType = type;
        courseSortTypeView.updateSortTypeSilence(type);
        floatCourseSortTypeView.updateSortTypeSilence(type);
        updateFloatText();
    }

    @Override
    public void onRefresh() {
        // Always restarts at page 0; until tags have loaded, a refresh reloads tags, and their
        // callback then loads the list.
        pageIndex = 0;
        if (!isTagLoaded) {
            loadTagViewData();
        } else {
            requestData();
        }
    }

    @ReceiveEvents(name = "OPEN_COURSE_JUMP_TAG_FILTER")
    private void doJump(String[] idAndSort) {
        isJump = true;
        tags = null;
        tagString = null;
        tagView.clearSeletedTags();
        if (floatTagView != null) {
            floatTagView.clearSeletedTags();
        }
        if (idAndSort != null && idAndSort.length >= 1 && !TextUtils.isEmpty(idAndSort[0]) && !idAndSort[0].trim().equals("null")) {
            tags = new String[]{idAndSort[0]};
            tagView.setTagSelectedPosition(idAndSort[0]);
            tagString = tagView.getFilterConditionTitles();
            if (floatTagView != null) {
                floatTagView.setTagSelectedPosition(idAndSort[0]);
            }
            updateFloatText();
        }
        if (idAndSort != null && idAndSort.length >= 2 && !TextUtils.isEmpty(idAndSort[1]) && !idAndSort[1].trim().equals("null")) {
            sortType = Integer.valueOf(idAndSort[1]);
            courseSortTypeView.updateSortTypeSilence(sortType);
            floatCourseSortTypeView.updateSortTypeSilence(sortType);
            updateFloatText();
        }
        reFreshTagAndList();
    }

    private void doScroll() {
        // Runs once per jump. If all rows are already visible it stops; otherwise, when rows ×
        // course row height + float-bar height reaches the fragment height, it shows the collapsed
        // bar. Example: 12 rows × 100px + 48px = 1248 ≥ 1000. After 150 ms it scrolls the first
        // course row (position 2) to just below the bar, reading the bar's measured height only
        // then.
        if (isJump) {
            isJump = false;
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
            if (lastVisibleItem >= totalItemCount - 1) {
                return;
            }
            int courseHeight = AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_list_item_course_height);
            int sortHeight = AppContextUtil.getContext().getResources().getDimensionPixelSize(R.dimen.ele_oc_float_height);
            if (courseHeight * mAdapter.getIntermediaryItemCount() + sortHeight >= getView().getMeasuredHeight()) {
                toggleFloatView(true, false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutManager.scrollToPositionWithOffset(2, floatView.getMeasuredHeight());
                    }
                }, 150);
            }
        }
    }
}
