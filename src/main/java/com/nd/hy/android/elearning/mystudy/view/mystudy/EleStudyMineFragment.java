/*
 * Shows the "my study" page: a header with learning statistics, a rank entry and a row of function
 * shortcuts, above a tab strip whose pager holds the learning, optional review and completed
 * course lists. afterCreate finds the views, wires the listeners and tabs, and then subscribes to
 * the store's bind streams, which keep the header current for as long as the view lives. Each
 * resume or unhide also fires one-off requests through cached observers, so fresh data reaches the
 * same view-updating handlers. Module settings decide which shortcuts and the rank entry show, the
 * channel setting toggles the exam shortcut, and an event bus message adds or removes the review
 * tab at runtime. Bind subscriptions are cleared in onDestroyView, and the app bar offset listener
 * is detached on pause and reattached on resume.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.EleBaseViewPagerAdapter;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.widget.BaseViewPager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements OnClickListener so the answer, note, download, message, exam and voucher rows share
 * one onClick that dispatches on the view id.
 */
public class EleStudyMineFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout mTabLayout;
    private AppBarLayout mTopAppbarLayout;
    private BaseViewPager mViewPager;
    /**
     * Pages of the view pager in tab order, handed to the adapter in initTabFragment; addCheckTab
     * and removeCheckTab change this list and then call TabFragmentViewPagerNotify so the pager
     * and tabs follow.
     */
    private ArrayList<BaseStudyTabFragment> mStudyMineSubFragment;
    private EleBaseViewPagerAdapter mStudyMineViewPagerAdapter;

    /**
     * Kept apart from the list so titles and refreshes can reach a page by role; mReviewFragment
     * stays null unless review is enabled at creation, which turns addCheckTab, removeCheckTab and
     * requestCheckTabFragment into no-ops.
     */
    private EleStudyMineLearningFragment mLearningFragment;
    private EleStudyMineReviewFragment mReviewFragment;
    private EleStudyMineCompletedFragment mCompletedFragment;

    /**
     * Created once in postOffsetChanged and reused, so the same instance can be removed in onPause
     * and added back on the next resume.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    private LinearLayout mLlAnswer, mLlNote, mLlDownload, mLlMessage, mLlvoucher, mLlEva;
    RelativeLayout mRlLearningData, mRlRankList;

    /**
     * Set only by the one-off study data observer, never by the bind stream; the rank click
     * appends it to the rank list URI and treats null as an empty string.
     */
    private String mProjectId;

    private Observer<EleChannelSetting> mChannelSettingObserver;
    /**
     * Holds the long-lived bind subscriptions started in bindDefer, so that onDestroyView can stop
     * all of them at once.
     */
    private CompositeSubscription mBindSubscriptions = new CompositeSubscription();

    //用于判断榜单是否显示，1为显示
    private int mRankStatus = 1;
    /**
     * Besides the shortcut area, this field marks that initView has run: onReadyResume does
     * nothing while it is still null.
     */
    View mFunView;
    TextView mTvRankMine;
    TextView mTvStudyMine;

    public EleStudyMineFragment() {
        // Required empty public constructor
    }

    public static EleStudyMineFragment newInstance() {
        return new EleStudyMineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_fragment_study_mine;
    }

    /**
     * 界面可以见
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Before afterCreate has found the views, the refresh below would dereference null fields,
        // so it waits for mFunView to be set.
        if (mFunView != null) {
            // Visibility is reapplied before requesting data, so the header follows the current
            // configuration even if the requests fail.
            setVisibleStatues();
            requestData();
            postOffsetChanged();
            requestCheckTabFragment();
        }
    }

    /**
     * 隐藏状态改变后执行的函数
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers work; hiding cancels nothing, and the bind subscriptions
        // keep running while hidden.
        if (!hidden) {
            requestData();
            postOffsetChanged();
            requestCheckTabFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener stays null until the first postOffsetChanged, so a pause before any resume
        // has nothing to remove.
        if (mOnOffsetChangedListener != null) {
            mTopAppbarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_study_mine_answer) {
            CloudAtlasUtil.eventMyStudyFuncQa(getActivity(), getString(R.string.ele_my_func_answer));
            String uri = ModuleCallFactory.getMyStudyFacade().getQuestionAnswer().getCmpUri();
            // An empty component URI means there is no page to open, so the facade's API call runs
            // instead; otherwise AppFactory opens the URI.
            if (TextUtils.isEmpty(uri)) {
                ModuleCallFactory.getMyStudyFacade().getQuestionAnswer().doAPICall();
            } else {
                AppFactory.instance().goPage(getActivity(), uri);
            }
        } else if (id == R.id.ll_study_mine_note || id == R.id.ll_study_mine_message) {
            // 笔记和消息入口点击时不做处理
        } else if (id == R.id.ll_study_mine_download) {
            CloudAtlasUtil.eventMyStudyFuncDownload(getActivity(), getString(R.string.ele_my_func_download));
            String uri = ModuleCallFactory.getMyStudyFacade().getDownloadManager().getCmpUri();
            if (TextUtils.isEmpty(uri)) {
                // Unlike the answer fallback, the download fallback needs the host activity passed
                // in.
                ModuleCallFactory.getMyStudyFacade().getDownloadManager().doAPICallWithActivity(getActivity());
            } else {
                AppFactory.instance().goPage(getActivity(), uri);
            }

        } else if (id == R.id.ll_study_mine_voucher) {
            CloudAtlasUtil.eventMyStudyFuncCoinCert(getActivity(), getString(R.string.ele_my_func_coin_certificate));
            // The method object is fetched once and used for both the URI lookup and the fallback
            // call.
            MethodProtocol coinCertificateMethod = ModuleCallFactory.getMyStudyFacade().getCoinCertificate();
            String uri = coinCertificateMethod.getCmpUri();
            if (TextUtils.isEmpty(uri)) {
                coinCertificateMethod.doAPICallWithActivity(getActivity());
            } else {
                AppFactory.instance().goPage(getActivity(), uri);
            }

        } else if (id == R.id.ll_study_mine_eva) {
            CloudAtlasUtil.eventMyStudyFuncExam(getActivity(), getString(R.string.ele_my_func_exam));
            // The exam entry always opens the local exam center activity, with no component URI
            // check.
            Intent intent = new Intent(getActivity(), EleMyStudyExamCenterActivity.class);
            startActivity(intent);

        }
    }

    /**
     * setView完成后
     *
     * @param savedInstanceState 缓存
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        CloudAtlasUtil.eventMyStudyHome(getActivity());
        // The order is needed: initData creates the list that setView fills, initView finds the
        // views that setListener and setView use, and bindDefer starts last so its handlers find
        // every view in place.
        initData();
        initView();
        setListener();
        setView();
        bindDefer();
    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes every bind stream while leaving the composite usable for later
        // additions.
        mBindSubscriptions.clear();
        super.onDestroyView();
    }

    private void requestData() {
        // Each call starts new requests but reuses the cached observers. Module settings are
        // requested only while the top function area is shown, the same condition bindDefer
        // applies to its module stream.
        MyStudyStore.get().requestStudyData().subscribe(getStudyDataObserver());
        if (!AppFactoryConfWrapper.get().isHideTopFun()) {
            MyStudyStore.get().requestModuleSetting().subscribe(getStudySettingObserver());
        }
        // Uses the same "measurement" channel key as the channel bind stream in bindDefer.
        MyStudyStore.get().requestChannelSetting("measurement").subscribe(getChannelSettingObserver());
    }

    private void initData() {
        // Must run before setView, because initTabFragment adds the pages to this list.
        mStudyMineSubFragment = new ArrayList<>();
    }

    private void initView() {
        mTopAppbarLayout = findViewCall(R.id.abl_study_mine_top);
        mLlAnswer = findViewCall(R.id.ll_study_mine_answer);
        mLlNote = findViewCall(R.id.ll_study_mine_note);
        mLlDownload = findViewCall(R.id.ll_study_mine_download);
        mLlMessage = findViewCall(R.id.ll_study_mine_message);
        mLlvoucher = findViewCall(R.id.ll_study_mine_voucher);
        mTabLayout = findViewCall(R.id.ele_fg_study_mine_indicator);
        mLlEva = findViewCall(R.id.ll_study_mine_eva);
        mViewPager = findViewCall(R.id.ele_fg_study_mine_container);
        mRlLearningData = findViewCall(R.id.ele_rl_study_learning_data);
        mFunView = findViewCall(R.id.ele_mystudy_layout_fun);
        mTvRankMine = findViewCall(R.id.ele_tv_rank_mine);
        mTvStudyMine = findViewCall(R.id.ele_tv_study_mine);
        mRlRankList = findViewCall(R.id.ele_rl_rank_list);
        // Applied right after the lookups, so the header area is hidden or shown before any data
        // arrives.
        setVisibleStatues();
    }

    private void setVisibleStatues() {
        // The shortcut area and the learning data section are always hidden or shown together by
        // this switch.
        if (AppFactoryConfWrapper.get().isHideTopFun()) {
            mFunView.setVisibility(View.GONE);
            mRlLearningData.setVisibility(View.GONE);
        } else {
            mFunView.setVisibility(View.VISIBLE);
            mRlLearningData.setVisibility(View.VISIBLE);
        }
    }

    private Observer<EleMyStudyData> mStudyObserver;

    private Observer<EleMyStudyData> getStudyDataObserver() {
        // Created on first use and reused, so every requestData call subscribes the same observer
        // instance.
        if (mStudyObserver == null) {
            mStudyObserver = new Observer<EleMyStudyData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showSnackBar(e);
                    onCompleted();

                    // A failed request hides the learning data section; refreshLearningDataShow
                    // shows it again once data arrives, unless the top area is configured hidden.
                    if (mRlLearningData.getVisibility() == View.VISIBLE) {
                        mRlLearningData.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNext(EleMyStudyData eleMyStudyData) {
                    handleStudyData(eleMyStudyData);
                }

                private void handleStudyData(EleMyStudyData info) {
                    if (info != null) {
                        // Only this request path records the project id used by the rank list
                        // click.
                        mProjectId = info.getProjectId();
                        refreshLearningDataShow(info);
                    }
                    onCompleted();
                }


            };

        }
        return mStudyObserver;
    }

    private void requestCheckTabFragment() {
        // On resume or unhide, only the review page is told to refresh; the learning and completed
        // pages are not touched here.
        if (mReviewFragment != null) {
            mReviewFragment.requestRefreshData();
        }
    }

    private Observer<EleModuleSettings> mStudySettingObserver;

    private Observer<EleModuleSettings> getStudySettingObserver() {
        if (mStudySettingObserver == null) {
            mStudySettingObserver = new Observer<EleModuleSettings>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showSnackBar(e);
                    onCompleted();
                }

                @Override
                public void onNext(EleModuleSettings eleMyStudySettingData) {
                    handleModuleSettings(eleMyStudySettingData);
                }

                private void handleModuleSettings(EleModuleSettings info) {
                    // Both the wrapper and its list must be non-null, because setModuleView
                    // iterates the list directly.
                    if (info != null && info.getModule_settings() != null) {
                        setModuleView(info);
                    }
                    onCompleted();
                }


            };

        }
        return mStudySettingObserver;
    }

    private Observer<EleChannelSetting> getChannelSettingObserver() {
        if (mChannelSettingObserver == null) {
            mChannelSettingObserver = new Observer<EleChannelSetting>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showSnackBar(e);
                    onCompleted();
                }

                @Override
                public void onNext(EleChannelSetting eleMyStudySettingData) {
                    handleChannelSetting(eleMyStudySettingData);
                }

                private void handleChannelSetting(EleChannelSetting info) {
                    // getIs_open is compared with null, so it is an object type; this check keeps
                    // setChannelView from unboxing null when it compares it with 1.
                    if (info != null && info.getIs_open() != null) {
                        setChannelView(info);
                    }
                    onCompleted();
                }


            };

        }
        return mChannelSettingObserver;
    }

    private void setListener() {
        mTopAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            }
        });

        mRlRankList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloudAtlasUtil.eventTopRank(getActivity());
                // The project id is appended directly to the component URI: a URI U and id "p1"
                // give "Up1", and before any study data has arrived the bare URI is opened.
                String uri = ModuleCallFactory.getMyStudyFacade().getRanklist().getCmpUri() + (mProjectId == null ? "" : mProjectId);
                AppFactory.instance().goPage(getActivity(), uri);
            }
        });
        mLlAnswer.setOnClickListener(this);
        mLlNote.setOnClickListener(this);
        mLlDownload.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mLlEva.setOnClickListener(this);
        mLlvoucher.setOnClickListener(this);
    }

    private void setView() {
        // Swiping is turned off, so the page changes only through tab selection, which the tab
        // listeners turn into setCurrentItem.
        mViewPager.setScrollable(false);
        initTabFragment();
    }

    private void bindDefer() {
        //获取统计信息
        mBindSubscriptions.add(Observable.defer(new Func0<Observable<EleMyStudyData>>() {
            @Override
            public Observable<EleMyStudyData> call() {
                return MyStudyStore.get().bindStudyData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EleMyStudyData>() {
                    @Override
                    public void call(EleMyStudyData eleMyStudyData) {
                        // This handler refreshes the header but, unlike the request observer,
                        // never updates mProjectId.
                        handleStudyData(eleMyStudyData);
                    }

                    private void handleStudyData(EleMyStudyData info) {
                        if (info != null) {
                            refreshLearningDataShow(info);
                        }
                    }
                }
                , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Bind errors are only printed; the learning data section stays as it was,
                        // unlike a failed one-off request.
                        logStudyError(throwable);
                    }

                    private void logStudyError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
        ));

        // Subscribed under the same top-area condition as the module request in requestData.
        if (!AppFactoryConfWrapper.get().isHideTopFun()) {
            mBindSubscriptions.add(Observable.defer(new Func0<Observable<EleModuleSettings>>() {
                @Override
                public Observable<EleModuleSettings> call() {
                    return MyStudyStore.get().bindModuleSetting();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EleModuleSettings>() {
                        @Override
                        public void call(EleModuleSettings eleModuleSettings) {
                            handleModuleSettings(eleModuleSettings);
                        }

                        private void handleModuleSettings(EleModuleSettings info) {
                            if (info != null && info.getModule_settings() != null) {
                                setModuleView(info);
                            }
                        }
                    }
                    , new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            logStudyError(throwable);
                        }

                        private void logStudyError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
            ));
        }

        mBindSubscriptions.add(Observable.defer(new Func0<Observable<EleChannelSetting>>() {
            @Override
            public Observable<EleChannelSetting> call() {
                return MyStudyStore.get().bindChannelSetting("measurement");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EleChannelSetting>() {
                    @Override
                    public void call(EleChannelSetting eleChannelSetting) {
                        handleChannelSetting(eleChannelSetting);
                    }

                    private void handleChannelSetting(EleChannelSetting info) {
                        if (info != null && info.getIs_open() != null) {
                            setChannelView(info);
                        }
                    }
                }
                , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logStudyError(throwable);
                    }

                    private void logStudyError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
        ));

    }

    private void setModuleView(EleModuleSettings info) {
        // Status 1 means visible, and setting types other than the three handled are ignored. A
        // null entry ends the loop, so settings listed after it are not applied.
        for (int i = 0; i < info.getModule_settings().size(); i++) {
            EleMyStudySetting setting = info.getModule_settings().get(i);
            if (setting == null) {
                break;
            }
            if (setting.getType() == EleMyStudySetting.MODULE_TYPE_QA) {
                if (setting.getStatus() == 1) {
                    mLlAnswer.setVisibility(View.VISIBLE);
                } else {
                    mLlAnswer.setVisibility(View.GONE);
                }
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_RANK) {
                // The status is stored so that later study data keeps the rank text consistent. A
                // status other than 1 makes the rank entry INVISIBLE, which keeps its space, while
                // the shortcuts use GONE.
                mRankStatus = setting.getStatus();
                if (setting.getStatus() == 1) {
                    mRlRankList.setVisibility(View.VISIBLE);
                } else {
                    mTvRankMine.setText(getString(R.string.ele_mystudy_cumulative_learning));
                    mRlRankList.setVisibility(View.INVISIBLE);
                }
            } else if (setting.getType() == EleMyStudySetting.MODULE_TYPE_VOUCH) {
                if (setting.getStatus() == 1) {
                    mLlvoucher.setVisibility(View.VISIBLE);
                } else {
                    mLlvoucher.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setChannelView(EleChannelSetting info) {
        // Only the value 1 shows the exam shortcut; any other value hides it.
        if (info.getIs_open() == 1) {
            mLlEva.setVisibility(View.VISIBLE);
        } else {
            mLlEva.setVisibility(View.GONE);
        }
    }

    private void postOffsetChanged() {
        if (mOnOffsetChangedListener == null) {
            // A null app bar means initView has not run yet, so no listener is created and a later
            // call will try again.
            if (mTopAppbarLayout != null) {
                mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // Posts true only while the app bar sits at offset 0, fully expanded, and
                        // false once it has scrolled by any amount.
                        EventBus.postEvent("StudyMineAppBarLayoutOffsetChanged", i == 0 ? true : false);

                    }
                };
                mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
            }
        } else {
            // On later resumes the cached instance is added back, pairing with its removal in
            // onPause.
            mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    /**
     * Builds the pages in fixed order: learning at 0, review at 1 when isShowReview is true, and
     * completed last, at 2 or 1.
     */
    private void initTabFragment() {
        mLearningFragment = new EleStudyMineLearningFragment();
        mCompletedFragment = new EleStudyMineCompletedFragment();

        mStudyMineSubFragment.add(mLearningFragment);

        // The review page is created only here, so if review is disabled at creation the review
        // event can never add it later.
        if (AppFactoryConfWrapper.get().isShowReview()) {
            mReviewFragment = new EleStudyMineReviewFragment();
            mStudyMineSubFragment.add(mReviewFragment);
        }

        mStudyMineSubFragment.add(mCompletedFragment);

        mStudyMineViewPagerAdapter = new EleBaseViewPagerAdapter(getActivity(), getChildFragmentManager(), mStudyMineSubFragment);

        mViewPager.setAdapter(mStudyMineViewPagerAdapter);
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(mViewPager);
            // This first listener only switches pages; the one installed by
            // TabFragmentViewPagerNotify also logs analytics and reapplies titles.
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // The tab indices mirror the list order: with review enabled, completed takes tab 2,
            // otherwise tab 1.
            mLearningFragment.setTab(mTabLayout.getTabAt(0));
            mLearningFragment.setTabText(AppFactoryConfWrapper.get().getTitleOfLearning());

            if (AppFactoryConfWrapper.get().isShowReview()) {
                mReviewFragment.setTab(mTabLayout.getTabAt(1));
                mReviewFragment.setTabText(AppFactoryConfWrapper.get().getTitleOfReview());
                mCompletedFragment.setTab(mTabLayout.getTabAt(2));
                mCompletedFragment.setTabText(AppFactoryConfWrapper.get().getTitleOfCompleted());
            } else {
                mCompletedFragment.setTab(mTabLayout.getTabAt(1));
                mCompletedFragment.setTabText(AppFactoryConfWrapper.get().getTitleOfCompleted());
            }
        }
    }

    private void TabFragmentViewPagerNotify() {
        // The adapter is told that the list changed, and setupWithViewPager then rebuilds the tabs
        // from it, dropping the Tab objects the pages held before.
        mStudyMineViewPagerAdapter.notifyDataSetChanged();

        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(mViewPager);
            // the rebuilt tabs are handed to the fragments, which set their titles on them
            for (int i = 0; i < mStudyMineSubFragment.size(); i++) {
                mStudyMineSubFragment.get(i).setTab(mTabLayout.getTabAt(i));
            }
            // Replaces the listener set in initTabFragment, so after any review toggle, selections
            // also log an analytics event and reapply the selected page's title.
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mViewPager.setCurrentItem(tab.getPosition());
                    tabCloudAtlas(tab.getPosition());
                    setTabTitle(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * A list size of 2 means the review page is absent, so position 1 is the completed page; with
     * three pages, 1 is review and 2 is completed.
     */
    private void setTabTitle(int position) {
        switch (position) {
            case 0:
                mLearningFragment.setTabText(AppFactoryConfWrapper.get().getTitleOfLearning());
                break;

            case 1:
                // For example, after removeCheckTab the list is learning and completed, so
                // selecting tab 1 titles the completed page.
                if (mStudyMineSubFragment.size() == 2) {
                    mCompletedFragment.setTabText(AppFactoryConfWrapper.get().getTitleOfCompleted());
                } else {
                    mReviewFragment.setTabText(AppFactoryConfWrapper.get().getTitleOfReview());
                }
                break;

            case 2:
                mCompletedFragment.setTabText(AppFactoryConfWrapper.get().getTitleOfCompleted());
                break;
            default:
                break;
        }
    }

    /**
     * Maps tab positions to analytics labels with the same size check as setTabTitle, so position
     * 1 logs the finish label when only two pages exist.
     */
    private void tabCloudAtlas(int position) {
        switch (position) {
            case 0:
                CloudAtlasUtil.eventMyStudyTab(getActivity(), getString(R.string.ele_my_tab_starting));
                break;

            case 1:
                if (mStudyMineSubFragment.size() == 2) {
                    CloudAtlasUtil.eventMyStudyTab(getActivity(), getString(R.string.ele_my_tab_finish));
                } else {
                    CloudAtlasUtil.eventMyStudyTab(getActivity(), getString(R.string.ele_my_tab_pending));

                }
                break;

            case 2:
                CloudAtlasUtil.eventMyStudyTab(getActivity(), getString(R.string.ele_my_tab_finish));
                break;
            default:
                break;
        }
    }

    private void removeCheckTab() {
        if (mReviewFragment != null) {
            // The presence check keeps repeated hide events from notifying the pager when nothing
            // changed.
            if (mStudyMineSubFragment.indexOf(mReviewFragment) != -1) {
                mStudyMineSubFragment.remove(mReviewFragment);
                TabFragmentViewPagerNotify();
            }
        }

    }

    private void addCheckTab() {
        if (mReviewFragment != null) {
            if (mStudyMineSubFragment.indexOf(mReviewFragment) == -1) {
                // Inserting at index 1 restores the order learning, review, completed that
                // initTabFragment built; the presence check keeps duplicate show events from
                // adding it twice.
                mStudyMineSubFragment.add(1, mReviewFragment);
                TabFragmentViewPagerNotify();
            }
        }
    }

    private void refreshLearningDataShow(EleMyStudyData learningData) {
        // getString and getResources need an attached fragment, and bind results can arrive after
        // detachment, so nothing happens unless the fragment is added.
        if (isAdded()) {
            FragmentActivity context = getActivity();

            String rankPosition = "";
            int days = 0;
            int mins = 0;
            int courseCountFinished = 0;
            // With null data, the defaults give an empty rank, zero days, zero minutes and zero
            // courses.
            if (learningData != null) {
                rankPosition = learningData.getRank();
                days = learningData.getTotalStudyDay();
                // The total is divided by 60 with integer division, so any remainder is dropped.
                mins = learningData.getTotalStudyTime() / 60;
                courseCountFinished = learningData.getTotalCompleteCourse();
            }

            String studyTime;
            // Beyond 10000 minutes the time is split into hours and minutes: 10205 minutes gives
            // 170 hours and 5 minutes, while exactly 10000 stays as "10000 minutes".
            if (mins > 10000) {
                studyTime = getString(R.string.ele_mystudy_rank_hour_minutes, mins / 60, mins % 60);
            } else {
                studyTime = getString(R.string.ele_mystudy_rank_minutes, mins);
            }

            // Follows the rank status stored by setModuleView, so with the rank module off, fresh
            // data does not bring the rank position back.
            if (mRankStatus == 1) {
                mTvRankMine.setText(context.getString(R.string.ele_mystudy_mine_rank, rankPosition));
            } else {
                mTvRankMine.setText(context.getString(R.string.ele_mystudy_cumulative_learning));
            }
            // The same format string takes its arguments in a different order for English (time,
            // days, courses) than for other languages (days, time, courses).
            if (getResources().getConfiguration().locale.getLanguage().endsWith("en")) {
                mTvStudyMine.setText(context.getString(R.string.ele_mystudy_mine_dec, studyTime, days, courseCountFinished));
            } else {
                mTvStudyMine.setText(context.getString(R.string.ele_mystudy_mine_dec, days, studyTime, courseCountFinished));
            }

            // Reverses the hiding done by a failed request, but only when the top area is not
            // configured hidden.
            if (mRlLearningData.getVisibility() == View.GONE && !AppFactoryConfWrapper.get().isHideTopFun()) {
                mRlLearningData.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 接到事件后显示/不显示审核Tab
     *
     * @param isShow 是否显示
     */
    @ReceiveEvents(name = "event_mystudy_checking_show")
    private void onReceiveEvents(boolean isShow) {
        // true adds the review tab back at position 1 and false removes it; both do nothing if
        // review was disabled at creation.
        if (isShow) {
            addCheckTab();
        } else {
            removeCheckTab();
        }
    }


}
