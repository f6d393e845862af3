/*
 * Shows a recommendation page: a header with a cycling banner pager and a four-column tag grid,
 * above a list of recommendation groups. On creation it finds its views, shows the loading state,
 * builds the header, wires the list, then loads cached data and requests network data. Each load
 * zips three store lists into one MergeData, handled on the main thread, which refills the shared
 * lists mRecommendInfos, mBannerInfos and mTagInfos in place before judgeStatus picks the empty or
 * content state. Clicks on items, group "more" links, tags and banners are routed by custom type
 * to exam, train or course pages, or, in multi-project mode, to a component page URI. Refresh
 * comes from the swipe gesture or the home tab event, and swipe is disabled while a view pager
 * reports scrolling.
 */
package com.nd.sdp.android.module.fine.view.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.ele.exam.view.prepare.ExamPrepareActivity;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.share.util.DimensUtils;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.db.model.BannerInfo;
import com.nd.sdp.android.module.fine.db.model.MergeData;
import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.android.module.fine.db.model.TagInfo;
import com.nd.sdp.android.module.fine.store.BannerInfoStore;
import com.nd.sdp.android.module.fine.store.RecommendInfoStore;
import com.nd.sdp.android.module.fine.store.TagInfoStore;
import com.nd.sdp.android.module.fine.view.base.BaseFragment;
import com.nd.sdp.android.module.fine.view.common.EmptyView;
import com.nd.sdp.android.module.fine.view.common.LoadFailView;
import com.nd.sdp.android.module.fine.view.common.LoadingView;
import com.nd.sdp.android.module.fine.view.webview.EleWebViewActivity;
import com.nd.sdp.android.module.fine.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.module.fine.widget.viewpager.CycleViewPager;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;

/**
 * 推荐
 */
public class FineRecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener {
    /**
     * When a config's custom id type equals this value, a null tag id is passed on instead of the
     * custom id.
     */
    public static final String ROOT_TAG = "root_tag";
    /**
     * URI, then TRAIN_DETAIL_PATH, then the item id are concatenated into a train detail page
     * address; for id 42 the string ends in "trainId=42".
     */
    public static final String URI = "cmp://com.nd.hy.elearning/etraincert";
    public static final String TRAIN_DETAIL_PATH = "?egoPageName=ELTrainMainViewController&trainId=";
    private ImageView mIvGreyView;
    private TextView mTvNoRecoDateTips;
    private SwipeRefreshLayout mSrlRecommend;//下拉刷新控件
    private RecyclerView mRvRecommend;

    private RecyclerViewHeaderFooterAdapter mRecommendAdapter;
    private FineRecommendIntermediary mRecommendIntermediary;

    private LoadFailView mVLoadFail;
    private EmptyView mVEmpty;
    private LoadingView mVLoading;
    private View mVCommonState;

    private View mVHeader;// 头部View

    /**
     * These three lists are handed by reference to the intermediary and the tag adapter, so they
     * are cleared and refilled in place, never replaced.
     */
    private List<RecommendInfo> mRecommendInfos = new ArrayList<>();
    private List<BannerInfo> mBannerInfos = new ArrayList<>();
    private List<TagInfo> mTagInfos = new ArrayList<>();

    private RelativeLayout mRlHeader;
    private CycleViewPager<BannerInfo> mVpBanner;
    private BannerClickListener vpListner;
    private RecyclerView mRvTag;
    private FineRecommendTagAdapter mTagAdapter;
    /**
     * Set from the view pager scrolling event; while true, pull-to-refresh is disabled so a
     * horizontal swipe is not taken as a refresh.
     */
    private boolean mIsRecycleScroll = false;

    public static FineRecommendFragment newInstance() {
        FineRecommendFragment recommendFragment = new FineRecommendFragment();
        return recommendFragment;
    }

    /**
     * Receives the scrolling flag over the event bus and applies it to the refresh control at
     * once.
     */
    @ReceiveEvents(name = "viewpager_scrolling")
    private void onReceiveEvents(boolean isScrolling) {
        mIsRecycleScroll = isScrolling;
        setScrollState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fr_fragment_recommend;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be found before showState(1), because showState touches the state views.
        findViews();
        showState(1);
        // The header must exist before initRecyclerView, which adds mVHeader to the adapter; in
        // the other order a null header would be added.
        initHeadView(); //先初始化头部，再初始化RecyclerView
        initRecyclerView();
        bindListeners();
        getData();
    }

    private void findViews() {
        mSrlRecommend = (SwipeRefreshLayout) findViewCall(R.id.ele_fr_srl_recommend);
        mRvRecommend = (RecyclerView) findViewCall(R.id.ele_fr_rv_recommend);
        mVCommonState = findViewCall(R.id.ele_fr_common_state);

        // The empty, loading and load-fail views live inside the common state container, so they
        // are looked up on it rather than on the fragment root.
        mVEmpty = (EmptyView) mVCommonState.findViewById(R.id.ele_fr_state_empty);
        mVLoading = (LoadingView) mVCommonState.findViewById(R.id.ele_fr_state_loading);
        mVLoadFail = (LoadFailView) mVCommonState.findViewById(R.id.ele_fr_state_load_fail);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The intermediary gets the shared mRecommendInfos list and the shared click router; the
        // header/footer adapter wraps it and puts mVHeader above the group rows.
        mRecommendIntermediary = new FineRecommendIntermediary(getActivity(), mOnClickListener);
        mRecommendIntermediary.setDatas(mRecommendInfos);

        mRecommendAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mRecommendIntermediary);
        mRvRecommend.setLayoutManager(linearLayoutManager);
        mRvRecommend.setAdapter(mRecommendAdapter);
        mRecommendAdapter.addHeader(mVHeader);
    }

    private void bindListeners() {
        mSrlRecommend.setOnRefreshListener(this);
    }

    /**
     * Click router shared by the group list and the tag grid; each handler ignores a null item.
     */
    public FineRecommendOnClickListener mOnClickListener = new FineRecommendOnClickListener() {

        @Override
        public void onItemClick(RecommendContent item) {
            if (null != item) {
                // In single-project mode the target depends on the custom type; a null or
                // unrecognised type does nothing.
                if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                    if (item.getCustomType() != null) {
                        if (item.getCustomType().equals("auxo-exam-center")) {
                            ExamPrepareActivity.launch(getActivity(), item.getId());
                        } else if (item.getCustomType().equals("auxo-train")) {
                            AppFactory.instance().goPage(getActivity(), URI + TRAIN_DETAIL_PATH + item.getId());
                        } else if (item.getCustomType().equals("auxo-open-course")) {
                            CourseLaunchUtil.startCourseStudyActivity(getActivity(), item.getId());
                        }
                    }
                } else {
                    // In multi-project mode every item opens the course component page with the
                    // item id, whatever its custom type.
                    String cmp = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", item.getId());
                    Log.d("Devilin", "onItemClick cmp:" + cmp);
                    AppFactory.instance().goPage(getActivity(), cmp);
                }
            }
        }

        @Override
        public void onGroupMoreClick(RecommendInfo item) {
            // A missing recommend config makes the "more" click do nothing.
            if (item != null && item.getRecommendConfig() != null) {
                // For a root config the tag id sent on is null, so the target lists without a tag
                // filter.
                boolean isRoot = ROOT_TAG.equals(item.getRecommendConfig().getCustomIdType());
                if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                    if (item.getRecommendConfig().getCustomType() != null) {
                        triggerEvent(item.getRecommendConfig().getCustomType()
                                , isRoot ? null : item.getRecommendConfig().getCustomId()
                                , item.getRecommendConfig().getCustomOrderBy());
                    }
                } else {
                    // With isRoot true the %1$s slot receives null, which String.format writes as
                    // the text "null"; the order-by value fills TYPE_ID.
                    String cmp = String.format("cmp://com.nd.sdp.component.open-courses/main?TAG_ID=%1$s&TYPE_ID=%2$s", isRoot ? null : item.getRecommendConfig().getCustomId(), item.getRecommendConfig().getCustomOrderBy());
                    Log.d("Devilin", "onGroupMoreClick cmp:" + cmp);
                    AppFactory.instance().goPage(getActivity(), cmp);
                }
            }
        }


        @Override
        public void onRecommendTagClick(TagInfo item) {
            if (item != null) {
                // Same routing as the group "more" link, but the fields come straight from the
                // tag.
                boolean isRoot = ROOT_TAG.equals(item.getCustomIdType());
                if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                    if (item.getCustomType() != null) {
                        triggerEvent(item.getCustomType()
                                , isRoot ? null : item.getCustomId()
                                , item.getCustomOrderBy());
                    }
                } else {
                    String cmp = String.format("cmp://com.nd.sdp.component.open-courses/main?TAG_ID=%1$s&TYPE_ID=%2$s", isRoot ? null : item.getCustomId(), item.getCustomOrderBy());
                    Log.d("Devilin", "onTagClick cmp:" + cmp);
                    AppFactory.instance().goPage(getActivity(), cmp);
                }
            }
        }
    };

    /**
     * Home tab refresh is ignored while the fragment is hidden; otherwise the list jumps to the
     * top when the adapter has items, the spinner is shown and the data is reloaded.
     */
    @ReceiveEvents(name = "event_fresh_home")
    private void onTabRefresh(String eventname) {
        if (isHidden()) return;
        if (mRecommendAdapter != null && mRecommendAdapter.getItemCount() > 0) {
            mRvRecommend.scrollToPosition(0);
        }
        this.showRefresh();
        onRefresh();
    }

    /**
     * Empty groups are dropped first; a null input gives a null filter result, so the shared list
     * is just left empty.
     */
    private void updateRecoListView(List<RecommendInfo> reData) {
        List<RecommendInfo> infos = filterRecommendInfo(reData);
        mRecommendInfos.clear();
        if (infos != null && infos.size() > 0) {
            mRecommendInfos.addAll(infos);
        }
    }

    /**
     * Data callbacks can arrive after the fragment is torn down, so it returns early once the
     * fragment manager is destroyed.
     */
    private void judgeStatus() {
        if (getFragmentManager().isDestroyed()) {
            return;
        }
        mTvNoRecoDateTips.setVisibility(View.GONE);

        // With all three lists empty, the list is refreshed so stale rows disappear and the empty
        // state is shown instead of content.
        if (mRecommendInfos.isEmpty() && mBannerInfos.isEmpty() && mTagInfos.isEmpty()) {
            mRecommendIntermediary.Notify();
            mRecommendAdapter.notifyDataSetChanged();
            this.showEmpty();
            return;
        }

        // Banners alone, for example 3 banners with no groups and no tags, still show content but
        // also reveal the "no recommendation" tip in the header.
        if (!mBannerInfos.isEmpty() && mRecommendInfos.isEmpty() && mTagInfos.isEmpty()) {
            mTvNoRecoDateTips.setVisibility(View.VISIBLE);
        }

        this.showContent();
    }

    /**
     * Banners are copied into the shared list and the pager; with null or no banners the whole
     * header block is hidden.
     */
    private void updateBannerData(List<BannerInfo> reData) {
        mBannerInfos.clear();
        if (null == reData || 0 == reData.size()) {
            hideTopView();
        } else {
            mBannerInfos.addAll(reData);
            setViewPagerData(reData);
            showTopView();
        }
    }

    private void updateTagData(List<TagInfo> reData) {
        mTagInfos.clear();
        // With no tags the grid is collapsed to zero height and the grey divider is hidden; the
        // adapter is not notified in this branch.
        if (null == reData || 0 == reData.size()) {
            ViewGroup.LayoutParams mParams = mRvTag.getLayoutParams();
            mParams.height = 0;
            mRvTag.setLayoutParams(mParams);

            if (mIvGreyView.getVisibility() != View.GONE) {
                mIvGreyView.setVisibility(View.GONE);
            }
        } else {
            ViewGroup.LayoutParams mParams = mRvTag.getLayoutParams();
            // Rows round up over four columns, matching the GridLayoutManager span; 9 tags give 2
            // + 1 = 3 rows, so the grid becomes 3 × 85dp high.
            int rows = reData.size() / 4 + (reData.size() % 4 > 0 ? 1 : 0);
            mParams.height = DimensUtils.dip2px(getActivity(), 85.0F) * rows;
            mRvTag.setLayoutParams(mParams);

            if (mIvGreyView.getVisibility() != View.VISIBLE) {
                mIvGreyView.setVisibility(View.VISIBLE);
            }
            // Tags are added to the list the adapter holds, so the notify call is what makes the
            // grid redraw them.
            mTagInfos.addAll(reData);
            mTagAdapter.notifyDataSetChanged();
        }
    }

    private void hideTopView() {
        // Visibility is changed only when it differs, which avoids needless layout passes.
        if (mRlHeader.getVisibility() != View.GONE) {
            mRlHeader.setVisibility(View.GONE);
        }
    }

    private void showTopView() {
        if (mRlHeader.getVisibility() != View.VISIBLE) {
            mRlHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pager click callback; it forwards to onBannerItemClick with the clicked banner, its position
     * and its image view.
     */
    class BannerClickListener implements CycleViewPager.ImageCycleViewListener<BannerInfo> {
        @Override
        public void onImageClick(BannerInfo item, int position, View imageView) {
            onBannerItemClick(item, position, imageView);
        }

        public void onBannerItemClick(BannerInfo info, int position, View imageView) {
            // A banner without a custom type is ignored.
            if (null != info && null != info.getCustomType()) {
                if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                    // "url-address" banners use the app URL; every other type uses the custom id
                    // as the target id.
                    if (info.getCustomType().equals("url-address")) {
                        gotoUrlPager(info.getAppUrl());
                    } else if (info.getCustomType().equals("auxo-exam-center")) {
                        ExamPrepareActivity.launch(getActivity(), info.getCustomId());
                    } else if (info.getCustomType().equals("auxo-train")) {
                        AppFactory.instance().goPage(getActivity(), URI + TRAIN_DETAIL_PATH + info.getCustomId());
                    } else if (info.getCustomType().equals("auxo-open-course")) {
                        CourseLaunchUtil.startCourseStudyActivity(getActivity(), info.getCustomId());
                    }
                } else {
                    // In multi-project mode every banner opens the course component page with its
                    // custom id.
                    String cmp = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", info.getCustomId());
                    Log.d("Devilin", "banner item click cmp:" + cmp);
                    AppFactory.instance().goPage(getActivity(), cmp);
                }
            }
        }
    }

    private void setViewPagerData(List<BannerInfo> reData) {
        List<String> urls = new ArrayList<String>();
        // URLs are collected in banner order, so index i of urls matches index i of reData inside
        // the pager.
        for (BannerInfo item : reData) {
            urls.add(item.getAppStoreObjectUrl());
        }

        //设置广告条循环与自动轮播
        mVpBanner.setCycle(true);
        mVpBanner.setWheel(true);

        //填充广告条数据
        mVpBanner.setUriData(urls, reData, vpListner);
    }

    /**
     * 初始化头部
     */
    private void initHeadView() {
        // Creates the header and banner listener; the header starts hidden and the tip starts gone
        // until data says otherwise.
        mVHeader = getHeadView();
        vpListner = new BannerClickListener();
        mTvNoRecoDateTips = (TextView) mVHeader.findViewById(R.id.ele_fr_tv_reco_header_tips);
        mTvNoRecoDateTips.setVisibility(View.GONE);
        hideTopView();
    }

    /**
     * 创建头部View（广告条与标签列表）
     *
     * @return View
     */
    private View getHeadView() {
        // The header is inflated without a parent; the pager binds its own views inside it, and
        // its height is scaled from the screen width with the 5 and 2 arguments.
        final View view = View.inflate(getActivity(), R.layout.ele_fr_reco_header_list, null);
        mVpBanner = new CycleViewPager<BannerInfo>(getActivity());
        mVpBanner.initView(view);

        mRlHeader = (RelativeLayout) view.findViewById(R.id.ele_fl_job_list_header);
        mVpBanner.setViewPageScale(DimensUtils.getScreenWidth(getActivity()), DimensUtils.getScaleHight(5, 2, DimensUtils.getScreenWidth(getActivity())));
        mVpBanner.setDefaultPicId(R.drawable.ele_fr_default_1);
        mVpBanner.setIndicatorCenter();

        mRvTag = (RecyclerView) view.findViewById(R.id.ele_fr_rv_tag);
        // The tag adapter shares mTagInfos and the click router with the rest of the fragment; the
        // grid uses 4 columns, which updateTagData's row count assumes.
        mTagAdapter = new FineRecommendTagAdapter(getActivity(), mTagInfos, mOnClickListener);
        GridLayoutManager layout = new GridLayoutManager(getActivity(), 4);
        mRvTag.setLayoutManager(layout);
        mRvTag.setAdapter(mTagAdapter);

        mIvGreyView = (ImageView) view.findViewById(R.id.ele_iv_greyview);
        return view;
    }

    /**
     * Returning true consumes the group click, so a group is not expanded or collapsed by it.
     */
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int position, long id) {
        return true;
    }

    /**
     * A refresh only starts while the fragment is attached to an activity, since the request
     * callbacks touch its views.
     */
    @Override
    public void onRefresh() {
        if (getActivity() != null) {
            requestData();
        }
    }

    /**
     * 生成一个跳转至URL的方法
     *
     * @param url 要跳转的URL
     */
    private void gotoUrlPager(String url) {
        // An empty URL is ignored; a URL starting with "cmp" is opened through AppFactory, and
        // anything else opens the in-app web view with the URL in the "url" extra.
        if (!url.isEmpty()) {
            if (url.startsWith("cmp")) {
                AppFactory.instance().goPage(getActivity(), url);
            } else {
                Intent it = new Intent(getActivity(), EleWebViewActivity.class);
                it.putExtra("url", url);
                startActivity(it);
            }
        }
    }

    private void setScrollState() {
        // The enabled flag is toggled only when it actually changes.
        if (!mIsRecycleScroll) {
            if (!mSrlRecommend.isEnabled()) {
                mSrlRecommend.setEnabled(true);
            }
        } else {
            if (mSrlRecommend.isEnabled()) {
                mSrlRecommend.setEnabled(false);
            }
        }
    }

    public void dismissRefresh() {
        mSrlRecommend.setRefreshing(false);
    }

    private void showContent() {
        // The intermediary is given the shared list again before the adapter is notified, then the
        // state overlay is hidden so the list shows.
        mRecommendIntermediary.Notify();
        mRecommendIntermediary.setDatas(mRecommendInfos);
        mRecommendAdapter.notifyDataSetChanged();
        hideStateFragment();
    }

    public void showRefresh() {
        mSrlRecommend.setRefreshing(true);
    }

    public void showEmpty() {
        // The state container must be made visible first, since showContent hides it.
        mVCommonState.setVisibility(View.VISIBLE);
        this.showState(2);
    }

    public void showLoadFail() {
        mVCommonState.setVisibility(View.VISIBLE);
        this.showState(3);
    }

    private void hideStateFragment() {
        mVCommonState.setVisibility(View.GONE);
    }

    /**
     * 获取数据并更新界面
     */
    private void getData() {
        // Both loads start right away and each replaces all three lists, so the UI shows whichever
        // result is handled last.
        loadLocalData();
        requestData();
    }

    private List<RecommendInfo> filterRecommendInfo(List<RecommendInfo> recommendInfos) {
        // Keeps only groups that have at least one content item; the result is a new list, so the
        // input is not changed.
        if (recommendInfos == null) return null;

        List<RecommendInfo> result = new ArrayList<>();
        for (RecommendInfo info : recommendInfos) {
            if (info.getRecommendContentList() != null && info.getRecommendContentList().size() != 0) {
                result.add(info);
            }
        }
        return result;

    }

    private void loadLocalData() {
        Log.d("finerecom", "load local");
        // zip emits once, when all three cached queries have emitted; if any fails, the error
        // handler does nothing and the loading state stays until the remote result.
        Observable.zip(RecommendInfoStore.get().query(), BannerInfoStore.get().query(), TagInfoStore.get().query(),
                new Func3<List<RecommendInfo>, List<BannerInfo>, List<TagInfo>, MergeData>() {
                    @Override
                    public MergeData call(List<RecommendInfo> recommendInfos, List<BannerInfo> bannerInfos, List<TagInfo> tagInfos) {
                        return mergeResults(recommendInfos, bannerInfos, tagInfos);
                    }

                    public MergeData mergeResults(List<RecommendInfo> recommendInfos, List<BannerInfo> bannerInfos, List<TagInfo> tagInfos) {
                        return new MergeData(recommendInfos, bannerInfos, tagInfos);
                    }
                })
                .compose(this.<MergeData>applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MergeData>() {
                    @Override
                    public void call(MergeData mergeData) {
                        handleMergeData(mergeData);
                    }

                    public void handleMergeData(MergeData mergeData) {
                        Log.d("finerecom", "local callback");
                        updateRecoListView(mergeData.getRecommendInfos());
                        updateBannerData(mergeData.getBannerInfos());
                        updateTagData(mergeData.getTagInfos());
                        judgeStatus();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                    }
                });
    }

    public void requestData() {
        Log.d("finerecom", "start remote");
        // Same pipeline as loadLocalData but fed by the network calls; the spinner is stopped on
        // success and on error.
        Observable.zip(RecommendInfoStore.get().network(), BannerInfoStore.get().network(), TagInfoStore.get().network(),
                new Func3<List<RecommendInfo>, List<BannerInfo>, List<TagInfo>, MergeData>() {
                    @Override
                    public MergeData call(List<RecommendInfo> recommendInfos, List<BannerInfo> bannerInfos, List<TagInfo> tagInfos) {
                        return mergeResults(recommendInfos, bannerInfos, tagInfos);
                    }

                    public MergeData mergeResults(List<RecommendInfo> recommendInfos, List<BannerInfo> bannerInfos, List<TagInfo> tagInfos) {
                        return new MergeData(recommendInfos, bannerInfos, tagInfos);
                    }
                })
                .compose(this.<MergeData>applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MergeData>() {
                    @Override
                    public void call(MergeData mergeData) {
                        handleMergeData(mergeData);
                    }

                    public void handleMergeData(MergeData mergeData) {
                        Log.d("finerecom", "remote callback");
                        dismissRefresh();
                        updateRecoListView(mergeData.getRecommendInfos());
                        updateBannerData(mergeData.getBannerInfos());
                        updateTagData(mergeData.getTagInfos());
                        judgeStatus();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // The load-fail view is shown only when no earlier data exists in any of
                        // the three lists; otherwise the cached content stays on screen.
                        dismissRefresh();
                        //本地数据为空则正在显示加载失败界面，出现错误显示加载失败界面
                        if (mRecommendInfos.isEmpty() && mTagInfos.isEmpty() && mBannerInfos.isEmpty()) {
                            showLoadFail();
                        }
                    }
                });
    }

    /**
     * 显示状态
     *
     * @param state 状态：1 加载中，2 空数据，3 加载失败
     */
    public void showState(int state) {
        // All three state views are hidden first, so at most one is visible; a value other than 1,
        // 2 or 3 leaves all of them hidden.
        setViewVisible(mVEmpty, View.GONE);
        setViewVisible(mVLoading, View.GONE);
        setViewVisible(mVLoadFail, View.GONE);

        switch (state) {
            case 1:
                setViewVisible(mVLoading, View.VISIBLE);
                break;
            case 2:
                setViewVisible(mVEmpty, View.VISIBLE);
                break;
            case 3:
                setViewVisible(mVLoadFail, View.VISIBLE);
            default:
                break;
        }
    }

    /**
     * A null view is skipped, so a missing state view in the layout does not throw here.
     */
    private void setViewVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onPause() {
        // Stops the spinner on pause so it is not left running when the page is shown again.
        super.onPause();
        if (mSrlRecommend != null) {
            mSrlRecommend.setRefreshing(false);
        }
    }

    /**
     * Packs the mapped channel key, the tag id (null for root) and the order-by value as a decimal
     * string, for example 3 as "3", into a "mutual_location" event.
     */
    private void triggerEvent(String channelType, String tagId, long orderBy) {
        MapScriptable param = new MapScriptable();
        param.put("e-mutual-item-key", MutualChannel.getKeyByAuxo(channelType));
        param.put("TAG_ID", tagId);
        param.put("TYPE_ID", String.valueOf(orderBy));
        AppFactory.instance().triggerEvent(getActivity(), "mutual_location", param);
    }
}
