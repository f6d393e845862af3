/*
 * Shows one microblog on a detail page: the post as a list header, a tab strip for forwards,
 * comments and praises, a paged list for the chosen tab, and a bottom bar with favourite, forward,
 * comment and praise actions. onCreate resolves the post from saved state or the Intent, then
 * either fetches the full post first or builds the views at once. Background tasks fill the shared
 * ThreeTypeAdapter, and a later user lookup fills in author details through onGetInfoResult. Three
 * local broadcast receivers keep counts and lists in step with actions taken elsewhere, and
 * onDestroy removes them. Tab index 0 means forwards, 1 comments and 2 praises everywhere, both in
 * showListData and in the adapter's current type.
 */
package com.nd.android.weiboui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.MicroblogDetailActivityPresenter;
import com.nd.android.weiboui.activity.viewInterface.IMicroblogDetailPage;
import com.nd.android.weiboui.adapter.ThreeTypeAdapter;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExtList;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.dialog.MoreActionWindow;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.AsyncRequestToken;
import com.nd.android.weiboui.task.FavoriteAsyncTask;
import com.nd.android.weiboui.task.LikeAsyncTask;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.PraiseAnimationLayout;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.android.weiboui.widget.weibo.footerView.CustomDetailFooterView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.HashMap;
import java.util.List;

import utils.ActionLogger;
import utils.ShareChecker;
import utils.text.AtTextHelper;

/**
 * One instance handles every event on the page: tab strip clicks, list scrolling, item taps, the
 * page interface used by the presenter (refreshCounter), the praise effect, user-detail results
 * and the footer bar actions.
 */
public class MicroblogDetailActivity extends WeiboBaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, IMicroblogDetailPage,
        PrivilegeManager.PraiseEffectListener, ListAsyncGetInfoTask.IGetInfoResult,
        CustomDetailFooterView.DetailPageActionListener {
    /**
     * Request code for the comment editor; onActivityResult matches it to add the written comment
     * locally, and any other code arriving with RESULT_OK is passed on as a share callback.
     */
    public static final int REQUEST_WRITE_COMMENT = 1;
    public static final int REQUEST_PICTURE_SHOW = 2;
    /**
     * Tags stored in AsyncRequestToken.requestFrom, so onGetInfoResult knows which adapter list
     * the fetched users belong to.
     */
    private static final int FORWARD_ASYNC_USER = 0;
    private static final int COMMENT_ASYNC_USER = 1;
    private static final int PRAISE_ASYNC_USER = 2;

    // 微博数据
    private MicroblogInfoExt mMicroblog;

    /**
     * Set once a tab's first page has been requested, so showListData starts each tab's first
     * fetch only once; RefreshListener clears the flags of the tabs not on screen.
     */
    private boolean mIsGetReply = false;
    private boolean mIsGetRetweet = false;
    private boolean mIsGetPraise = false;
    /**
     * Per-tab guards against duplicate load-more requests; LoadMoreListener sets them and the
     * matching task result clears or resets them.
     */
    private boolean isLoadMoreRetweet = false;
    private boolean isLoadMoreComment = false;
    private boolean isLoadMorePraise = false;
    private Context mContext;
    /**
     * Kept so that handleCollectClickEvent can ignore taps while an earlier favourite request is
     * still running.
     */
    private FavoriteAsyncTask mFavoriteTask;
    private LikeAsyncTask mLikeTask;
    /**
     * Created with this activity, which implements the IGetInfoResult callback handled in
     * onGetInfoResult; all three list tasks queue their user lookups through it, each tagged with
     * its source.
     */
    private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(this);

    // 界面控件
    private PullToRefreshListView mTotalListView; // 整个列表控件
    /**
     * Attached in onCreate and detached in onDestroy; praise counter requests for the post go
     * through it.
     */
    private MicroblogDetailActivityPresenter presenter;
    private RelativeLayout mRlForward;
    private TextView mTvForward;
    private TextView mTvForwardValue;
    private View mForwardLine;
    /**
     * Position of the in-list tab strip among the ListView's header views, set in initComponent;
     * onScroll compares the first visible item with it to switch between the in-list strip and the
     * pinned copy.
     */
    private int mInteractViewIndex = 0;
    private RelativeLayout mRlComment;
    private TextView mTvComment;
    private TextView mTvCommentValue;
    private View mCommentLine;
    private RelativeLayout mRlPraise;
    private TextView mTvPraise;
    private TextView mTvPraiseValue;
    private View mPraiseLine;

    private View mHeaderView; // 头部信息的view
    private View mCommentHeaderInList;// 放在列表中的评论头部
    private View mFakeCommentHeader;// 浮在页面顶部的评论头部
    private View mGetMoreFoot; // 这是加载更多的布局
    private CustomDetailFooterView mFooterView;
    /**
     * Set only when privilege praise is enabled and the footer has a praise view; otherwise it
     * stays null.
     */
    private PraiseAnimationLayout praiseAnimLayout;

    // 评论/转发/赞 列表适配器
    private ThreeTypeAdapter mAdapter;

    private AlertDialog mLongClickDlg; // 长按的时候选择复制还是回复的那个对话框

    private MoreActionWindow mActionWindow;
    private boolean mIsAutoScrollToComment; // 打开的时候自动滑到评论列表

    private int mNormalTextColor; // 正常情况下的字体颜色
    private int mSelectTextColor; // 被选中时的字体颜色

    private int mFooterHeight; // footer的高度

    // 用于计算填充剩下列表空间的view
    private View mFillFootView;
    /**
     * Height left for list rows between the app bar, the pinned strip and the bottom bar. It is
     * measured on the first calculateFillViewHeight call, and 0 means it has not been measured
     * yet.
     */
    private int mListFillHeight = 0;
    /**
     * Measured height of the load-more footer, added to the rows' height when the filler view is
     * sized.
     */
    private int mGetMoreHeight = 0;
    private MicroblogViewFactory.MicroblogViewProxy mViewProxy;
    /**
     * Read from the Intent and passed on to the post view, the footer bar and the forward screen.
     */
    private boolean mForceCloseSelectCircle = false;

    /**
     * Only action type 0, which is also the default when the extra is missing, refreshes the
     * praise row and the footer. The mAdapter check skips broadcasts that arrive before
     * initComponent has run, for example while the full post is still loading.
     */
    private BroadcastReceiver mUpdatePraiseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int actionType = intent.getIntExtra("broadcast_action_type", 0);
            if (actionType == 0 && mAdapter != null) {
                // 刷新点赞列表
                handlePraiseListAndHeader();
                // Keeps the footer's praise button in step with the counter that other screens
                // changed.
                mFooterView.setMicroblog(mMicroblog);
            }
        }
    };

    /**
     * Finds a pending comment by its localCreateAt stamp. A missing comment marks that entry as
     * failed; a present one is converted for display and passed to the adapter as the successful
     * send. The list is redrawn only when the comments tab is on screen.
     */
    private BroadcastReceiver mRefreshComment = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mAdapter != null) {
                long localCreateAt = intent.getLongExtra("localCreateAt", 0);
                final MicroblogCommentExt comment = (MicroblogCommentExt) intent.getSerializableExtra("comment");
                if (comment == null) {
                    mAdapter.setSendCommentFail(localCreateAt);
                } else {
                    ConvertTweetListUtils.convertReply(comment, false, TextSizeUtil.getCommentTextSize(MicroblogDetailActivity.this));
                    mAdapter.setSendCommentSuccess(comment, localCreateAt);
                }

                if (mAdapter.isCommentShow()) {
                    mAdapter.notifyDataSetChanged();
                }

            }
        }

    };

    /**
     * updateRetweet returns whether the forward was added to the list, and only then do the
     * forward count, the tab strip and the footer go up by one.
     */
    private BroadcastReceiver mRefreshForward = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final MicroblogInfoExt retweet = (MicroblogInfoExt) intent.getSerializableExtra("retweet");
            if (retweet != null && mAdapter != null) {
                ConvertTweetListUtils.convertTopic(retweet, false, TextSizeUtil.getMicroblogTextSize(MicroblogDetailActivity.this));
                final boolean hasAdd = mAdapter.updateRetweet(retweet);
                if (hasAdd) {
                    mMicroblog.setRetweetNum(mMicroblog.getRetweetNum() + 1);
                    refreshHeaderCount();
                    mFooterView.setMicroblog(mMicroblog);
                }

                if (mAdapter.isForwardShow()) {
                    mAdapter.notifyDataSetChanged();
                }

            }
        }

    };

    /**
     * Order matters here: the presenter is attached before initData, because getAllTypeList calls
     * it. The receivers are registered after initData, even when initData has already called
     * finish for lack of a post, and onDestroy removes them again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventStatistics.onEventValue(MicroblogDetailActivity.this, "microblog_view_microblog_detail");
        ActionLogger.logAction(this, "social_weibo_page_microblog_detail", null);

        setContentView(R.layout.weibo_activity_detail);
        mContext = this;
        presenter = new MicroblogDetailActivityPresenter();
        presenter.attach(this);
        initData(savedInstanceState);

        LocalBroadcastManager localInstance = LocalBroadcastManager.getInstance(this);
        localInstance.registerReceiver(mRefreshComment, new IntentFilter("com.nd.android.weibo.refresh-local-comment"));
        localInstance.registerReceiver(mRefreshForward, new IntentFilter("com.nd.android.weibo.refresh-forward-tweet"));
        localInstance.registerReceiver(mUpdatePraiseReceiver, new IntentFilter("com.nd.android.weibo.refresh_microblog"));
    }

    /**
     * 数据初始化
     */
    private void initData(Bundle savedInstanceState) {
        // Resolves which post to show. Saved state is used on recreation and the Intent otherwise,
        // with an id-only placeholder as the fallback; if there is no post at all, the activity
        // finishes. A truncated post is fetched first and the page is built in the task result;
        // otherwise the page is built here at once.
        mForceCloseSelectCircle = getIntent().getBooleanExtra("COMPOSE_FORCE_CLOSE_SELECT_CIRCLE", false);

        // 从Intent和savedInstanceState中获取微博数据
        if (savedInstanceState == null) {
            mMicroblog = (MicroblogInfoExt) getIntent().getSerializableExtra("topicinfo");
            mIsAutoScrollToComment = getIntent().getBooleanExtra("isAutoScrollToComment", false);
        } else {
            mMicroblog = (MicroblogInfoExt) savedInstanceState.getSerializable("topicinfo");
            mIsAutoScrollToComment = savedInstanceState.getBoolean("isAutoScrollToComment", false);
        }

        // 上个页面可能只传了id过来
        if (mMicroblog == null) {
            // An id-only post is marked truncated, so the check below fetches its full detail
            // before any view is built.
            String id = getIntent().getStringExtra("tweet_id");
            if (!TextUtils.isEmpty(id)) {
                mMicroblog = new MicroblogInfoExt();
                mMicroblog.setId(id);
                mMicroblog.setTruncated(true);
            }
        }

        // Neither a post nor an id was supplied, so there is nothing to show.
        if (mMicroblog == null) {
            finish();
            return;
        }
        // A missing counter starts as an empty one: not praised, no praises or comments.
        if (mMicroblog.getObjectCount() == null) {
            mMicroblog.setObjectCount(new CmtIrtObjectCounter());
        }

        // Being offline only shows a warning; loading still goes ahead and each task reports its
        // own failure.
        if (!NetWorkUtils.judgeNetWorkStatus(MicroblogDetailActivity.this)) {
            ToastUtils.display(MicroblogDetailActivity.this, R.string.weibo_net_warn_no_network);
        }

        // 如果发现只有微博id，则需要从网络获取完整的微博详情
        if (mMicroblog.isTruncated() && (savedInstanceState == null || mMicroblog.getMid() <= 0)) {
            // A truncated post is refetched on a fresh start. On recreation it is refetched only
            // if the saved copy still has no positive mid; a post saved after a successful detail
            // fetch skips this step.
            WbAsyncTask.executeOnExecutor(new GetMicroblogDetailTask(this, R.string.weibo_wait), new Void[0]);
        } else {
            initComponent();
            // 获取各种数据
            getAllTypeList();
            initEvent();
            
            // 增加微博浏览量(只有初始化界面的时候需要调用)
            if (savedInstanceState == null && mMicroblog != null && mMicroblog.getMid() > 0) {
                // Counting only when savedInstanceState is null keeps a rotation or other
                // recreation from counting the same visit twice. A post with no positive mid is
                // not counted either.
                addGlance();
            }
        }

    }

    /**
     * 获取所有类型评论的列表
     */
    private void getAllTypeList() {
        // Preloads forwards and praises with Long.MAX_VALUE, which the list tasks treat as a first
        // page. Comments are not preloaded here; showListData(1) in initComponent requests them
        // when comments is the default tab. mIsGetPraise stays false, so opening the praises tab
        // requests the list and the counter again.
        if (WeiboUtil.isToShowForwardItem()) {
            startGetMicroblogForwardTask(Long.MAX_VALUE);
            mIsGetRetweet = true;
        }
        if (WeiboUtil.isPraiseMenuConfiged()) {
            startGetPraiseTask(Long.MAX_VALUE);
            //获取当前微博的赞数及点赞状态
            presenter.getCurrentMicroblogCounter(mMicroblog.getId(), true);
        }
    }

    /**
     * Saving the full post lets initData skip the detail fetch on recreation whenever its mid is
     * positive.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMicroblog != null) {
            outState.putSerializable("topicinfo", mMicroblog);
        }
        outState.putBoolean("isAutoScrollToComment", mIsAutoScrollToComment);
    }

    /**
     * 在这里初始化所有的控件信息
     */
    private void initComponent() {
        // Called only once mMicroblog is ready, either from initData or from the detail task,
        // because the post view and the footer read it. The order of the addHeaderView calls fixes
        // the row positions: post view, optional margin, then the in-list tab strip.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_new_news_content);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        mTotalListView = (PullToRefreshListView) findViewById(R.id.lvContent);

        mFakeCommentHeader = findViewById(R.id.interactLayout);

        ViewConfig vc = ViewConfig.createDetailConfig();
        vc.forceCloseSelectCircle = mForceCloseSelectCircle;
        mViewProxy = MicroblogViewFactory.getMicroblogView(this, mMicroblog, vc);
        // 头部控件
        mHeaderView = mViewProxy.getView();
        mViewProxy.setMicroblog(mMicroblog);
        ((ListView) mTotalListView.getRefreshableView()).addHeaderView(mHeaderView);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // 配置了转发、评论或赞中任一项时才显示间隔
        if (WeiboUtil.isToShowForwardItem() || WeiboUtil.isCommentMenuConfiged() || WeiboUtil.isPraiseMenuConfiged()) {
            View marginView = inflater.inflate(R.layout.weibo_view_margin, null);
            ((ListView) mTotalListView.getRefreshableView()).addHeaderView(marginView);
        }

        // 头部下层列表界面选项
        mCommentHeaderInList = inflater.inflate(R.layout.weibo_view_detail_comment_header, null);
        initHeaderActionBar(mCommentHeaderInList);
        ((ListView) mTotalListView.getRefreshableView()).addHeaderView(mCommentHeaderInList);
        // The header count minus one is the strip that was just added. For example, with the post
        // view, the margin and the strip as the only headers, the count is 3 and the index is 2.
        mInteractViewIndex = ((ListView) mTotalListView.getRefreshableView()).getHeaderViewsCount() - 1; // 列表中评论头部的位置
        mTotalListView.setSelected(true);
        ((ListView) mTotalListView.getRefreshableView()).setSelected(true);

        // Added with isSelectable false and no data, so taps on it give a null item in
        // onItemClick. LoadMoreListener shows it and the list results hide it.
        mGetMoreFoot = inflater.inflate(R.layout.weibo_list_footer, null);
        mGetMoreFoot.setBackgroundColor(getResources().getColor(R.color.weibo_list_header_bg));

        ((ListView) mTotalListView.getRefreshableView()).addFooterView(mGetMoreFoot, null, false);

        // 底部栏
        mFooterView = new CustomDetailFooterView(mContext, (LinearLayout) findViewById(R.id.ll_detail_footer_container), null, mForceCloseSelectCircle);
        mFooterView.setDetailPageActionListener(this);
        // The footer shows the post's current counts before any counter refresh arrives.
        mFooterView.setMicroblog(mMicroblog);

        mFooterHeight = getResources().getDimensionPixelSize(R.dimen.weibo_view_microblog_footer_height);

        // Sizes the praise effect overlay to one footer slot and shifts it over the praise button.
        // With a screen 1080 px wide, 4 footer items and the praise view at position 2, each slot
        // is 270 px and the left margin is (2 − 1) × 270 = 270 px, so positions count from 1.
        if (PrivilegeManager.isPrivilegeEnable() && mFooterView.getPraiseView() != null) {
            praiseAnimLayout = (PraiseAnimationLayout) findViewById(R.id.detailPraiseEffectlayout);
            mFooterView.getPraiseView().setPraiseEffectListener(this);
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();
            int avgWidth = screenWidth / mFooterView.getItemCount();
            FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(screenWidth / mFooterView.getItemCount(), ViewGroup.LayoutParams.MATCH_PARENT);
            parm.leftMargin = (mFooterView.getPraiseViewPosition() - 1) * avgWidth;
            parm.gravity = Gravity.LEFT;
            praiseAnimLayout.setLayoutParams(parm);
        }
        // 加载正常情况颜色
        initColor();

        // Must exist before showListData below, because showNextData and calculateFillViewHeight
        // use it.
        mAdapter = new ThreeTypeAdapter(this);

        // 如果包含评论则默认直接显示评论，否则如果包含转发则默认显示转发，否则如果包含赞则默认显示赞
        if (WeiboUtil.isCommentMenuConfiged()) {
            showListData(1);
        } else if (WeiboUtil.isForwardMenuConfiged()) {
            showListData(0);
        } else if (WeiboUtil.isPraiseMenuConfiged()) {
            showListData(2);
        } else {
            ((ListView) mTotalListView.getRefreshableView()).setAdapter(mAdapter);
            // No tab is configured, so none gets selected. The adapter is attached directly and
            // its progress indicator is stopped.
            mAdapter.stopProgress();
        }

        // 需要时直接滚动到评论头部
        if (mIsAutoScrollToComment) {
            ((ListView) mTotalListView.getRefreshableView())
                    .setSelection(((ListView) mTotalListView.getRefreshableView()).getHeaderViewsCount() - 1);
            // Reset after the one scroll. Because initComponent always leaves this false, the
            // first time the strip pins, onScroll recomputes the filler height and then sets the
            // flag to true.
            mIsAutoScrollToComment = false; // 进行了一次滚动
        }
    }

    // 加载正常情况下，选定状态颜色
    private void initColor() {
        mSelectTextColor = getResources().getColor(R.color.weibo_activity_detail_selected_text_color);
        mNormalTextColor = getResources().getColor(R.color.weibo_activity_detail_normal_text_color);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single always-visible "more" item with id 1, which onOptionsItemSelected checks
        // for. A component property can hide it.
        if (!WeiboComponent.PROPERTY_DETAIL_RIGHT_BUTTON_HIDE) {
            MenuItem more = menu.add(Menu.NONE, 1, 100, null);
            setMenuIconFromSkin(more, R.drawable.general_top_icon_more);
            more.setTitle(R.string.weibo_more_action);
            more.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // The window is built once and reused; the flag tells it whether the current user
            // wrote the post. Share data is set on each open, but only when a share web URL is
            // configured and ShareChecker allows sharing.
            if (mActionWindow == null) {
                mActionWindow = new MoreActionWindow(this, mMicroblog, mMicroblog.getUid() == GlobalSetting.getUid());
            }
            if (!TextUtils.isEmpty(WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL) && ShareChecker.canShare(this)) {
                mActionWindow.setShareData(mMicroblog);
            }
            mActionWindow.show(findViewById(R.id.llRootContainer));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    // 初始化事件
    private void initEvent() {
        // Needs mHeaderView and mTotalListView, so it runs only after initComponent. Both the
        // long-click and the touch listener on the header can open the post menu.
        mTotalListView.setOnScrollListener(this);
        mHeaderView.setOnLongClickListener(new HeaderLongClickListener());
        mHeaderView.setOnTouchListener(new HeaderTouchListener());
        mTotalListView.setOnLastItemVisibleListener(new LoadMoreListener());
        mTotalListView.setOnRefreshListener(new RefreshListener());
        mTotalListView.setOnItemClickListener(this);
    }

    @Override
    public void preparedForAnimation(int times, float x, float y) {
        // praiseAnimLayout is set only under the same condition in initComponent that registers
        // this listener.
        praiseAnimLayout.prepareLayout(x, y);
        praiseAnimLayout.showPraiseEffect(times);
    }

    @Override
    public void refreshCounter(CmtIrtObjectCounter counter, boolean isFirstTime) {
        // On the first call only the footer's non-praise parts are set from the post. Later calls
        // copy the four praise fields into the post's own counter, update the tab count and the
        // footer, then broadcast the change. With privilege mode on, the broadcast carries the
        // whole post; otherwise it carries the praised state and the count.
        if (isFirstTime) {
            mFooterView.setMicroblogWithoutPraise(mMicroblog);
        } else {
            CmtIrtObjectCounter mCounter = mMicroblog.getObjectCount();
            mCounter.setPraise(counter.getPraise());
            mCounter.setPraised(counter.isPraised());
            mCounter.setPraisedAlready(counter.getPraisedAlready());
            mCounter.setPraisedRemain(counter.getPraisedRemain());
            //更新赞数
            mTvPraiseValue.setText(String.valueOf(mMicroblog.getObjectCount().getPraise()));
            //更新当前微博的赞状态和数量
            mFooterView.setMicroblog(mMicroblog);

            if (PrivilegeManager.isPrivilegeEnable()) {
                BroadcastHelper.sendRefreshMicroblogPrivilegePraiseBroadcast(mContext, mMicroblog.getId(), mMicroblog);
            } else {
                BroadcastHelper.sendRefreshMicroblogLikeBroadcast(mContext, mMicroblog.getId(), mMicroblog.getObjectCount().isPraised(), mMicroblog
                        .getObjectCount().getPraise(), false);
            }

        }
    }

    // 计算列表底部填充view的高度
    private void calculateFillViewHeight() {

        // Sizes a blank footer so the list below the strip is at least one screen tall. The free
        // space is measured once, and then the current tab's rows are measured until they fill it.
        // Example: 1000 px free, 300 px rows, no divider and a 100 px load-more footer. Three rows
        // give 900 + 100 = 1000, so the filler takes the fixed bottom height; two rows give 700,
        // so the filler is 300 px.
        if (mListFillHeight == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The content area is the screen height minus the status bar. AT_MOST lets the app bar
            // and the strip report their natural heights within it.
            int contentMaxHeight = dm.heightPixels - WeiboUtil.getStateBarHeight(getResources());
            int wSpec = View.MeasureSpec.makeMeasureSpec(contentMaxHeight, View.MeasureSpec.AT_MOST);
            View appbar = findViewById(R.id.appbar);
            appbar.measure(wSpec, wSpec);
            View interaction = findViewById(R.id.interactLayout);
            interaction.measure(wSpec, wSpec);
            mGetMoreFoot.measure(wSpec, wSpec);
            mGetMoreHeight = mGetMoreFoot.getMeasuredHeight();
            // The free space excludes the app bar, the bottom bar and the pinned strip, whose
            // heights are taken once and cached with mListFillHeight.
            mListFillHeight = contentMaxHeight - appbar.getMeasuredHeight() - mFooterHeight - interaction.getMeasuredHeight();
        }

        int dataListHeight = 0;
        int divideHeight = ((ListView) mTotalListView.getRefreshableView()).getDividerHeight();
        int desireWidth = View.MeasureSpec.makeMeasureSpec(((ListView) mTotalListView.getRefreshableView()).getWidth(), View.MeasureSpec.AT_MOST);
        int count = mAdapter.getCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = mAdapter.getView(i, null, (ViewGroup) mTotalListView.getRefreshableView());
            // Each row is built fresh from the adapter without a recycled view. A height spec of 0
            // is UNSPECIFIED, so the row reports its full height. Stopping once the space is
            // filled limits the measuring to about one screen of rows.
            view.measure(desireWidth, 0);
            dataListHeight += view.getMeasuredHeight() + divideHeight;
            if (dataListHeight >= mListFillHeight) {
                break;
            }
        }
        // The load-more footer counts toward the content even while it is hidden.
        dataListHeight = dataListHeight + mGetMoreHeight;
        // 列表内容不足一屏时用填充view补齐剩余高度
        int fillViewHeight;
        if (dataListHeight >= mListFillHeight) {
            fillViewHeight = (int) getResources().getDimension(R.dimen.weibo_comment_bottom_height);
        } else {
            fillViewHeight = mListFillHeight - dataListHeight;
        }

        // The filler is added once, after the load-more footer; later calls only change its
        // height.
        if (mFillFootView == null) {
            mFillFootView = new View(this);
            mFillFootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, fillViewHeight));
            ((ListView) mTotalListView.getRefreshableView()).addFooterView(mFillFootView);
        }
        mFillFootView.getLayoutParams().height = fillViewHeight;

    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate: detaches the presenter and removes the three receivers registered
        // there.
        super.onDestroy();
        presenter.detach();
        LocalBroadcastManager localInstance = LocalBroadcastManager.getInstance(this);
        localInstance.unregisterReceiver(mRefreshComment);
        localInstance.unregisterReceiver(mRefreshForward);
        localInstance.unregisterReceiver(mUpdatePraiseReceiver);
    }

    // ===================================================列表部分====================================================================================

    private void initHeaderActionBar(View view) {	// 初始化头部的操作栏
        // Binds the shared fields to whichever strip is passed, the in-list one or the pinned
        // copy. onScroll rebinds them when it switches, so the fields follow the strip in use.
        // Tabs that are not configured are hidden, and the counts are reloaded from the post.
        mRlForward = (RelativeLayout) view.findViewById(R.id.rlForward);
        mTvForward = (TextView) view.findViewById(R.id.tvForward);
        mTvForwardValue = (TextView) view.findViewById(R.id.tvForwardValue);
        mForwardLine = view.findViewById(R.id.forwardLine);

        mRlComment = (RelativeLayout) view.findViewById(R.id.rlComment);
        mTvComment = (TextView) view.findViewById(R.id.tvComment);
        mTvCommentValue = (TextView) view.findViewById(R.id.tvCommentValue);
        mCommentLine = view.findViewById(R.id.commentLine);

        mRlPraise = (RelativeLayout) view.findViewById(R.id.rlPraise);
        mTvPraise = (TextView) view.findViewById(R.id.tvPraise);
        mTvPraiseValue = (TextView) view.findViewById(R.id.tvPraiseValue);
        mPraiseLine = view.findViewById(R.id.praiseLine);

        mRlForward.setOnClickListener(this);
        mRlComment.setOnClickListener(this);
        mRlPraise.setOnClickListener(this);

        if (!WeiboUtil.isToShowForwardItem()) {
            mRlForward.setVisibility(View.GONE);
        }
        if (!WeiboUtil.isCommentMenuConfiged()) {
            mRlComment.setVisibility(View.GONE);
        }
        if (!WeiboUtil.isPraiseMenuConfiged()) {
            mRlPraise.setVisibility(View.GONE);
        }

        refreshHeaderCount();
    }

    /**
     * 转发、评论、赞切换
     */
    @Override
    public void onClick(View v) {
        // Each tab row maps to its index: forwards 0, comments 1, praises 2.
        int id = v.getId();
        if (id == R.id.rlForward) {

            showListData(0);

        } else if (id == R.id.rlComment) {

            showListData(1);

        } else if (id == R.id.rlPraise) {

            showListData(2);

        }
    }

    /**
     * 收藏被点击
     */
    @Override
    public void handleCollectClickEvent() {
        // The favourite state and count flip locally before the server call. Type 1 cancels and 0
        // adds. While an earlier favourite task is still running, the tap is ignored.
        if (mFavoriteTask != null && mFavoriteTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        // Assumes the post carries favourite info. The count moves by one per tap; for example, 5
        // becomes 6 when favouriting and goes back to 5 when cancelling.
        FavoriteInfo favoriteInfo = mMicroblog.getFavoriteInfo();
        int type;
        if (favoriteInfo.isFavorite()) {
            EventStatistics.onEventValue(mContext, "microblog_cancel_favorite_microblog");
            favoriteInfo.setIsFavorite(false);
            favoriteInfo.setCount(favoriteInfo.getCount() - 1);
            type = 1;
            ActionLogger.logAction(this, "social_weibo_action_cancel_favorite", null);
        } else {
            EventStatistics.onEventValue(mContext, "microblog_favorite_microblog");
            favoriteInfo.setIsFavorite(true);
            favoriteInfo.setCount(favoriteInfo.getCount() + 1);
            type = 0;
            ActionLogger.logAction(this, "social_weibo_action_favorite", null);
        }
        // The footer shows the flipped state before the request finishes; the task and the
        // broadcast both use that new state.
        mFooterView.setMicroblog(mMicroblog);
        mFavoriteTask = new FavoriteAsyncTask(mMicroblog, type, this);
        WbAsyncTask.executeOnExecutor(mFavoriteTask, new Void[0]);
        // 发送一条收藏广播
        BroadcastHelper.sendRefreshMicroblogFavBroadcast(mContext, mMicroblog.getId(), favoriteInfo.isFavorite());
    }

    /**
     * 转发点击
     */
    @Override
    public void handleTransmitClickEvent() {
        WeiboActivityUtils.toMicroblogForwardActivity(mContext, mMicroblog, true, mForceCloseSelectCircle);
    }

    /**
     * 评论点击
     */
    @Override
    public void handleCommentClickEvent() {
        // The written comment comes back through onActivityResult under REQUEST_WRITE_COMMENT.
        WeiboActivityUtils.toMicroblogCommentActivityForResult(this, mMicroblog, null, null, REQUEST_WRITE_COMMENT);
    }

    @Override
    public void handlePariseCountChanged(int oldPraiseCnt, int irtNum) {
        // Given the praise count from before the change, it updates the current user's entry in
        // the praise list, the tab count and the filler height, then passes the old and new counts
        // to the post view. irtNum is not read.
        CmtIrtObjectCounter counter = mMicroblog.getObjectCount();
        handlePraiseListAndHeader();
        mTvPraiseValue.setText(String.valueOf(counter.getPraise()));
        calculateFillViewHeight();
        mViewProxy.notifyChangePraiseCount(oldPraiseCnt, counter.getPraise());
    }

    /**
     * 成功点赞之后处理点赞界面
     */
    private void handlePraiseListAndHeader() {
        // Mirrors the counter's praised flag in the praise list without refetching. If not
        // praised, modifyPraiseUser gets false and the current uid. If praised, it gets true and
        // an entry built from the global user settings, the post id and the current time.
        CmtIrtObjectCounter counter = mMicroblog.getObjectCount();
        if (!counter.isPraised()) {
            mAdapter.modifyPraiseUser(false, GlobalSetting.getUid(), null);
        } else {
            MicroblogInterActionExt praise = new MicroblogInterActionExt();
            MicroblogUser user = new MicroblogUser();
            user.setNickname(GlobalSetting.getNickname());
            user.setUid(GlobalSetting.getUid());
            praise.setLTimestamp(System.currentTimeMillis());
            praise.setObjectId(mMicroblog.getId());
            praise.setUser(user);
            praise.setUid(user.getUid());
            mAdapter.modifyPraiseUser(true, user.getUid(), praise);
        }
        mTvPraiseValue.setText(String.valueOf(counter.getPraise()));
    }

    /**
     * 根据指定的分类呈现数据列表
     */
    public void showListData(int dataType) {
        // Switches the tab first, then starts that tab's first page only if it was never
        // requested, so repeated taps reuse the list already loaded. Opening the praises tab also
        // asks the presenter for the counter, passing false.
        showNextData(dataType);
        switch (dataType) {
            case 0:
                if (!mIsGetRetweet) {
                    startGetMicroblogForwardTask(Long.MAX_VALUE);
                    mIsGetRetweet = true;
                    ActionLogger.logAction(mContext, "social_weibo_detail_view_forward_list", null);
                }
                break;
            case 1:
                if (!mIsGetReply) {
                    startGetCmtIrtCommentTask(Long.MAX_VALUE);
                    mIsGetReply = true;
                    ActionLogger.logAction(mContext, "social_weibo_detail_view_comment_list", null);
                }
                break;
            case 2:
                if (!mIsGetPraise) {
                    startGetPraiseTask(Long.MAX_VALUE);
                    //	获取当前微博赞个数和赞状态
                    presenter.getCurrentMicroblogCounter(mMicroblog.getId(), false);
                    mIsGetPraise = true;
                    ActionLogger.logAction(mContext, "social_weibo_detail_view_praise_list", null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * maxId is Long.MAX_VALUE for a first page or a refresh; otherwise it is the id of the last
     * loaded item and fetches the next page. The result handlers use that same value to choose
     * between replacing and appending.
     */
    private void startGetMicroblogForwardTask(long maxId) {
        WbAsyncTask.executeOnExecutor(new GetRetweetListTask(maxId), new Void[0]);
    }

    private void startGetCmtIrtCommentTask(long maxCmtId) {
        WbAsyncTask.executeOnExecutor(new GetCommentListTask(maxCmtId), new Void[0]);
    }

    private void startGetPraiseTask(long maxId) {
        WbAsyncTask.executeOnExecutor(new GetPraiseListTask(maxId), new Void[0]);
    }

    // 列表项目被点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() wraps the headers and footers, so position counts them, and getItem
        // returns null for rows added without data, hence the null checks. Praise rows open the
        // user's home page. Comment and forward rows open the same menu as a long press, but only
        // for items with a positive id and non-empty content.
        if (!mAdapter.isAdapterContentEmpty()) {
            if (mAdapter.isPraiseShow()) {
                MicroblogInterActionExt praiseUser = (MicroblogInterActionExt) parent.getAdapter().getItem(position);
                //	点击赞用户，跳转到用户主页
                if (praiseUser != null) {
                    WeiboActivityUtils.toMicroblogHomePageActivity(mContext, praiseUser.getUid());
                }
            } else if (mAdapter.isCommentShow()) {
                final MicroblogCommentExt comment = (MicroblogCommentExt) parent.getAdapter().getItem(position);
                if (comment != null) {
                    if (comment.getCmtId() <= 0 || TextUtils.isEmpty(comment.getContent())) {
                        return;
                    }
                    onLongClickMsg(comment);
                }
            } else if (mAdapter.isForwardShow()) {
                final MicroblogInfoExt retweet = (MicroblogInfoExt) parent.getAdapter().getItem(position);
                if (retweet != null) {
                    if (retweet.getMid() <= 0 || TextUtils.isEmpty(retweet.getContent())){
                        return;
                    }
                    onLongClickMsg(retweet); // 长按微博弹出的菜单
                }
            }
        }
    }

    // =======================================数据处理===================================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A written comment is shown at once: the count goes up, a
        // local comment is built from the returned PostParam and added to the list. It is posted
        // in the background only when the editor reports can_send; otherwise it is marked as
        // failed to send.
        if (resultCode == RESULT_OK) {
            CmtIrtObjectCounter counter = mMicroblog.getObjectCount();
            if (requestCode == REQUEST_WRITE_COMMENT) {
                // counter and getObjectCount() are the same object, so the text below already
                // shows the new value; for example, 3 comments become 4.
                mMicroblog.getObjectCount().setComment(counter.getComment() + 1);
                mTvCommentValue.setText(String.valueOf(counter.getComment()));
                mFooterView.setMicroblog(mMicroblog);
                final PostParam postParam = (PostParam) data.getSerializableExtra("postParam");
                final MicroblogCommentExt comment = new MicroblogCommentExt();
                comment.setContent(postParam.getContent());
                comment.setUser(UserExt.getCurMicroblogUser());
                comment.setPostParam(postParam);
                comment.setObjectId(mMicroblog.getId());
                boolean canSend = data.getBooleanExtra("can_send", false);
                if (!canSend) {
                    postParam.setIsFailToSend(true);
                }
                ConvertTweetListUtils.convertReply(comment, false, TextSizeUtil.getCommentTextSize(MicroblogDetailActivity.this));
                mAdapter.addComment(comment);
                mAdapter.notifyDataSetChanged();
                // The filler is resized only when the new row lands in the visible tab.
                if (mAdapter.isCommentShow()) {
                    calculateFillViewHeight();
                }
                if (canSend) {
                    WeiboActivityUtils.startPostService(this, postParam, null);
                }
            } else {
                // 用于分享回调
                MapScriptable<String, Object> map = new MapScriptable<String, Object>();
                map.put("share_request_code", requestCode);
                map.put("share_result_code", resultCode);
                map.put("share_data", data);
                AppFactory.instance().triggerEvent(this, "event_authorize_callback", map);
            }
        }
    }

    // ======================= Scroll Listener ================================
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Switches between the in-list strip and the pinned copy when the first visible item
        // crosses mInteractViewIndex. The two flags make each switch run once per crossing, not on
        // every scroll event. Both start false, so the first scroll event binds one of the strips.
        if (firstVisibleItem >= mInteractViewIndex && !mStickHeaderInitFlag) {
            initHeaderActionBar(mFakeCommentHeader);
            mFakeCommentHeader.setVisibility(View.VISIBLE);
            refreshHeaderSelectState();
            // The first time the strip pins, the filler height is recomputed and the flag is set;
            // later pins skip this.
            if (!mIsAutoScrollToComment) {
                calculateFillViewHeight(); // 重新计算ListView底部的填充高度
                mIsAutoScrollToComment = true;
            }

            mStickHeaderInitFlag = true;
            mFloatHeaderInitFlag = false;
        } else if (firstVisibleItem < mInteractViewIndex
                && !mFloatHeaderInitFlag) {
            initHeaderActionBar(mCommentHeaderInList);
            mFakeCommentHeader.setVisibility(View.GONE);
            refreshHeaderSelectState();

            mStickHeaderInitFlag = false;
            mFloatHeaderInitFlag = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // 用于控制stickHeader是否被初始化设置过
    private boolean mStickHeaderInitFlag = false;
    // 用于控制floatHeader是否被初始化设置过
    private boolean mFloatHeaderInitFlag = false;

    // listener
    private class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

        @Override
        public void onLastItemVisible() {
            // Pages only once the adapter holds at least 20 items. The last item's id becomes the
            // next cursor: mid for forwards, cmtId for comments and irtId for praises. The per-tab
            // flag blocks a second request while one is running, and returning early keeps the
            // load-more footer hidden in that case.
            if (mAdapter != null && mAdapter.getCount() >= 20) {
                switch (mAdapter.getCurrentType()) {
                case 0:
                    if (!isLoadMoreRetweet) {
                        isLoadMoreRetweet = true;
                        // For forwards, the result handler leaves this flag true after a page
                        // reports isFinished, which stops further paging on that tab.
                        MicroblogInfoExt retweet = (MicroblogInfoExt) mAdapter.getItem(mAdapter.getCount() - 1);
                        startGetMicroblogForwardTask(retweet.getMid());
                    } else {
                        return;
                    }
                    break;
                case 1:
                    if (!isLoadMoreComment) {
                        isLoadMoreComment = true;
                        MicroblogCommentExt ri = (MicroblogCommentExt) mAdapter.getItem(mAdapter.getCount() - 1);
                        startGetCmtIrtCommentTask(ri.getCmtId());
                    } else {
                        return;
                    }
                    break;
                case 2:
                    if (!isLoadMorePraise) {
                        isLoadMorePraise = true;
                        MicroblogInterActionExt praiseUser = (MicroblogInterActionExt) mAdapter.getItem(mAdapter.getCount() - 1);
                        startGetPraiseTask(praiseUser.getIrtId());
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
                }
                // 显示查看更多记录的提示
                mGetMoreFoot.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Pull-to-refresh reloads only the visible tab's first page and clears the fetched flags of
     * the other two tabs, so switching to them later loads fresh data. The visible tab keeps its
     * own flag.
     */
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (mMicroblog == null) {
                return;
            }
            // A null mAdapter cannot reach this point, because initEvent, which registers this
            // listener, runs only after initComponent.
            switch (mAdapter.getCurrentType()) {
            case 0:
                startGetMicroblogForwardTask(Long.MAX_VALUE);
                mIsGetPraise = false;
                mIsGetReply = false;
                break;
            case 1:
                startGetCmtIrtCommentTask(Long.MAX_VALUE);
                mIsGetPraise = false;
                mIsGetRetweet = false;
                break;
            case 2:
                //	获取当前微博赞个数和赞状态
                presenter.getCurrentMicroblogCounter(mMicroblog.getId(), false);

                startGetPraiseTask(Long.MAX_VALUE);
                mIsGetReply = false;
                mIsGetRetweet = false;
                break;
            default:
                break;
            }
        }

    }

    // =================================异步任务==================================
    /**
     * 获取微博转发列表
     */
    private class GetRetweetListTask extends WbAsyncTask {

        /**
         * WbAsyncTask stores maxId as mMaxId. It sets both the query cursor and whether the result
         * replaces the list or appends to it.
         */
        public GetRetweetListTask(long maxId) {
            super(MicroblogDetailActivity.this, maxId);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchRetweetList((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onRetweetListResult((MicroblogInfoExtList) result);
        }

        /**
         * Runs off the UI thread. When offline it returns null before any request. A DaoException
         * is kept in mDaoException for the error toast. Items are converted with the microblog
         * text size here, so the UI thread only binds them.
         */
        protected MicroblogInfoExtList fetchRetweetList(Void... params) {
            MicroblogInfoExtList microblogInfoList = null;
            if (!NetWorkUtils.judgeNetWorkStatus(MicroblogDetailActivity.this)) {
                return null;
            }
            ObjectExtOption extOption = ObjectExtOption.buildListInDetailOption();
            try {
                long orgId = GlobalSetting.getVirtualOrgId();
                long virtualOrgId = GlobalSetting.getVirtualVOrgId();
                microblogInfoList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogRepostList(mMicroblog.getId(), mMaxId, mPageSize,
                        orgId, virtualOrgId);
                if (microblogInfoList != null) {
                    ConvertTweetListUtils.convertTopicList(microblogInfoList.getItems(), true, TextSizeUtil.getMicroblogTextSize(MicroblogDetailActivity.this));
                }
            } catch (DaoException e) {
                e.printStackTrace();
                mDaoException = e;
            }

            if (microblogInfoList != null) {
                // After a successful fetch, a user lookup tagged FORWARD_ASYNC_USER is queued;
                // onGetInfoResult applies its users to mAdapter.mRetweetList.
                AsyncRequestToken requestToken = new AsyncRequestToken();
                requestToken.requestFrom = FORWARD_ASYNC_USER;
                mAsyncGetUserHandler.sendMessageToGetUser(requestToken, extOption);
            }

            return microblogInfoList;
        }

        /**
         * Runs super.onPostExecute first. A null result shows the offline message or the stored
         * error. A first page replaces the list and adopts the server's forward total,
         * broadcasting only when it changed. Any other cursor appends the page and hides the
         * load-more footer.
         */
        protected void onRetweetListResult(MicroblogInfoExtList retweetList) {
            super.onPostExecute(retweetList);

            if (retweetList == null) {
                if (!NetWorkUtils.judgeNetWorkStatus(MicroblogDetailActivity.this)) {
                    ToastUtils.display(mContext, R.string.weibo_net_warn_no_network);
                } else {
                    ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                }
            }

            // 刷新模式，即自动刷新
            if (mMaxId == Long.MAX_VALUE) {
                if (retweetList != null) {
                    // 只有转发数不同的时候才设置
                    if (mMicroblog.getRetweetNum() != retweetList.getCount()) {
                        mMicroblog.setRetweetNum(retweetList.getCount());
                        mTvForwardValue.setText(String.valueOf(mMicroblog.getRetweetNum()));
                        BroadcastHelper.sendRefreshMicroblogForwardBroadcast(mContext, mMicroblog.getId(), mMicroblog.getRetweetNum());
                    }

                    // Assigned straight to the adapter field; stopProgress and any later redraw
                    // bring it on screen.
                    mAdapter.mRetweetList = retweetList.getItems();
                    if (mAdapter.isForwardShow()) {
                        calculateFillViewHeight();
                    }
                }
                mAdapter.stopProgress();
                mTotalListView.onRefreshComplete();
            } else {
                // 隐藏查看更多
                mGetMoreFoot.setVisibility(View.GONE);
                mTotalListView.onRefreshComplete();

                if (retweetList != null) {
                    mAdapter.addRetweetList(retweetList.getItems());
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.isForwardShow()) {
                        calculateFillViewHeight();
                    }
                }

            }
            // A finished flag from the server keeps paging blocked; a failure clears the flag so
            // the next scroll can retry.
            if (retweetList != null) {
                isLoadMoreRetweet = retweetList.isFinished();
            } else {
                isLoadMoreRetweet = false;
            }

            OptimizeUtil.log("转发微博列表", mBeginTime);

        }
    }

    /**
     * 获取微博评论列表
     */
    private class GetCommentListTask extends WbAsyncTask {

        public GetCommentListTask(long maxCmtId) {
            super(MicroblogDetailActivity.this, maxCmtId);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchCommentList((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onCommentListResult((MicroblogCommentExtList) result);
        }

        /**
         * Same steps as the forward fetch, except the comment service takes the ext option
         * directly and the items are converted with the comment text size.
         */
        protected MicroblogCommentExtList fetchCommentList(Void... params) {
            MicroblogCommentExtList cmtIrtCommentList = null;
            if (!NetWorkUtils.judgeNetWorkStatus(MicroblogDetailActivity.this)) {
                return cmtIrtCommentList;
            }
            ObjectExtOption extOption = ObjectExtOption.buildListInDetailOption();
            try {
                cmtIrtCommentList = MicroblogManager.INSTANCE.getMicroblogCommentService().getMicroblogCommentList(mMicroblog.getId(), mMaxId, mPageSize,
                        extOption);
                if (cmtIrtCommentList != null) {
                    ConvertTweetListUtils.convertReplyTopicList(cmtIrtCommentList.getItems(), false, TextSizeUtil.getCommentTextSize(MicroblogDetailActivity.this));
                }
            } catch (DaoException e) {
                e.printStackTrace();
                mDaoException = e;
            }

            if (cmtIrtCommentList != null) {
                AsyncRequestToken requestToken = new AsyncRequestToken();
                requestToken.requestFrom = COMMENT_ASYNC_USER;
                mAsyncGetUserHandler.sendMessageToGetUser(requestToken, extOption);
            }

            return cmtIrtCommentList;
        }

        /**
         * Uses the same refresh-or-append split as forwards. On a first page, the server's comment
         * total replaces any count changed locally by onActivityResult or deleteComment, and the
         * footer and other screens are updated when it differs.
         */
        protected void onCommentListResult(MicroblogCommentExtList cmtIrtCommentList) {
            super.onPostExecute(cmtIrtCommentList);

            if (cmtIrtCommentList == null) {
                if (!NetWorkUtils.judgeNetWorkStatus(mContext)) {
                    ToastUtils.display(mContext, R.string.weibo_net_warn_no_network);
                } else {
                    ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                }
            }

            // 刷新模式，即自动刷新
            if (mMaxId == Long.MAX_VALUE) {
                mTotalListView.onRefreshComplete();
                if (cmtIrtCommentList != null) {
                    mAdapter.mReplyList = cmtIrtCommentList.getItems();
                    if (mMicroblog.getObjectCount().getComment() != cmtIrtCommentList.getCount()) {
                        mMicroblog.getObjectCount().setComment(cmtIrtCommentList.getCount());
                        mTvCommentValue.setText(String.valueOf(mMicroblog.getObjectCount().getComment()));
                        mFooterView.setMicroblog(mMicroblog);
                        BroadcastHelper.sendRefreshMicroblogCommentBroadcast(mContext, mMicroblog.getId(), mMicroblog.getObjectCount().getComment());
                    }
                }
                mAdapter.stopProgress();
                if (mAdapter.isCommentShow()) {
                    calculateFillViewHeight();
                }
            } else {
                // 隐藏查看更多
                mGetMoreFoot.setVisibility(View.GONE);
                mTotalListView.onRefreshComplete();

                if (cmtIrtCommentList != null) {
                    mAdapter.addCommentList(cmtIrtCommentList.getItems());
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.isCommentShow()) {
                        calculateFillViewHeight();
                    }
                }
            }
            // Unlike forwards, the paging flag is cleared after every result, whether it succeeded
            // or failed.
            isLoadMoreComment = false;

            OptimizeUtil.log("指定微博的评论列表", mBeginTime);
        }

    }

    /**
     * 获取点赞列表
     */
    private class GetPraiseListTask extends WbAsyncTask {

        public GetPraiseListTask(long maxId) {
            super(MicroblogDetailActivity.this, maxId);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchPraiseList((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPraiseListResult((MicroblogInterActionExtList) result);
        }

        /**
         * Praise items get no text conversion; only the user lookup tagged PRAISE_ASYNC_USER
         * follows a successful fetch.
         */
        protected MicroblogInterActionExtList fetchPraiseList(Void... params) {
            MicroblogInterActionExtList praiseUserList = null;
            if (!NetWorkUtils.judgeNetWorkStatus(MicroblogDetailActivity.this)) {
                return praiseUserList;
            }
            ObjectExtOption extOption = ObjectExtOption.buildListInDetailOption();
            try {
                praiseUserList = MicroblogManager.INSTANCE.getMicroblogInteractionService().getMicroblogPraiseUserList(mMicroblog.getId(), mMaxId, mPageSize,
                        extOption);
            } catch (DaoException e) {
                e.printStackTrace();
                mDaoException = e;
            }

            if (praiseUserList != null) {
                AsyncRequestToken requestToken = new AsyncRequestToken();
                requestToken.requestFrom = PRAISE_ASYNC_USER;
                mAsyncGetUserHandler.sendMessageToGetUser(requestToken, extOption);
            }

            return praiseUserList;
        }

        /**
         * Follows the same refresh-or-append split as the other lists. On a first page it also
         * passes −1 as the old count, with the current praise count, to the post view.
         */
        protected void onPraiseListResult(MicroblogInterActionExtList praiseUserList) {
            super.onPostExecute(praiseUserList);

            if (praiseUserList == null) {
                if (!NetWorkUtils.judgeNetWorkStatus(MicroblogDetailActivity.this)) {
                    ToastUtils.display(mContext, R.string.weibo_net_warn_no_network);
                } else {
                    ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                }
            }

            // 刷新模式，即自动刷新
            if (mMaxId == Long.MAX_VALUE) {
                if (praiseUserList != null) {
                    mAdapter.mUserList = praiseUserList.getItems();
                    if (mAdapter.isPraiseShow()) {
                        calculateFillViewHeight();
                    }
                }
                mAdapter.stopProgress();
                mTotalListView.onRefreshComplete();
                mViewProxy.notifyChangePraiseCount(-1, mMicroblog.getObjectCount().getPraise());

            } else {
                // 隐藏查看更多
                mGetMoreFoot.setVisibility(View.GONE);
                mTotalListView.onRefreshComplete();
                if (praiseUserList != null) {
                    mAdapter.addPraiseUserList(praiseUserList.getItems());
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.isPraiseShow()) {
                        calculateFillViewHeight();
                    }
                }

            }
            isLoadMorePraise = false;

            OptimizeUtil.log("指定微博的赞用户列表", mBeginTime);

        }

    }

    /**
     * 获取微博详情的异步类
     */
    private class GetMicroblogDetailTask extends WbAsyncTask {
        /**
         * Built with a message resource instead of a cursor, because it loads a single post rather
         * than a page.
         */
        public GetMicroblogDetailTask(Context context, int resId) {
            super(context, resId);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchMicroblogDetail((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onMicroblogDetailResult((MicroblogInfoExt) result);
        }

        /**
         * Unlike the list fetches, there is no offline shortcut. A failure leaves null and keeps
         * the exception in mDaoException.
         */
        protected MicroblogInfoExt fetchMicroblogDetail(Void... params) {
            MicroblogInfoExt microblogInfoExt = null;
            try {
                ObjectExtOption option = ObjectExtOption.buildMicroblogDetailOption();
                long orgId = GlobalSetting.getVirtualOrgId();
                long virtualOrgId = GlobalSetting.getVirtualVOrgId();
                microblogInfoExt = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail(mMicroblog.getId(), option, orgId, virtualOrgId);
            } catch (DaoException e) {
                e.printStackTrace();
                mDaoException = e;
            }
            return microblogInfoExt;
        }

        /**
         * On success the placeholder is replaced by the full post, and the same build steps run
         * that initData uses for a complete post, with a view counted when mid is positive. On
         * failure the error is shown and the page closes, since there is nothing to display.
         */
        protected void onMicroblogDetailResult(MicroblogInfoExt microblogInfoExt) {
            if (microblogInfoExt != null) {
                mMicroblog = microblogInfoExt;
                initComponent();
                getAllTypeList();
                initEvent();
                if (mMicroblog.getMid() > 0) {
                    addGlance();
                }
                super.onPostExecute(microblogInfoExt);
            } else {
                super.onPostExecute(null);
                ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                MicroblogDetailActivity.this.finish();
            }

            OptimizeUtil.log("获取微博详情", mBeginTime);
        }
    }

    // 刷新头部选项的选中状态
    private void refreshHeaderSelectState(){ 
        // Styles whichever strip the fields are bound to: the current tab gets the selected colour
        // and a visible underline, and the other two get the normal colour and no underline.
        switch (mAdapter.getCurrentType()) {
        case 0:
            mTvForward.setTextColor(mSelectTextColor);
            mTvComment.setTextColor(mNormalTextColor);
            mTvPraise.setTextColor(mNormalTextColor);
            mForwardLine.setVisibility(View.VISIBLE);
            mCommentLine.setVisibility(View.GONE);
            mPraiseLine.setVisibility(View.GONE);
            break;

        case 1:
            mTvComment.setTextColor(mSelectTextColor);
            mTvForward.setTextColor(mNormalTextColor);
            mTvPraise.setTextColor(mNormalTextColor);
            mCommentLine.setVisibility(View.VISIBLE);
            mForwardLine.setVisibility(View.GONE);
            mPraiseLine.setVisibility(View.GONE);
            break;

        case 2:
            mTvPraise.setTextColor(mSelectTextColor);
            mTvComment.setTextColor(mNormalTextColor);
            mTvForward.setTextColor(mNormalTextColor);
            mPraiseLine.setVisibility(View.VISIBLE);
            mCommentLine.setVisibility(View.GONE);
            mForwardLine.setVisibility(View.GONE);
            break;

        default:
            break;
        }
    }
    
    /**
     * 更新头部的各种数目的数值
     */
    public void refreshHeaderCount() {
        // The null checks allow calls before any strip has been bound by initHeaderActionBar.
        if (mTvPraiseValue != null) {
            mTvPraiseValue.setText(String.valueOf(mMicroblog.getObjectCount().getPraise()));
        }
        if (mTvForwardValue != null) {
            mTvForwardValue.setText(String.valueOf(mMicroblog.getRetweetNum()));
        }
        if (mTvCommentValue != null) {
            mTvCommentValue.setText(String.valueOf(mMicroblog.getObjectCount().getComment()));
        }
    }

    // ===============================点击处理=========================================
    protected void onLongClickMsg(Object target) {
        // Builds the menu by item type, and the dialog handler maps the tapped index back with the
        // same type and ownership tests. Own comment: 0 deletes, 1 copies. Another user's comment:
        // 0 replies, 1 copies, 2 reports. Post with forwarding on: 0 forwards, 1 copies; with it
        // off, the single item 0 copies. Used for list items and the header post alike.
        String content = null;
        String[] items = null;
        if (target instanceof MicroblogCommentExt) {
            MicroblogCommentExt comment = (MicroblogCommentExt) target;
            content = comment.getContent();
            if (comment.getCmtId() <= 0) {
                return;
            }
            if (comment.getUid() == GlobalSetting.getUid()) {
                items = new String[] { getResources().getString(R.string.weibo_delete),
                        getResources().getString(R.string.weibo_copy_comment) };
            } else {
                items = new String[] { getResources().getString(R.string.weibo_replydeil),
                        getResources().getString(R.string.weibo_copy_comment), getResources().getString(R.string.weibo_report_comment) };
            }
        } else if (target instanceof MicroblogInfoExt) {
            MicroblogInfoExt retweet = (MicroblogInfoExt) target;
            // When article text is present, it is what gets copied instead of the short content.
            if (TextUtils.isEmpty(retweet.getArticle())) {
                content = retweet.getContent();
            } else {
                content = retweet.getArticle();
            }
            if (!WeiboUtil.isNeedForwardFunc()) {
                items = new String[] { getResources().getString(R.string.weibo_copy_tweet) };
            } else {
                items = new String[] { getResources().getString(R.string.weibo_repost_new_tweet), getResources().getString(R.string.weibo_copy_tweet) };
            }
        }

        // 没有菜单项或内容为空时不弹出对话框
        if ((items == null) || TextUtils.isEmpty(content)) {
            // A target that is neither type leaves items null, so no dialog opens.
            return;
        }

        final String clipBoxContent = content;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case 0:
                    if (target instanceof MicroblogCommentExt) {
                        MicroblogCommentExt comment = (MicroblogCommentExt) target;
                        if (comment.getUid() == GlobalSetting.getUid()) {
                            // 删除
                            deleteComment(comment.getId());
                        } else {
                            // 回复
                            replyComment(comment);
                        }
                    } else if (target instanceof MicroblogInfoExt) {
                        // 转发
                        if (!WeiboUtil.isNeedForwardFunc()) {
                            ClipboardManager cm = (ClipboardManager) mContext
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(clipBoxContent);
                        } else {
                            WeiboActivityUtils.toMicroblogForwardActivity(mContext, (MicroblogInfoExt) target, true, mForceCloseSelectCircle);
                        }
                    }
                    break;
                case 1:
                    // 复制粘贴板
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(clipBoxContent);
                    break;
                case 2:
                    if (target instanceof MicroblogCommentExt) {
                        // 举报评论
                        MicroblogCommentExt comment = (MicroblogCommentExt) target;
                        reportComment(comment.getId());
                    }
                    break;
                default:
                    break;
                }
            }
        });
        // Kept in a field so that HeaderTouchListener can tell whether a menu is already showing.
        mLongClickDlg = builder.create();
        mLongClickDlg.setCanceledOnTouchOutside(true);
        mLongClickDlg.show();
    }

    /**
     * 举报评论
     */
    private void reportComment(final String cid) {
        // Sends the report on a plain background thread, then shows the toast through
        // runOnUiThread, because toasts must be shown on the UI thread. The request always uses
        // business type MICROBLOG, type 1 and a fixed description.
        new Thread() {
            @Override
            public void run() {
                long begin = OptimizeUtil.getCurTime();
                try {
                    CmtIrtPostReportComment comment = new CmtIrtPostReportComment();
                    comment.setBizType("MICROBLOG");
                    comment.setCommentId(cid);
                    comment.setType(1);
                    comment.setDesc("laji");
                    MicroblogManager.INSTANCE.getMicroblogCommentService().reportComment(comment);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.display(R.string.weibo_report_success);
                        }
                    });
                } catch (DaoException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.display(R.string.weibo_report_fail);
                        }
                    });
                }
                OptimizeUtil.log("举报微博", begin);
            }
        }.start();
    }

    /**
     * Returns false, so the long press is not marked as handled.
     */
    private class HeaderLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            if (mMicroblog != null) {
                onLongClickMsg(mMicroblog);
            }
            return false;
        }

    }

    /**
     * A second long-press path: on a move or an up event more than 1000 ms after the down event,
     * the menu opens unless one is already showing. Returning false leaves the event to the view,
     * so HeaderLongClickListener can open a menu first; the isShowing check then stops a second
     * one opening on top.
     */
    private class HeaderTouchListener implements View.OnTouchListener {
        private long downTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mLongClickDlg != null && mLongClickDlg.isShowing()) {
                    break;
                }
                if (System.currentTimeMillis() - downTime > 1000) {
                    onLongClickMsg(mMicroblog);
                }
                break;
            default:
                break;
            }
            return false;
        }

    }

    /**
     * Pre-fills the editor with the reply prefix, an at-mention of the comment's author and a
     * trailing space, and passes the comment id as the reply target. The result returns through
     * onActivityResult.
     */
    public void replyComment(MicroblogCommentExt comment) {
        StringBuilder sbContent = new StringBuilder();
        sbContent.append(getResources().getString(R.string.weibo_reply_comment_head_no_at));
        sbContent.append(AtTextHelper.buildAtText(comment.getUser().getNickname(), comment.getUser().getUid())).append(" ");
        WeiboActivityUtils.toMicroblogCommentActivityForResult(this, mMicroblog, comment.getId(), sbContent.toString(), REQUEST_WRITE_COMMENT);
    }

    /**
     * With a non-empty id and no network, only a toast is shown. Otherwise the count drops by one
     * at once, for example from 5 to 4 in the tab and footer. The server delete runs on a
     * background thread and shows the error on failure, and the list entry is removed without
     * waiting. The comment broadcast is sent only when the id is non-empty.
     */
    private void deleteComment(final String commentId) {
        if (!TextUtils.isEmpty(commentId) && !NetWorkUtils.judgeNetWorkStatus(MicroblogDetailActivity.this)) {
            Toast.makeText(MicroblogDetailActivity.this, R.string.weibo_net_warn_no_network, Toast.LENGTH_SHORT).show();
        } else {
            mMicroblog.getObjectCount().setComment(mMicroblog.getObjectCount().getComment() - 1);
            if (!TextUtils.isEmpty(commentId)) {
                new Thread() {
                    @Override
                    public void run() {
                        long beginTime = OptimizeUtil.getCurTime();
                        try {
                            MicroblogManager.INSTANCE.getMicroblogCommentService().deleteComment(commentId);
                        } catch (DaoException e) {
                            e.printStackTrace();
                            final String errMsg = ErrMsgHelper.getDaoExceptionErrMsg(mContext, e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.display(mContext, errMsg);
                                }
                            });
                        }
                        OptimizeUtil.log("删除评论", beginTime);
                    }
                }.start();

                BroadcastHelper.sendRefreshMicroblogCommentBroadcast(mContext, mMicroblog.getId(), mMicroblog.getObjectCount().getComment());
            }
            mTvCommentValue.setText(String.valueOf(mMicroblog.getObjectCount().getComment()));
            mFooterView.setMicroblog(mMicroblog);
            mAdapter.deleteItem(commentId, 1);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示相应的数据
     */
    private void showNextData(int dataType) {
        // Does nothing if the tab is already selected. Otherwise it switches the adapter type and
        // the strip highlighting, attaches the adapter on first use or redraws it, and resizes the
        // filler for the new tab's rows.
        if (mAdapter.getCurrentType() != dataType) {
            mAdapter.setCurrentType(dataType);
            refreshHeaderSelectState();
            if (((ListView) mTotalListView.getRefreshableView()).getAdapter() == null) {
                ((ListView) mTotalListView.getRefreshableView()).setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            calculateFillViewHeight();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any audio that RecordPlayerManager is playing once the page is no longer visible.
        RecordPlayerManager.getInstance().stopMusic();
    }
    
    /**
     * 增加微博浏览量
     */
    private void addGlance() {
        // Runs without waiting for a result: a failure is only printed, and nothing on screen
        // changes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long orgId = GlobalSetting.getVirtualOrgId();
                    long virtualOrgId = GlobalSetting.getVirtualVOrgId();
                    MicroblogManager.INSTANCE.getMicroBlogService().addTopicGlance(mMicroblog.getId(), orgId, virtualOrgId);
                } catch (DaoException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onGetInfoResult(ListAsyncGetInfoTask task) {
        // Applies the looked-up users to the list named by the request's source tag, matching
        // items by uid; items with no match keep what they had. Forwards and comments are
        // reconverted after their user changes, while praise items only take the user. It redraws
        // only when the affected list is the visible tab, and returns early if the page is
        // finishing or the map is empty.
        if (isFinishing()){
            return;
        }
        HashMap<Long, MicroblogUser> result = task.userMap;
        if (result.size() == 0){
            return;
        }
        
        boolean needNotify = false;
        switch (task.asyncRequestInfo.requestToken.requestFrom) {
        case FORWARD_ASYNC_USER:
            List<MicroblogInfoExt> forwardList = mAdapter.mRetweetList;
            if (forwardList != null && forwardList.size() != 0) {
                for (MicroblogInfoExt temp : forwardList) {
                    long uid = temp.getUid();
                    if (result.containsKey(uid)) {
                        temp.setUser(result.get(uid));
                        ConvertTweetListUtils.convertTopic(temp, false, TextSizeUtil.getMicroblogTextSize(MicroblogDetailActivity.this));
                    }
                }
                if (mAdapter.isForwardShow()) {
                    needNotify = true;
                }
            }
            break;
        case COMMENT_ASYNC_USER:
            List<MicroblogCommentExt> commentExtList = mAdapter.mReplyList;
            if (commentExtList != null && commentExtList.size() != 0) {
                for (MicroblogCommentExt temp : commentExtList) {
                    long uid = temp.getUid();
                    if (result.containsKey(uid)) {
                        temp.setUser(result.get(uid));
                        ConvertTweetListUtils.convertReply(temp, false, TextSizeUtil.getCommentTextSize(MicroblogDetailActivity.this));
                    }
                }
                if (mAdapter.isCommentShow()) {
                    needNotify = true;
                }
            }
            break;
        case PRAISE_ASYNC_USER:
            List<MicroblogInterActionExt> userList = mAdapter.mUserList;
            if (userList != null && userList.size() != 0) {
                for (MicroblogInterActionExt temp : userList) {
                    long uid = temp.getUid();
                    if (result.containsKey(uid)) {
                        temp.setUser(result.get(uid));
                    }
                }
                if (mAdapter.isPraiseShow()) {
                    needNotify = true;
                }
            }
            break;
        default:
            break;

        }
        if (needNotify) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
